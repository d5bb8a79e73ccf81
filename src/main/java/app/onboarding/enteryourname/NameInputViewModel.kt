package app.onboarding.enteryourname

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.api.ApiProvider
import app.base.StatusViewModel
import app.dravetra.buildRequest
import app.livedata.SingleLiveEvent
import app.tracking.events.InputErrorEvent
import app.tracking.events.ScreenEvent
import app.util.getLocalizedString
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.ServerResponse
import com.vallevia.fishbowl.model.ViewModelError
import com.vallevia.fishbowl.model.network.authorization.ValidateUserPropertiesBody
import com.vallevia.fishbowl.model.network.backendErrors.FishbowlBackendErrors
import com.vallevia.fishbowl.tracking.analytics.AnalyticsEvent

class NameInputViewModel(
    firstName: String,
    lastName: String,
    email: String,
    private val listener: NameValidationListener
) : StatusViewModel() {
    // Single-shot error message shown for the name input
    var errorMessage = SingleLiveEvent<String?>()
        private set

    // Backing properties and public LiveData fields
    private var _firstName = MutableLiveData<String>()
    val firstNameData: LiveData<String> = _firstName

    private var _lastName = MutableLiveData<String>()
    val lastNameData: LiveData<String> = _lastName

    private var _email = MutableLiveData<String>()
    val emailData: LiveData<String> = _email

    private var _loading = MutableLiveData<Boolean>()
    val loadingData: LiveData<Boolean> = _loading

    // Seed the fields and track the screen view
    init {
        _firstName.value = firstName
        _lastName.value = lastName
        _email.value = email
        ScreenEvent.forScreen(AnalyticsEvent.FIRST_LAST_NAME_INPUT).track()
    }

    // Setters for first and last name. Each calls clearError() before updating.
    fun setFirstName(firstName: String) {
        clearError()
        _firstName.value = firstName
    }

    fun setLastName(lastName: String) {
        clearError()
        _lastName.value = lastName
    }

    // Sets loading state and triggers an input error tracking call if loading is true.
    fun setShowToolTip(loading: Boolean) {
        _loading.value = loading
        if (loading) {
            InputErrorEvent.trackInputError("first_last_name", AnalyticsEvent.FIRST_LAST_NAME_INPUT)
        }
    }

    // Submits the name form. Clears the error first and, if names are missing, sets an error.
    fun submit() {
        // Clears any earlier message before validation, so a stale error is not shown while the
        // request is pending.
        errorMessage.setValue(null)
        // Trimming means names made only of spaces count as empty and are never sent.
        val firstName = _firstName.value?.trim()
        val lastName = _lastName.value?.trim()

        if (!firstName.isNullOrEmpty() && !lastName.isNullOrEmpty()) {
            // Build the validation body
            val userPropertiesBody = ValidateUserPropertiesBody.create()
            userPropertiesBody.firstName = firstName
            userPropertiesBody.lastName = lastName
            validateUserProperties(userPropertiesBody)
        } else {
            // Ask for both names
            errorMessage.value = getLocalizedString(R.string.please_provide_your_first_and_last_name)
        }

        // Determine loading state based on whether both names are provided.
        setShowToolTip(firstName.isNullOrEmpty() || lastName.isNullOrEmpty())
    }

    // Clears error message and resets loading state.
    private fun clearError() {
        errorMessage.value = null
        setShowToolTip(false)
    }

    // Calls the backend to validate user properties.
    private fun validateUserProperties(body: ValidateUserPropertiesBody) {
        setEnabled(true)
        buildRequest<ServerResponse> {
            submit(
                ApiProvider.getFishbowlAPI().validateUserProperties(body)
            )
            onNext = { result ->
                errorMessage.value = null
                setEnabled(false)
                // The listener is called only when the server reports success; an unsuccessful
                // reply clears the message and does nothing else.
                if (result.success) {
                    listener.onNameValidated(body)
                }
            }
            onError = { _, fishbowlError ->
                setEnabled(false)
                // Marks the failure through the loading flag, which also records an input-error
                // event; the generic branch below resets it to false before reporting the error.
                setShowToolTip(true)
                val errorCode = fishbowlError?.errorCode
                // These three name codes share one localized message; the two codes below show the
                // server's own popup text instead.
                if (errorCode == FishbowlBackendErrors.PROHIBITED_NAME.errorCode
                    || errorCode == FishbowlBackendErrors.INCORRECT_NAME.errorCode
                    || errorCode == FishbowlBackendErrors.PROHIBITED_LASTNAME.errorCode
                ) {
                    errorMessage.value = getLocalizedString(R.string.names_must_be_longer_than_one_character)
                } else if (errorCode == FishbowlBackendErrors.WORD_IS_NOT_A_VALID_INPUT.errorCode
                    || errorCode == FishbowlBackendErrors.PLEASE_REMOVE_SPECIAL_CHARACTERS.errorCode
                ) {
                    errorMessage.value = fishbowlError?.popupMessage
                } else if (errorCode == FishbowlBackendErrors.CLOUD_FLARE_VPN_ERROR.errorCode
                    || errorCode == FishbowlBackendErrors.TIMEOUT.errorCode
                ) {
                    // Do nothing.
                } else {
                    setShowToolTip(false)
                    setError(ViewModelError(null, null, null, null, fishbowlError))
                }
            }
        }
    }
}
