/*
 * Runs an onboarding step where the user proves a professional identity, either by typing an email
 * or by signing in with Google, LinkedIn or Facebook. The email path checks the address format,
 * warns once about common domains, gets a reCAPTCHA token and then posts to the backend. Backend
 * errors become inline string resources or a persisted block flag. The social paths take their
 * results from Intents, pass tokens to the listener and share one validation request whose outcome
 * also goes to the listener. The UI reads state through read-only LiveData views over private
 * mutable fields, and setEnabled from StatusViewModel wraps each network call.
 */
package app.onboarding.verification

import android.content.Context
import android.content.Intent
import android.util.Patterns
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.vallevia.fishbowl.tracking.analytics.AnalyticsEventBuilder
import app.api.ApiProvider
import app.auth.GoogleSignInHelper
import app.base.StatusViewModel
import app.dravetra.buildRequest
import app.navigation.Navigator
import app.prefs.Prefs
import app.support.AndroidUtils
import app.support.DomainUtil
import app.support.ReCaptchaManager
import app.support.ReCaptchaUtil
import app.support.ScreenUtils
import app.support.StringUtils
import app.tracking.events.InputErrorEvent
import app.tracking.events.LoginClickEvent
import app.tracking.events.ScreenEvent
import com.vallevia.fishbowl.FishbowlApplication
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.CodeValidationBody
import com.vallevia.fishbowl.model.SSONavigationEvent
import com.vallevia.fishbowl.model.SSOState
import com.vallevia.fishbowl.model.ServerResponse
import com.vallevia.fishbowl.model.ViewModelError
import com.vallevia.fishbowl.model.network.EmailLoginBody
import com.vallevia.fishbowl.model.network.ValidateUserRequestBody
import com.vallevia.fishbowl.model.network.ValidateUserResponse
import com.vallevia.fishbowl.model.network.backendErrors.FishbowlBackendErrors
import com.vallevia.fishbowl.tracking.analytics.AnalyticsEvent
import com.vallevia.fishbowl.tracking.analytics.AnalyticsProperty
import java.util.Locale
import kotlinx.coroutines.launch

