/*
 * Runs the recovery email screen. It prefills an address from the current user, checks the typed
 * address locally, and on submit asks the backend to send a validation code to it. The first
 * submit of an address on a non-common domain only shows a warning; a second submit without
 * editing sends the request. On success the address and the emailVerified flag go to the
 * EmailRecoveryListener. Invalid input or a backend failure sets an error, shows the error flag
 * and logs an input-error analytics event.
 */
package app.recovery

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.api.ApiProvider.getFishbowlAPI
import app.base.StatusViewModel
import app.dravetra.buildRequest as receive
import app.support.DomainUtil
import app.tracking.events.InputErrorEvent
import app.tracking.events.ScreenEvent
import app.util.getCurrentUser
import app.util.isEmailAddress
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.ServerResponse
import com.vallevia.fishbowl.model.UserValidationModel
import com.vallevia.fishbowl.model.ViewModelError
import com.vallevia.fishbowl.model.network.backendErrors.FishbowlBackendErrors
import com.vallevia.fishbowl.tracking.analytics.AnalyticsEvent

class RecoveryEmailViewModel(
    private val listener: EmailRecoveryListener,
    private val analyticsScreen: AnalyticsEvent
) : StatusViewModel() {

    /**
     * Set once the domain warning has been shown, so the next submit goes through; every edit
     * clears it, so a changed address gets the warning again.
     */
    private var requestInFlight = false
    /**
     * Passed unchanged to onEmailSent; nothing in this class writes it.
     */
    var emailVerified = false

    // Prefilled with the user's first non-primary email
    private val emailInput = MutableLiveData(getCurrentUser()?.emails?.firstOrNull { !it.isPrimary }?.email ?: "")
    val emailLiveData: LiveData<String> = emailInput

    private val loadingInput = MutableLiveData<Boolean>()
    val loadingState: LiveData<Boolean> = loadingInput

    private val errorInput = MutableLiveData<Boolean>()
    val errorState: LiveData<Boolean> = errorInput

    init {
        // The screen event is sent once, when the view model is built, for the screen the caller
        // passed in.
        ScreenEvent.forScreen(analyticsScreen).send()
    }

    val primaryEmail: String
        get() {
            // Takes the first entry of the user's email list whatever its isPrimary flag, falls
            // back to user.email when the list is null or empty, and gives "" when there is no
            // user.
            val user = getCurrentUser()
            return if (!user?.emails.isNullOrEmpty()) {
                user?.emails?.get(0)?.email ?: ""
            } else {
                user?.email.orEmpty()
            }
        }

    fun onEmailChanged(email: String) {
        emailInput.value = email
        // Any edit hides the error and the domain warning and re-arms the warning for the new
        // address.
        setEmailErrorVisible(false)
        requestInFlight = false
        setDomainWarningVisible(false)
    }

    fun onSubmit() = submitEmail()

    fun onSkip() = listener.onSkip()

    fun onBack() = listener.onBack()

    fun setEmailErrorVisible(loading: Boolean) {
        loadingInput.value = loading
    }

    fun setDomainWarningVisible(hasError: Boolean) {
        errorInput.value = hasError
    }

    private fun submitEmail() {
        val email = emailInput.value?.trim()
        if (email != null && email.isEmailAddress()) {
            // Warn once before sending an address on a non-common domain
            if (email.isNotEmpty() && !DomainUtil.isCommonDomain(email) && !requestInFlight) {
                // The early return leaves the request unsent; only a later submit, with the flag
                // already set, reaches requestCode.
                requestInFlight = true
                setDomainWarningVisible(true)
                return
            }
            setDomainWarningVisible(false)
            requestCode(email)
        } else {
            // On a local validation failure nothing is sent, and the same analytics event as a
            // backend failure is logged.
            setError(ViewModelError(titleId = R.string.please_use_a_valid_email_address))
            setEmailErrorVisible(true)
            trackEmailEvent()
        }
    }

    private fun trackEmailEvent() {
        InputErrorEvent.trackInputError("recovery_email", analyticsScreen)
    }

    private fun requestCode(email: String?) {
        // Returns for a null or empty address before any loading state is set or any request is
        // made.
        if (email.isNullOrEmpty()) return
        val body = UserValidationModel(email, null)
        setLoading(true)
        receive<ServerResponse> {
            submit(getFishbowlAPI().requestEmailValidationCode(body))
            setOnNext {
                setLoading(false)
                // Reports the trimmed address that was sent.
                listener.onEmailSent(email, emailVerified)
            }
            setOnError { _, error ->
                setLoading(false)
                setError(
                    ViewModelError(
                        titleId = when (error) {
                            FishbowlBackendErrors.DOMAIN_IN_BLACKLIST -> R.string.please_enter_a_valid_work_email
                            FishbowlBackendErrors.CLOUD_FLARE_VPN_ERROR -> {
                                R.string.bad_connection
                            }

                            else -> R.string.please_use_a_valid_email_address
                        }
                    )
                )
                // Every backend failure, VPN included, shows the error flag and logs the
                // input-error event; the phone screen instead gives VPN blocks their own dialog.
                setEmailErrorVisible(true)
                trackEmailEvent()
            }
        }
    }
}
