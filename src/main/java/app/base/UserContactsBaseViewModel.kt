/*
 * Holds sign-in screen state as read-only LiveData and drives several entry routes: an email
 * checked through reCAPTCHA, a LinkedIn profile URL sent for manual review, an SSO start via
 * loginWithSso, and results returned from Facebook, Google and LinkedIn sign-in. Screens write
 * through onEmailChanged and the continue and handle methods, then observe the LiveData views.
 * Network calls go through buildRequest with onNext and onError callbacks, and each calls
 * setEnabled(false) on error. Tokens leave through the abstract onRecaptchaTokenReceived and
 * onSocialTokenReceived, which subclasses implement, while LoginListener hears about provider
 * changes, continuation and cancellation.
 */
package app.base

import android.content.Context
import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.tracking.base.AnalyticsEvent as AnalyticsEventBuilder
import app.api.ApiProvider
import app.auth.GoogleSignInHelper
import app.dravetra.buildRequest
import app.support.DomainUtil
import app.support.ReCaptchaUtil
import app.tracking.events.LoginClickEvent
import app.util.isEmailAddress
import com.vallevia.fishbowl.FishbowlApplication
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.CodeValidationBody
import com.vallevia.fishbowl.model.SSONavigationEvent
import com.vallevia.fishbowl.model.SSOState
import com.vallevia.fishbowl.model.ServerResponse
import com.vallevia.fishbowl.model.ViewModelError
import com.vallevia.fishbowl.model.network.LinkedInReviewBody
import com.vallevia.fishbowl.tracking.analytics.AnalyticsEvent
import kotlinx.coroutines.launch
import login.email.LoginListener

/**
 * listener receives the login callbacks below; cachedEmail is kept for subclasses, and nothing in
 * this class reads it.
 */
