/*
 * Drives the e-mail-only sign-in screen. Construction tracks a screen event chosen from the entry
 * point and prefills the email. A reCAPTCHA token then starts the sign-in request with the trimmed
 * email. Success hands the email to the LoginListener. Failure is reported to the listener first,
 * then either the reCAPTCHA error is shown or an inline error message is chosen from the backend
 * error.
 */
package login.email

import app.api.ApiProvider.getFishbowlAPI
import app.base.UserContactsBaseViewModel
import app.dravetra.buildRequest
import app.support.ReCaptchaManager
import app.tracking.events.ScreenEvent
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.ServerResponse
import com.vallevia.fishbowl.model.network.EmailLoginBody
import com.vallevia.fishbowl.model.network.backendErrors.FishbowlBackendErrors
import com.vallevia.fishbowl.tracking.analytics.AnalyticsEvent

class EmailSignInPresenter(
    entryPoint: Int,
    listener: LoginListener,
    cachedEmail: String
) : UserContactsBaseViewModel(listener, cachedEmail) {

    init {
        trackEntryPoint(entryPoint)
        mutableEmail.value = cachedEmail
    }

    override fun onAuthSuccess() {
        listener.onBackPressed()
    }

    override fun onSocialTokenReceived(provider: String, token: String) {
        // Social providers are not handled on this screen.
    }

    /**
     * Does nothing when the email is null or only whitespace, so "  " trims to empty and sends no
     * request. A null reCAPTCHA token is passed into the request body unchanged.
     */
    override fun onRecaptchaTokenReceived(recaptchaToken: String?) {
        val email = mutableEmail.value?.trim()

        if (email.isNullOrEmpty()) {
            return
        }

        val body = EmailLoginBody.createForSignIn(email, recaptchaToken)
        // Set to true for as long as the request is in flight, and back to false in both the
        // success and the error callback.
        setEnabled(true)
        buildRequest<ServerResponse> {
            submit(getFishbowlAPI().authenticateProvider(body))
            onNext = {
                setEnabled(false)
                listener.onEmailConfirmed(email)
            }
            onError = { e, error ->

                setEnabled(false)
                listener.onLoginError(e, error)
                if (error == FishbowlBackendErrors.RE_CAPTCHA_ERROR) {
                    ReCaptchaManager.showVpnRecaptchaError()
                } else {
                    // A null or unlisted backend error falls through to the generic valid-email
                    // message.
                    setErrorCode(
                        when (error) {
                            FishbowlBackendErrors.CLOUD_FLARE_VPN_ERROR -> R.string.bad_connection
                            FishbowlBackendErrors.DOMAIN_IN_BLACKLIST -> R.string.please_enter_a_valid_work_email
                            else -> R.string.please_use_a_valid_email_address
                        }
                    )
                    setErrorVisible(true)
                }
            }
        }
    }

    fun trackEntryPoint(entryPoint: Int) {
        // Screen event depends on where the e-mail screen was opened from
        val event = when (entryPoint) {
            // Any entry point other than 5 or 6 tracks OB_LOGIN_EMAIL_SSO, including DEFAULT_MODE
            // (0).
            5 -> AnalyticsEvent.UPDATE_WITH_EMAIL
            6 -> AnalyticsEvent.EMAIL_INPUT_RV
            else -> AnalyticsEvent.OB_LOGIN_EMAIL_SSO
        }

        ScreenEvent.withPreviousScreen(event).track()
    }

    companion object {
        const val DEFAULT_MODE = 0
    }
}
