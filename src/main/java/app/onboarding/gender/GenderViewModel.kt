/*
 * Holds the gender onboarding screen's choice as LiveData flags for male, female and an "other"
 * free-text entry, and decides what happens when the user continues. The toggle methods keep male
 * and female mutually exclusive and reset the free-text path. onContinueClicked turns the flags
 * into one gender string. When "other" is off, that string goes straight to the UrlCallback. When
 * it is on, the string is first validated by the backend, and failures are shown through the error
 * flag and StatusViewModel's error.
 */
package app.onboarding.gender

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.api.ApiProvider.getFishbowlAPI
import app.base.StatusViewModel
import app.dravetra.buildRequest
import app.tracking.events.InputErrorEvent
import app.tracking.events.ScreenEvent
import app.util.getLocalizedString
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.ServerResponse
import com.vallevia.fishbowl.model.ViewModelError
import com.vallevia.fishbowl.model.network.authorization.ValidateUserPropertiesBody
import com.vallevia.fishbowl.model.network.backendErrors.FishbowlBackendErrors
import com.vallevia.fishbowl.tracking.analytics.AnalyticsEvent

class GenderViewModel(private val listener: UrlCallback) : StatusViewModel() {
    private var maleSelected = MutableLiveData<Boolean>(false)
    val maleSelectedLive: LiveData<Boolean> = maleSelected

    private var femaleSelected = MutableLiveData<Boolean>(false)
    val femaleSelectedLive: LiveData<Boolean> = femaleSelected

    private val customGender = MutableLiveData<String>("")
    val customGenderLive: LiveData<String> = customGender

    private val otherSelected = MutableLiveData<Boolean>(false)
    val otherSelectedLive: LiveData<Boolean> = otherSelected

    /**
     * Has no initial value, so observers see null until the first call to setErrorVisible.
     */
    private var errorVisible = MutableLiveData<Boolean>()
    val errorVisibleLive: LiveData<Boolean> = errorVisible

    init {
        // Runs once per ViewModel instance, so the screen view is tracked at construction and not
        // on each display.
        ScreenEvent.forScreen(AnalyticsEvent.GENDER_INPUT).track()
    }

    fun toggleFemale() {
        // The initial false means the first tap makes this true. Clearing male and the whole
        // custom path keeps at most one fixed choice active.
        femaleSelected.value = femaleSelected.value?.not()
        maleSelected.value = false
        resetGenderInputs()
    }

    fun toggleMale() {
        maleSelected.value = maleSelected.value?.not()
        femaleSelected.value = false
        resetGenderInputs()
    }

    /**
     * Leaves male and female untouched; since selectedGender checks them first, a still-selected
     * fixed choice wins over any typed text.
     */
    fun toggleOther() {
        customGender.value = ""
        setErrorVisible(false)
        otherSelected.value = otherSelected.value?.not()
    }

    /**
     * The analytics input error is sent only when the error is shown, never when it is hidden.
     */
    fun setErrorVisible(boolean: Boolean) {
        errorVisible.value = boolean
        if (boolean) {
            InputErrorEvent.trackInputError("gender", AnalyticsEvent.GENDER_INPUT)
        }
    }

    fun onContinueClicked() {
        val gender = selectedGender()
        when {
            // Example: female on and other off sends "Female" to handleUrl with no network call;
            // other on with typed "Agender" goes through submitGender.
            !gender.isNullOrEmpty() && otherSelected.value == false -> listener.handleUrl(gender)
            !gender.isNullOrEmpty() -> submitGender(gender)
            else -> {
                setErrorVisible(true)
                setError(ViewModelError(titleId = R.string.gender_is_required))
            }
        }
    }

    /**
     * Priority is female, then male, then custom text; whitespace-only text gives null, so
     * continuing shows the required error.
     */
    private fun selectedGender(): String? = when {
        femaleSelected.value == true -> "Female"
        maleSelected.value == true -> "Male"
        !customGender.value.isNullOrBlank() -> customGender.value
        else -> null
    }

    private fun resetGenderInputs() {
        customGender.value = ""
        setErrorVisible(false)
        otherSelected.value = false
    }

    private fun submitGender(gender: String) {
        // Stays true for the life of the request and is reset in both onNext and onError.
        this.setEnabled(true)
        ValidateUserPropertiesBody().also { request -> request.gender = gender }.apply {
            buildRequest<ServerResponse> {
                submit(getFishbowlAPI().validateUserProperties(this@apply))
                onNext = {
                    this@GenderViewModel.setEnabled(false)
                    if (it.success)
                        listener.handleUrl(gender)
                }
                // Maps the backend error code to a message: a length error uses the local 2–100
                // characters text, special-character or invalid-word errors use the server's
                // popupMessage, and anything else, including a null error, falls back to "gender
                // is required".
                onError = { _, it ->
                    this@GenderViewModel.setEnabled(false)
                    this@GenderViewModel.setErrorVisible(true)
                    val errorMsg = when (it?.errorCode) {
                        FishbowlBackendErrors.INCORRECT_INPUTS_LENGTH.errorCode -> getLocalizedString(R.string.inputs_must_have_2_100_characters)
                        FishbowlBackendErrors.PLEASE_REMOVE_SPECIAL_CHARACTERS.errorCode,
                        FishbowlBackendErrors.WORD_IS_NOT_A_VALID_INPUT.errorCode -> it?.popupMessage
                        else -> getLocalizedString(R.string.gender_is_required)
                    }
                    this@GenderViewModel.setError(ViewModelError(message = errorMsg))
                }
            }
        }
    }

    /**
     * Clears the fixed choices but leaves otherSelected as it is, so that flag alone decides
     * whether continuing validates this text.
     */
    fun selectGender(gender: String) {
        femaleSelected.value = false
        maleSelected.value = false
        setErrorVisible(false)
        customGender.value = gender
    }
}