class ProfessionalVerificationViewModel(
    private val listener: OnboardingCallbacks,
    private val registrationType: String,
    private val cachedEmail: String,
) : StatusViewModel() {

    /**
     * Starts as the cached email, so the field is prefilled. Only onEmailChanged writes to it
     * later.
     */
    private val emailInput = MutableLiveData(cachedEmail)
    private val email: LiveData<String> = emailInput

    private val mutableErrorResId = MutableLiveData<Int?>()
    private val errorResId: LiveData<Int?> = mutableErrorResId

    /**
     * Read as proceedFlag.value == true, so an unset value counts as false. That boolean goes with
     * every onNavigate, onValidated and token callback sent to the listener.
     */
    private val proceedFlag = MutableLiveData(false)

    private val ssoSpinner = MutableLiveData(false)
    private val ssoSpinnerLive: LiveData<Boolean> = ssoSpinner

    private val professionalWarning = MutableLiveData(false)
    private val professionalWarningLive: LiveData<Boolean> = professionalWarning

    /**
     * Persisted in Prefs, so a block set by a BLOCKED_EMAIL_DOMAIN error shows up again in later
     * instances. Only saveBlockProfessionalEmail writes it.
     */
    private val blockProfessionalEmail = MutableLiveData(
        Prefs.getBoolean("block_professional_email_registration", false)
    )
    private val blockProfessionalEmailLive: LiveData<Boolean> = blockProfessionalEmail

    private val ssoNavigationEvent = MutableLiveData<SSONavigationEvent>()
    private val ssoNavigationEventLive: LiveData<SSONavigationEvent> = ssoNavigationEvent

    /**
     * With no stored preference, the SSO list is expanded unless the device country is restricted.
     * After expandSsoMethods stores true, it stays expanded whatever the country.
     */
    private val expandSsoMethods = MutableLiveData(
        Prefs.getBoolean(
            "expand_sso_methods",
            !StringUtils.isRestrictedCountry(AndroidUtils.getCountryCode(Navigator.getInstance().getContext()))
        )
    )
    private val expandSsoMethodsLive: LiveData<Boolean> = expandSsoMethods

    // A non-professional email first shows a warning; a second submit goes through.
    private var emailLoginPending = false

    /**
     * Runs once for each ViewModel instance, so the screen is tracked on creation rather than on
     * each display.
     */
    init {
        ScreenEvent.forScreen(AnalyticsEvent.OB_EMAIL_WITH_SSO).track()
    }

    fun getCachedEmail(): String = cachedEmail

    fun getEmail(): LiveData<String> = email

    fun getErrorResId(): LiveData<Int?> = errorResId

    @JvmName("getVerificationLoading")
    fun getLoading(): LiveData<Boolean> = loading

    fun getListener(): OnboardingCallbacks = listener

    /**
     * The 3..5 range is inclusive at both ends. A density of 3.0 gives margin_0, while 2.75 or 5.5
     * gives margin_15.
     */
    fun getEmailMarginRes(): Int {
        val density = ScreenUtils.getDensity()
        return if (density in 3f..5f) R.dimen.margin_0 else R.dimen.margin_15
    }

    fun getBlockProfessionalEmail(): LiveData<Boolean> = blockProfessionalEmailLive

    fun getExpandSsoMethods(): LiveData<Boolean> = expandSsoMethodsLive

    fun getSsoNavigationEvent(): LiveData<SSONavigationEvent> = ssoNavigationEventLive

    fun getProfessionalWarning(): LiveData<Boolean> = professionalWarningLive

    fun getSsoSpinner(): LiveData<Boolean> = ssoSpinnerLive

    /**
     * Clears only the visual indicators. The pending warning state and any error message stay as
     * they are.
     */
    fun resetEmailState() {
        setSsoSpinner(false)
        setLoading(false)
        setProfessionalWarning(false)
    }

    fun onSkipClicked() {
        listener.onDismiss()
    }

    fun setProceedFlag(value: Boolean) {
        proceedFlag.value = value
    }

    fun submitEmail() {
        mutableErrorResId.value = null
        setLoading(false)
        setSsoSpinner(false)
        val value = emailInput.value?.trim().orEmpty()
        var errorRes: Int? = null
        if (!isValidEmail(value)) {
            trackEmailWithSso()
            errorRes = R.string.entered_email_is_invalid
        }
        mutableErrorResId.value = errorRes
        // Reads back the value just set. setValue on the main thread applies at once, so this
        // equals errorRes.
        if (mutableErrorResId.value == null) {
            loginWithEmail()
        }
    }

    /**
     * Clearing the pending flag means an edited address that is still on a common domain gets the
     * professional warning again before it can go through.
     */
    fun onEmailChanged(email: String) {
        emailInput.value = email
        emailLoginPending = false
        mutableErrorResId.value = null
    }

    fun setProfessionalWarning(value: Boolean) {
        professionalWarning.value = value
    }

    fun setSsoSpinner(value: Boolean) {
        ssoSpinner.value = value
    }

    fun clearEmailError() {
        mutableErrorResId.value = null
    }

    /**
     * Enabled is set true before the request and false in both callbacks. On success, the
     * navigation event carries the provider and the server-issued state for the UI to start the
     * provider flow.
     */
    fun loginWithSso(ssoProvider: String) {
        setEnabled(true)
        buildRequest<SSOState> {
            val request = ApiProvider.getFishbowlAPI().getOAuthToken(ssoProvider)
            submit(request)
            onNext = { ssoState ->
                setEnabled(false)
                ssoNavigationEvent.value = SSONavigationEvent(ssoProvider, ssoState.state)
            }
            onError = { _, _ ->
                setEnabled(false)
            }
        }
    }

    /**
     * Both the code and the state extras must be non-empty. A null Intent or a missing extra does
     * nothing, with no error shown.
     */
    fun handleFacebookRedirect(data: Intent?) {
        val code = data?.getStringExtra("facebook_code_key").orEmpty()
        val state = data?.getStringExtra("facebook_state_key").orEmpty()
        if (code.isNotEmpty() && state.isNotEmpty()) {
            loginWithFacebookCode(code, state)
        }
    }

    fun handleGoogleResult(data: Intent?) {
        // A null result from the helper returns early, leaving the listener and loading state
        // untouched.
        val authCode = GoogleSignInHelper.processResult(data) ?: return
        listener.onGoogleToken(authCode, proceedFlag.value == true)
        val body = ValidateUserRequestBody.createForGoogle(authCode)
        validateUserRequest(body)
    }

    fun handleLinkedInResult(data: Intent?) {
        val linkedInToken = data?.getStringExtra("linkedin_access_key") ?: return
        listener.onLinkedInToken(linkedInToken, proceedFlag.value == true)
        val body = ValidateUserRequestBody.createForLinkedIn(linkedInToken)
        validateUserRequest(body)
    }

    fun expandSsoMethods() {
        expandSsoMethods.value = true
        Prefs.putBoolean("expand_sso_methods", true)
        AnalyticsEventBuilder().apply {
            putString("location", "more_reg_methods")
            putString("action", AnalyticsProperty.CLICK.name.lowercase(Locale.ENGLISH))
        }
    }

    fun isGoogleAvailable(context: Context): Boolean =
        StringUtils.isGoogleCountry(AndroidUtils.getCountryCode(context))

    /**
     * For an address DomainUtil treats as common, the first submit only sets the pending flag and
     * shows the warning. The second submit finds the flag set and continues to the request.
     */
    private fun loginWithEmail() {
        val emailValue = emailInput.value?.trim().orEmpty()
        if (emailValue.isEmpty()) return

        if (DomainUtil.isCommonDomain(emailValue) && !emailLoginPending) {
            emailLoginPending = true
            setProfessionalWarning(true)
            return
        }

        // Only the "students" registration type adds a flow to the body. Other types send the
        // address alone.
        val emailBody = EmailLoginBody(emailValue).apply {
            if (registrationType == "students") {
                setFlow("students")
            }
        }

        // Enabled is set before the reCAPTCHA is shown. The token callback then puts the token
        // into the body as its secret key. Enabled is cleared by the request callbacks, or by the
        // reCAPTCHA error callback.
        setEnabled(true)
        showRecaptcha(Navigator.getInstance().getContext()) { token ->
            buildRequest<ServerResponse> {
                val request = ApiProvider.getFishbowlAPI().authenticateProvider(
                    emailBody.apply { setSecretKey(token) }
                )
                submit(request)
                onNext = {
                    setEnabled(false)
                    listener.onNavigate(emailValue, proceedFlag.value == true)
                }
                // Resetting the pending flag makes a retry with a common domain show the warning
                // again. BLOCKED_EMAIL_DOMAIN saves the block flag and RE_CAPTCHA_ERROR defers to
                // ReCaptchaManager, so neither sets an inline message. Every other error maps to a
                // string, with a generic one as the fallback.
                onError = { throwable, error ->
                    emailLoginPending = false
                    setEnabled(false)
                    listener.onError(throwable, error)
                    trackEmailWithSso()
                    when (error) {
                        FishbowlBackendErrors.BLOCKED_EMAIL_DOMAIN -> saveBlockProfessionalEmail(true)
                        FishbowlBackendErrors.RE_CAPTCHA_ERROR -> ReCaptchaManager.showVpnRecaptchaError()
                        else -> mutableErrorResId.value = when (error) {
                            FishbowlBackendErrors.CLOUD_FLARE_VPN_ERROR -> R.string.bad_connection
                            FishbowlBackendErrors.STUDENT_DOMAIN_REQUIRED -> R.string.please_enter_a_valid_university_or_college_email_address
                            FishbowlBackendErrors.DOMAIN_IN_BLACKLIST -> R.string.please_enter_a_valid_work_email
                            else -> R.string.please_use_a_valid_email_address
                        }
                    }
                }
            }
        }
    }

    /**
     * An empty auth token in a successful response is handled like a request failure and shows the
     * linked-login error. A non-empty token is tracked and passed to the listener, then checked
     * through the shared validation.
     */
    private fun loginWithFacebookCode(code: String, state: String) {
        buildRequest<CodeValidationBody> {
            val request = ApiProvider.getFishbowlAPI().exchangeFacebookKey(code, state)
            submit(request)
            onNext = { codeValidationBody ->
                if (codeValidationBody.authToken.isNotEmpty()) {
                    val token = codeValidationBody.authToken
                    LoginClickEvent.create().track()
                    // The reset happens before validateUserRequest, so that request gets its API
                    // instance from ApiProvider after the reset.
                    ApiProvider.reset()
                    listener.onFacebookToken(token, proceedFlag.value == true)
                    val body = ValidateUserRequestBody.createForFacebook(token)
                    validateUserRequest(body)
                } else {
                    setEnabled(false)
                    showLinkedLoginError()
                }
            }
            onError = { _, _ ->
                setEnabled(false)
                showLinkedLoginError()
            }
        }
    }

    /**
     * All three social paths end here. The listener gets the original body with the response, so
     * it can tell which provider produced it. Any failure shows one provider-agnostic error after
     * the listener is notified.
     */
    private fun validateUserRequest(body: ValidateUserRequestBody) {
        setEnabled(true)
        buildRequest<ValidateUserResponse> {
            val request = ApiProvider.getFishbowlAPI().validateProvider(body)
            submit(request)
            onNext = { validateUserResponse ->
                setEnabled(false)
                listener.onValidated(body, validateUserResponse, proceedFlag.value == true)
            }
            onError = { throwable, error ->
                setEnabled(false)
                listener.onError(throwable, error)
                setError(
                    ViewModelError(
                        null,
                        R.string.we_could_not_authenticate_you_using_that_social_provider
                    )
                )
            }
        }
    }

    private fun showLinkedLoginError() {
        setError(ViewModelError(null, R.string.linked_login_error, null, R.string.please_check_your_username))
    }

    /**
     * Launched in viewModelScope, so the coroutine is cancelled when the ViewModel is cleared. On
     * success this method never clears enabled; the caller's request callbacks do that.
     */
    private fun showRecaptcha(context: Context, callback: (String) -> Unit) {
        viewModelScope.launch {
            val recaptchaUtil = ReCaptchaUtil(null)
            recaptchaUtil.setTokenCallback(callback)
            recaptchaUtil.setErrorCallback {
                setEnabled(false)
                setError(
                    ViewModelError(
                        null,
                        R.string.oops,
                        null,
                        R.string.we_re_having_issues_validating_recaptcha_please_reach_out_to
                    )
                )
            }
            recaptchaUtil.showReCaptcha(context)
        }
    }

    private fun trackEmailWithSso() {
        InputErrorEvent.trackInputError("email", AnalyticsEvent.OB_EMAIL_WITH_SSO)
    }

    /**
     * Requires a full match of the platform email pattern, so an empty string is rejected.
     */
    private fun isValidEmail(value: String): Boolean =
        Patterns.EMAIL_ADDRESS.matcher(value).matches()

    private fun saveBlockProfessionalEmail(value: Boolean) {
        blockProfessionalEmail.value = value
        Prefs.putBoolean("block_professional_email_registration", value)
    }

    /**
     * Lets the listener know this step is finished when the base class runs its cleanup.
     */
    override fun onCleanup() {
        listener.onComplete()
    }
}
