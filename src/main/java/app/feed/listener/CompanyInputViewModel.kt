/*
 * Runs a form step where the user enters a company, school or district name. Typed text goes
 * through a debouncer into autocomplete searches that fill the suggestions list. A typed or chosen
 * name is then checked by the backend before the listener receives it. The student, district or
 * company case chooses the strings, the search type code and the analytics name. LiveData fields
 * carry the text, suggestions, error, tooltip, progress and next-button state to the view.
 */
package app.feed.listener

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.api.ApiProvider.getFishbowlAPI
import app.base.StatusViewModel
import app.dravetra.RetryableRequest
import app.dravetra.buildRequest as requestOf
import app.support.Debouncer
import app.support.StringUtils
import app.support.TickTimer
import app.tracking.events.InputErrorEvent
import app.tracking.events.ScreenEvent
import app.util.getLocalizedString
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.ViewModelError
import com.vallevia.fishbowl.model.defmodels.UserCompanyOptions
import com.vallevia.fishbowl.model.network.authorization.ValidateUserPropertiesBody
import com.vallevia.fishbowl.model.network.backendErrors.FishbowlBackendErrors
import com.vallevia.fishbowl.model.ui.SuggestedTitleModel
import com.vallevia.fishbowl.model.ui.UiModel
import com.vallevia.fishbowl.tracking.analytics.AnalyticsEvent

