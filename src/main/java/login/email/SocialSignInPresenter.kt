/*
 * Drives the sign-in screen that accepts either a social provider token or an email. A provider
 * token is wrapped in a validation body and sent to validateProvider, and the result goes to
 * onUserValidated. An email plus reCAPTCHA token is sent to authenticateProvider, and success goes
 * to onEmailConfirmed. Both paths set setEnabled to true around the request and false when it
 * ends. Both also report failures to the listener, set a ViewModelError and track an email input
 * error.
 */
package login.email

import android.content.Context
import app.api.ApiProvider.getFishbowlAPI
import app.base.UserContactsBaseViewModel
import app.dravetra.buildRequest
import app.support.ReCaptchaManager
import app.tracking.events.InputErrorEvent
import app.tracking.events.ScreenEvent
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.ServerResponse
import com.vallevia.fishbowl.model.ViewModelError
import com.vallevia.fishbowl.model.network.EmailLoginBody
import com.vallevia.fishbowl.model.network.ValidateUserRequestBody
import com.vallevia.fishbowl.model.network.ValidateUserResponse
import com.vallevia.fishbowl.model.network.backendErrors.FishbowlBackendErrors
import com.vallevia.fishbowl.tracking.analytics.AnalyticsEvent

/**
 * Sign in presenter supporting social providers and e-mail; reports results
 * to its [LoginListener].
 */
class SocialSignInPresenter(
    listener: LoginListener,
    cachedEmail: String
) : UserContactsBaseViewModel(listener, cachedEmail) {

    init {
        ScreenEvent.withPreviousScreen(AnalyticsEvent.OB_LOGIN_EMAIL_SSO).track()
        mutableEmail.value = cachedEmail
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Only an explicit false counts here, so a null validity state tracks nothing.
        if (emailValid.value == false) trackEmailLogin()
    }

    override fun onAuthSuccess() {
        listener.onBackPressed()
    }

    override fun onSocialTokenReceived(provider: String, token: String) {
        ValidateUserRequestBody.createForProvider(
            provider, token
        )?.let {
            validateUser(it)
        }
    }

    override fun onRecaptchaTokenReceived(recaptchaToken: String?) {
        val email = mutableEmail.value?.trim()

        if (email.isNullOrEmpty()) {
            return
        }

        // Unlike the e-mail-only screen, failures here show no inline error text: the screen's
        // error dialog shows them, or the reCAPTCHA dialog a reCAPTCHA failure.
        val body = EmailLoginBody.createForSignInV2(email, recaptchaToken)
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
                trackEmailLogin()
                if (error == FishbowlBackendErrors.RE_CAPTCHA_ERROR) {
                    ReCaptchaManager.showVpnRecaptchaError()
                } else setError(ViewModelError(backendError = error))
            }
        }
    }

    private fun trackEmailLogin() {
        InputErrorEvent.trackInputError("email", AnalyticsEvent.OB_LOGIN_EMAIL_SSO)
    }

    /**
     * Reached only from onSocialTokenReceived. The same body is handed to onUserValidated, so the
     * listener receives both the request and its response.
     */
    private fun validateUser(body: ValidateUserRequestBody) {
        setEnabled(true)

        buildRequest<ValidateUserResponse> {
            submit(getFishbowlAPI().validateProvider(body))
            onNext = { response ->
                setEnabled(false)
                listener.onUserValidated(body, response)
            }
            onError = { e, error ->
                setEnabled(false)
                listener.onLoginError(e, error)
                setError(
                    ViewModelError(
                        messageId = R.string.we_could_not_authenticate_you_using_that_social_provider
                    )
                )
                trackEmailLogin()
            }
        }
    }
}
