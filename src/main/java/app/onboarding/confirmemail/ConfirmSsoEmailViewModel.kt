/*
 * Backs a screen where the user confirms or corrects an email address before an SSO sign-in
 * continues. onContinueClicked checks the address format. continueWithEmail then either hands the
 * unchanged original address straight to the listener, or gets a reCAPTCHA token and posts the
 * address through authenticateProvider. On success the flow also ends at the listener, which
 * receives the marketing opt-in. The captchaRequested flag is shared by updateEmail,
 * continueWithEmail and the error handler, and it makes an address outside the common domains need
 * two continue taps. All UI state is exposed as read-only LiveData over private mutable holders.
 */
package app.onboarding.confirmemail

import android.content.Context
import android.util.Patterns
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.api.ApiProvider
import app.base.StatusViewModel
import app.dravetra.buildRequest
import app.navigation.Navigator
import app.support.AndroidUtils
import app.support.DomainUtil
import app.support.ReCaptchaManager
import app.support.ReCaptchaUtil
import app.support.StringUtils
import app.tracking.events.EmailVerificationErrorEvent
import com.vallevia.fishbowl.FishbowlApplication
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.ServerResponse
import com.vallevia.fishbowl.model.ViewModelError
import com.vallevia.fishbowl.model.network.EmailLoginBody
import com.vallevia.fishbowl.model.network.backendErrors.FishbowlBackendErrors
import kotlinx.coroutines.launch

class ConfirmSsoEmailViewModel(previousEmail: String, private val originalEmail: String?, private val ssoId: String?, private val listener: EmailConfirmListener) : StatusViewModel() {

    /**
     * Set once the captcha view has been shown for the current address. updateEmail and a
     * BLOCKED_PHONE error clear it, so the next continue shows the captcha view again.
     */
    private var captchaRequested = false

    private val email = MutableLiveData<String>()
    val emailLiveData: LiveData<String> = email
    private val validationError = MutableLiveData(false)
    val validationErrorLiveData: LiveData<Boolean> = validationError
    private val captchaVisible = MutableLiveData(false)
    val captchaVisibleLiveData: LiveData<Boolean> = captchaVisible
    private val errorMessage = MutableLiveData<Int?>()
    val errorMessageLiveData: LiveData<Int?> = errorMessage
    /**
     * Read only when reporting to the listener; a null value counts as not subscribed.
     */
    private val subscribeToMarketingEmails = MutableLiveData(false)

    init {
        email.value = previousEmail
    }

    /**
     * The body already carries the reCAPTCHA token at this point. The enabled state is turned off
     * whether the call succeeds or fails, and a response with success false leaves the screen
     * unchanged with no message.
     */
    private fun sendConfirmEmail(removeEmail: EmailLoginBody) {
        buildRequest<ServerResponse> {
            submit(ApiProvider.getFishbowlAPI().authenticateProvider(removeEmail))
            onNext = {
                setEnabled(false)
                if (it.success) {
                    listener.onEmailConfirmed(email.value, subscribeToMarketingEmails.value == true)
                }
            }

            onError = { error, backendError ->
                setEnabled(false)
                val backendErrorBody = FishbowlBackendErrors.getErrorBody(error)
                when (backendError) {
                    // A blocked address is reported as an invalid email and the captcha step
                    // starts over. If the error body can't be read, nothing is shown.
                    FishbowlBackendErrors.BLOCKED_PHONE -> {
                        if (backendErrorBody != null) {
                            EmailVerificationErrorEvent.create(backendErrorBody).send("error")
                            setCaptchaVisible(false)
                            setValidationError(true)
                            captchaRequested = false
                            errorMessage.value = R.string.please_use_a_valid_email_address
                        }
                    }
                    FishbowlBackendErrors.RE_CAPTCHA_ERROR -> {
                        ReCaptchaManager.showVpnRecaptchaError()
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * The token arrives in a callback, so the request is sent only after the captcha completes. A
     * captcha failure appears as a screen-level error, not a field error.
     */
    private fun showRecaptcha(context: Context, removeEmail: EmailLoginBody) {
        viewModelScope.launch {
            ReCaptchaUtil(null).apply {
                setTokenCallback {
                    removeEmail.setSecretKey(it)
                    sendConfirmEmail(removeEmail)
                }

                setErrorCallback {
                    setError(ViewModelError(
                        titleId = R.string.oops,
                        messageId = R.string.we_re_having_issues_validating_recaptcha_please_reach_out_to
                    ))
                }

                showReCaptcha(context)
            }
        }
    }

    private fun isValidEmail(email: String): Boolean {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches()
    }

    private fun continueWithEmail() {
        // Only surrounding whitespace is removed, and a null value becomes an empty string.
        val emailString = email.value?.trim()?.toString() ?: ""

        errorMessage.value = null
        setValidationError(false)
        setCaptchaVisible(false)

        if (emailString.equals(originalEmail, false)) {
            listener.onEmailConfirmed(email.value, subscribeToMarketingEmails.value == true)
        } else {

            // Outside the common domains the captcha is shown once before the request is sent
            if (DomainUtil.isCommonDomain(emailString) || captchaRequested) {
                // Enabled stays on until one of the request callbacks turns it off.
                setEnabled(true)
                val emailBody = EmailLoginBody(emailString, ssoId)
                emailBody.setFlow("linkedin")
                // The ViewModel holds no Context, so the reCAPTCHA dialog takes the one held by
                // the Navigator singleton.
                val context: Context = Navigator.getInstance().context
                showRecaptcha(context, emailBody)
            } else {
                captchaRequested = true
                setCaptchaVisible(true)
            }
        }
    }

    fun setValidationError(validationError: Boolean) {
        this.validationError.value = validationError
    }

    fun setCaptchaVisible(captchaVisible: Boolean) {
        this.captchaVisible.value = captchaVisible
    }

    /**
     * Looks up the device country code and checks it with StringUtils to see whether reCAPTCHA is
     * available there.
     */
    fun isRecaptchaSupported(context: Context): Boolean {
        return StringUtils.isRecaptchaSupportedCountry(AndroidUtils.getCountryCode(context))
    }

    fun setSubscribeToMarketingEmails(subscribeToMarketingEmails: Boolean) {
        this.subscribeToMarketingEmails.value = subscribeToMarketingEmails
    }

    fun onContinueClicked() {
        setValidationError(false)
        setCaptchaVisible(false)

        val emailString = email.value?.trim()?.toString()

        // The format check runs before any network work, and an invalid address only flags the
        // field.
        errorMessage.value = if (!isValidEmail(emailString ?: "")) {
            R.string.please_use_a_valid_email_address
        } else {
            null
        }

        if (errorMessage.value == null) {
            continueWithEmail()
        } else {
            setCaptchaVisible(false)
            setValidationError(true)
        }
    }

    /**
     * Any edit makes earlier results stale, so messages, the screen error and the captcha step are
     * all reset.
     */
    fun updateEmail(email: String) {
        this.email.value = email
        errorMessage.value = null
        setError(null)
        setCaptchaVisible(false)
        setValidationError(false)
        captchaRequested = false
    }
}