abstract class UserContactsBaseViewModel(
    val listener: LoginListener,
    val cachedEmail: String
) : StatusViewModel() {

    /**
     * Protected, so subclasses can write the email directly, for example to prefill it.
     */
    protected val mutableEmail = MutableLiveData<String>()
    val email: LiveData<String> = mutableEmail

    private val mutableLinkedinUrl = MutableLiveData<String>()
    val linkedinUrl: LiveData<String> = mutableLinkedinUrl

    private val mutableSubmitted = MutableLiveData<Boolean>()
    val submitted: LiveData<Boolean> = mutableSubmitted

    private val mutableEmailValid = MutableLiveData<Boolean>()
    val emailValid: LiveData<Boolean> = mutableEmailValid

    private val mutableErrorVisible = MutableLiveData<Boolean>()
    val errorVisible: LiveData<Boolean> = mutableErrorVisible

    /**
     * Starts as null, meaning no error; setErrorCode keeps it in step with emailValid.
     */
    private val mutableErrorCode = MutableLiveData<Int>(null)
    val errorCode: LiveData<Int> = mutableErrorCode

    private val mutableNavigationEvent = MutableLiveData<SSONavigationEvent>()
    val navigationEvent: LiveData<SSONavigationEvent> = mutableNavigationEvent

    private val mutableLoading2 = MutableLiveData(false)
    val loading2: LiveData<Boolean> = mutableLoading2

    /**
     * Arms the uncommon-domain warning once per typed address; onEmailChanged clears it, so
     * editing the address shows the warning again.
     */
    private var warningShown = false

    /**
     * Ties the two values together: setErrorCode(null) makes emailValid true, and any non-null
     * code makes it false.
     */
    protected fun setErrorCode(code: Int?) {
        mutableEmailValid.value = (code == null)
        mutableErrorCode.value = code
    }

    /**
     * The state returned by the server is paired with the provider in the navigation event that
     * the screen observes.
     */
    fun loginWithSso(ssoProvider: String) {
        setEnabled(true)
        buildRequest<SSOState> {
            val observable = ApiProvider.getFishbowlAPI().getOAuthToken(ssoProvider)
            submit(observable)
            onNext = {
                setEnabled(false)
                mutableNavigationEvent.value = SSONavigationEvent(ssoProvider, it.state)
            }
            onError = { _, _ ->
                setEnabled(false)
            }
        }
    }

    /**
     * A non-empty LinkedIn URL takes priority and skips every email check; otherwise the trimmed
     * email must pass isEmailAddress before reCAPTCHA is shown.
     */
    open fun continueWithEmail(context: Context) {
        val linkedinUrl = mutableLinkedinUrl.value
        if (linkedinUrl.isNullOrEmpty()) {
            val trimmedEmail = mutableEmail.value?.trim()
            // If no email was ever entered, this stores null, which fails the == true test below
            // and shows the error.
            mutableEmailValid.value = trimmedEmail?.isEmailAddress()
            if (mutableEmailValid.value == true) {
                // The first attempt with an uncommon domain only raises the flag and stops here
                if (!trimmedEmail.isNullOrEmpty() && !DomainUtil.isCommonDomain(trimmedEmail) && !warningShown) {
                    warningShown = true
                    setLoading2(true)
                    return
                }

                // Reached on a second press with the same uncommon address, because the first
                // press set warningShown and returned with loading2 true.
                setLoading2(false)
                showRecaptcha(context)
            } else {
                setErrorVisible(true)
            }
        } else {
            submitLinkedInReview(linkedinUrl)
        }
    }

    /**
     * Any edit resets validation, the pending warning, the error code and error visibility, so
     * stale errors never outlive the text they described.
     */
    fun onEmailChanged(newEmail: String) {
        mutableEmail.value = newEmail
        mutableEmailValid.value = true
        warningShown = false
        setLoading2(false)
        mutableErrorCode.value = null
        setErrorVisible(false)
    }

    fun cancelLogin() {
        setMessage(null)
        listener.onContinue()
    }

    fun handleFacebookResult(intent: Intent?) {
        // A missing intent or extra becomes "", so both values must be non-empty before the code
        // is exchanged.
        val code = intent?.getStringExtra("facebook_code_key") ?: ""
        val state = intent?.getStringExtra("facebook_state_key") ?: ""
        if (code.isNotEmpty() && state.isNotEmpty()) {
            submitFacebookCode(code, state)
        }
    }

    fun handleGoogleResult(intent: Intent?) {
        // A null token means no result, and then nothing is sent.
        val token = GoogleSignInHelper.processResult(intent)
        if (token != null) {
            listener.onProviderChanged(token)
            onSocialTokenReceived("google_mobile", token)
        }
    }

    fun handleLinkedInResult(intent: Intent?) {
        val accessKey = intent?.getStringExtra("linkedin_access_key")
        if (accessKey != null) {
            // The access key goes to listener.onEmailChanged before the provider hook runs.
            listener.onEmailChanged(accessKey)
            onSocialTokenReceived("linkedinv2", accessKey)
        }
    }

    /**
     * On success, this shows the team-verification message and sends a VIEW analytics event for
     * the review screen.
     */
    private fun submitLinkedInReview(linkedinUrl: String) {
        setEnabled(true)
        buildRequest<ServerResponse> {
            val api = ApiProvider.getFishbowlAPI()
            val observable = api.requestLinkedInReview(LinkedInReviewBody(linkedinUrl))
            submit(observable)
            onNext = {
                setEnabled(false)
                showMessage(R.string.thanks_our_team_should_verify_your_access_to_your_company_bowl_within_24_hours)
                val event = AnalyticsEventBuilder()
                event.properties().setScreen("linkedin_url_provided_admin_will_review")
                event.send(AnalyticsEvent.VIEW)
            }
            onError = { _, _ ->
                setEnabled(false)
            }
        }
    }

    /**
     * Runs in viewModelScope; the token is forwarded to the subclass hook, and failures surface as
     * a ViewModelError.
     */
    private fun showRecaptcha(context: Context) {
        viewModelScope.launch {
            val recaptchaUtil = ReCaptchaUtil(null)
            recaptchaUtil.setTokenCallback {
                onRecaptchaTokenReceived(it)
            }
            recaptchaUtil.setErrorCallback {
                setError(
                    ViewModelError(
                        titleId = R.string.oops,
                        messageId = R.string.we_re_having_issues_validating_recaptcha_please_reach_out_to
                    )
                )
            }
            recaptchaUtil.showReCaptcha(context)
        }
    }

    private fun showLinkedInLoginError() {
        setError(
            ViewModelError(
                titleId = R.string.linked_login_error,
                messageId = R.string.please_check_your_username
            )
        )
    }

    private fun submitFacebookCode(code: String, state: String) {
        buildRequest<CodeValidationBody> {
            val api = ApiProvider.getFishbowlAPI()
            val observable = api.exchangeFacebookKey(code, state)
            submit(observable)
            onNext = {
                if (it.authToken.isNotEmpty()) {
                    LoginClickEvent.create().track()
                    // ApiProvider.reset() runs before the token reaches the listener and the hook.
                    ApiProvider.reset()
                    val token = it.authToken
                    listener.onProviderLogin(token)
                    onSocialTokenReceived("facebook", token)
                } else {
                    setEnabled(false)
                    showLinkedInLoginError()
                }
            }
            onError = { _, _ ->
                setEnabled(false)
                showLinkedInLoginError()
            }
        }
    }

    abstract fun onAuthSuccess()

    /**
     * Hook for a screen showing this view model; nothing to do by default.
     */
    open fun onAttach(context: Context) {
    }

    /**
     * Called from the reCAPTCHA token callback; the token may be null.
     */
    abstract fun onRecaptchaTokenReceived(recaptchaToken: String?)

    /**
     * The provider strings passed here are "google_mobile", "linkedinv2" and "facebook".
     */
    abstract fun onSocialTokenReceived(provider: String, socialToken: String)

    fun setErrorVisible(visible: Boolean) {
        mutableErrorVisible.value = visible
    }

    fun setLoading2(value: Boolean) {
        mutableLoading2.value = value
    }

    /**
     * Cleanup is reported to the listener as a cancellation.
     */
    override fun onCleanup() {
        listener.onCancel()
    }
}