class CompanyInputViewModel(
    email: String, private val userType: String?,
    private val crowdId: String, private val listener: ItemSelectionListener,
    private val companyType: Int? = null
) : StatusViewModel() {

    private var validationRequest: RetryableRequest<Boolean>? = null

    /**
     * Holds the latest autocomplete request, so that validateInput can dispose it before
     * validating. Each search replaces this reference.
     */
    private var searchRequest: RetryableRequest<ArrayList<String>>? = null

    private val _email = MutableLiveData(email)
    val email: LiveData<String> = _email

    private val _company = MutableLiveData("")
    val company: LiveData<String> = _company

    private val _suggestions = MutableLiveData<List<UiModel>>(emptyList())
    val suggestions: LiveData<List<UiModel>> = _suggestions

    /**
     * Non-empty text from onCompanyInput passes through this before searchCompanies runs.
     */
    private val searchFlow = Debouncer<String>()

    private val _errorVisible = MutableLiveData(false)
    val errorVisible: LiveData<Boolean> = _errorVisible

    private val _nextEnabled = MutableLiveData(false)
    val nextEnabled: LiveData<Boolean> = _nextEnabled

    private val _tooltipVisible = MutableLiveData(false)
    val tooltipVisible: LiveData<Boolean> = _tooltipVisible

    val companyOptions: Array<String> by lazy {
        StringUtils.getCompanyOptions()
    }

    /**
     * Fixed at construction from crowdId. In every getter below, a "students" userType is checked
     * first and wins over this flag.
     */
    val isDistrict: Boolean = StringUtils.isDistrictCrowd(crowdId)

    private val progress = MutableLiveData(false)

    /**
     * Read-only view of progress. setProgress also sets the next button's enabled state to the
     * same value.
     */
    var progressState: LiveData<Boolean> = progress
        private set

    init {
        ScreenEvent.forScreen(analyticsEvent()).track()
    }

    val customTooltipRes: Int
        get() {
            return if (userType == "students") {
                R.string.custom_school_tooltip
            } else if (isDistrict) {
                R.string.custom_district_tooltip
            } else {
                R.string.custom_company_tooltip
            }
        }

    val enterNameRes: Int
        get() {
            return if (userType == "students") {
                R.string.enter_your_school_name
            } else if (isDistrict) {
                R.string.enter_your_district_or_school
            } else {
                R.string.enter_your_company_name
            }
        }

    val whatsYourRes: Int
        get() {
            return if (userType == "students") {
                R.string.what_s_your_school
            } else if (isDistrict) {
                R.string.what_s_your_district
            } else {
                R.string.what_s_your_company
            }
        }

    /**
     * Sent with each autocomplete search. For example, userType "students" in a district crowd
     * gives 2, because the students branch is tested before isDistrict.
     */
    private val typeCode: Int
        get() = if (userType == "students") {
            2
        } else if (isDistrict) {
            1
        } else {
            0
        }

    private val typeName: String
        get() = if (userType == "students") {
            "school"
        } else if (isDistrict) {
            "district_or_school"
        } else {
            "company"
        }

    private val errorText: String
        get() = getLocalizedString(
            if (userType == "students") {
                R.string.the_school_entered_is_not_valid
            } else if (isDistrict) {
                R.string.entered_district_or_school_is_not_valid
            } else {
                R.string.the_company_entered_is_not_valid
            }
        )

    /**
     * Only companyType 6 gives INPUT_COMPANY_RV; null or any other value gives INPUT_COMPANY. The
     * result is used for the screen event in init and for input-error tracking.
     */
    private fun analyticsEvent(): AnalyticsEvent {
        return if (companyType == null) {
            AnalyticsEvent.INPUT_COMPANY
        } else {
            if (companyType != 6) {
                AnalyticsEvent.INPUT_COMPANY
            } else {
                AnalyticsEvent.INPUT_COMPANY_RV
            }
        }
    }

    /**
     * Each call builds a new request and overwrites searchRequest. The returned names become
     * SuggestedTitleModel items that replace the whole suggestions list.
     */
    private fun searchCompanies(companyName: String) {
        searchRequest = requestOf {
            val request = getFishbowlAPI().searchCompanyAutocomplete(companyName, typeCode)
            submit(request)
            setOnNext {
                _suggestions.value = it.map { name ->
                    SuggestedTitleModel(name)
                }
            }
        }
    }

    /**
     * Loading stays on until a response arrives. A reply with success true passes the name to the
     * listener. A reply with success false only clears loading and shows no error.
     */
    private fun validateCompany(companyName: String) {
        setLoading(true)
        val validate = ValidateUserPropertiesBody()
        validate.company = companyName
        requestOf {
            val request = getFishbowlAPI().validateUserProperties(validate)
            submit(request)
            setOnNext {
                setLoading(false)
                if (it.success) {
                    listener.onItemSelected(companyName)
                }
            }
            setOnError { _, error ->
                setLoading(false)

                setErrorVisible(true)
                // Three backend error codes (special characters, invalid word, wrong length) show
                // the server's popup message. Any other failure shows the case-specific
                // invalid-name text.
                val errorText = if (
                    error?.errorCode == FishbowlBackendErrors.PLEASE_REMOVE_SPECIAL_CHARACTERS.errorCode
                    || error?.errorCode == FishbowlBackendErrors.WORD_IS_NOT_A_VALID_INPUT.errorCode
                    || error?.errorCode == FishbowlBackendErrors.INCORRECT_INPUTS_LENGTH.errorCode
                ) {
                    error?.popupMessage
                } else {
                    this@CompanyInputViewModel.errorText
                }
                setError(
                    ViewModelError(
                        message = errorText
                    )
                )
            }
        }
    }

    fun setProgress(value: Boolean) {
        progress.value = value
        setNextEnabled(value)
    }

    // Flips the current state when no value is given
    fun toggleTooltip(visible: Boolean? = null) {
        // Opening or closing the tooltip always hides the inline error first.
        setErrorVisible(false)
        // If the current value is null, not() on it yields null, so toggling with no argument
        // stores null.
        _tooltipVisible.value = visible ?: _tooltipVisible.value?.not()
    }

    fun setNextEnabled(value: Boolean) {
        _nextEnabled.value = value
    }

    fun setErrorVisible(value: Boolean) {
        _errorVisible.value = value
        // Only showing the error is tracked; hiding it sends no event.
        if (value) {
            InputErrorEvent.trackInputError(typeName, analyticsEvent())
        }
    }

    /**
     * Stores the text and marks progress, gives TickTimer a callback with millisInFuture 500 that
     * clears the suggestions, and then validates right away.
     */
    fun onCompanyChanged(company: String) {
        _company.value = company

        progress.value = true
        TickTimer({
            _suggestions.value = arrayListOf()
        }, millisInFuture = 500).start()
        validateInput()
    }

    /**
     * Every edit clears the error and turns off progress and the next button. It also reports
     * position 0 to the listener. Empty text clears the suggestions at once instead of searching.
     */
    fun onCompanyInput(company: String) {
        setError(null)
        setErrorVisible(false)
        setProgress(false)

        _company.value = company
        listener.onPositionChanged(0)
        if (company.isEmpty()) {
            validationRequest?.dispose()
            _suggestions.value = arrayListOf()
        } else {

            searchFlow.debounce(company) {
                searchCompanies(company)
            }
        }
    }

    /**
     * position must be a valid index into companyOptions. Progress is set only when the trimmed
     * option is non-empty. The listener gets the type that UserCompanyOptions derives from the
     * stored text.
     */
    fun onCompanyOptionSelected(position: Int) {
        _company.value = companyOptions[position].trim()

        if (_company.value?.isNotEmpty() == true) progress.value = true

        listener.onPositionChanged(UserCompanyOptions.getType(_company.value))
    }

    fun validateInput() {
        val companyName = _company.value?.trim()
        setErrorVisible(false)
        setNextEnabled(false)
        setError(null)
        // A name that is empty after trimming skips the backend and takes the error branch below.
        if (!companyName.isNullOrEmpty()) {
            searchRequest?.dispose()
            _suggestions.value = emptyList()
            validateCompany(companyName)
        } else {
            // The error for an empty name is set inside a TickTimer callback with millisInFuture
            // 50, after the resets above have cleared it.
            TickTimer({
                progress.value = false
                setErrorVisible(true)
                setError(
                    ViewModelError(
                        message = errorText
                    )
                )
            }, millisInFuture = 50).start()
        }
    }
}
