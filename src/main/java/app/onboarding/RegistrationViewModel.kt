/*
 * Drives sign-in and sign-up for the onboarding screens. It builds request bodies from a
 * UserProfile according to its registration channel and sends them through buildRequest. On
 * success it stores the session token, sets the current user, syncs feature flags and presets
 * tutorial and onboarding preferences. Login flows from loginFromDataObject or
 * reactivateFromDataObject into loginWithBody, then applyExistingUserLogin, then opens account
 * verification and finishes the host activity. Sign-up flows from registerUser into
 * applyNewUserRegistration, whose analytics and callback wait for feeds to load. AuthFlowGuard
 * flags block a second login or sign-up while one runs, and screens observe loading, sign-up
 * failure and deactivation through LiveData.
 */
package app.onboarding

import android.content.Context
import androidx.core.app.ComponentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.api.ApiProvider
import app.base.StatusViewModel
import app.dravetra.buildRequest
import app.navigation.Navigator
import app.prefs.FeatureFlag
import app.profile.UserProfile
import app.support.AccountReactivator
import app.support.AuthFlowGuard
import app.support.FeatureFlagSync
import app.support.FeedLoader
import app.support.SessionManager
import app.support.AndroidUtils.getSignupIndustryTag
import app.tracking.events.SignUpEvent
import app.types.VerifyMode
import app.util.setCurrentUser
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.PymkResponse
import com.vallevia.fishbowl.model.RegistrationChannel
import com.vallevia.fishbowl.model.User
import com.vallevia.fishbowl.model.ViewModelError
import com.vallevia.fishbowl.model.network.LoginUserResponse
import com.vallevia.fishbowl.model.network.ValidateUserRequestBody
import com.vallevia.fishbowl.model.network.authorization.VerificationBody
import com.vallevia.fishbowl.model.network.authorization.createUser.CreateUserBody
import com.vallevia.fishbowl.model.network.backendErrors.FishbowlBackendErrors
import com.vallevia.fishbowl.tracking.analytics.AnalyticsProperty
import com.vallevia.fishbowl.tracking.analytics.AppsFlyerTracker
import com.vallevia.fishbowl.ui.activities.AccountDetailsActivity
import education.Degree
import java.util.Locale
import storage.CacheStore
import app.prefs.Prefs
import app.tracking.base.AnalyticsEvent as AnalyticsEventBuilder

class RegistrationViewModel : StatusViewModel() {
    /**
     * Each private mutable holder is exposed read-only through the LiveData beside it and returned
     * by a getter. Only the setters below write them, through value, so those setters must be
     * called on the main thread.
     */
    private val _loading = MutableLiveData<Boolean>(false)
    private val loadingLive: LiveData<Boolean> = _loading
    private val _signUpFailed = MutableLiveData<Boolean>(false)
    private val signUpFailed: LiveData<Boolean> = _signUpFailed
    private val _deactivated = MutableLiveData<Boolean>(false)
    private val deactivated: LiveData<Boolean> = _deactivated


    /**
     * Only an activity can be finished; for any other context the safe cast yields null and
     * nothing happens.
     */
    private fun finishHostActivity(context: Context) {
        (context as? ComponentActivity)?.finish()
    }


    /**
     * Opens the account details screen in verify mode; fetching comes from the profile through
     * loginFromDataObject and loginWithBody.
     */
    private fun openAccountVerificationScreen(fetching: Boolean) {
        Navigator.getInstance().startIntentFromContext(
            AccountDetailsActivity.buildIntent(VerifyMode.VERIFY, false, fetching)
        )
    }


    /* -------------------- Existing user login -------------------- */

    private fun applyExistingUserLogin(
        response: LoginUserResponse,
        body: ValidateUserRequestBody
    ) {
        // Unlike new registration, a null user is accepted here. Only the token decides whether
        // the session is applied, and the student checks below treat a null user as not a student.
        val user = response.user
        val token = response.sessionToken
        val sessionData = response.sessionData
        if (token == null) {
            onSessionMissing()
            return
        }

        sessionData?.let { FeatureFlagSync.applyFeatureFlags(it.featureFlags) }

        setCurrentUser(user)
        // A response without a token returned above, before the current user and any feature
        // flags were applied.
        CacheStore.putString(
            "fishbowl_token",
            token
        )

        // The reset comes after the token is stored and before feeds load, so those requests go
        // through a provider created after the new session was saved.
        ApiProvider.reset()
        // The user's bowls, as a registration loads them.
        FeedLoader.loadFeeds(user != null && user.isStudent) {}

        val provider = body.getProvider()
        when {
            provider.contains("linked") -> {
            }

            body.getProvider().contains("google") -> {
            }

            body.getProvider().equals("facebook") -> {
            }
        }

        // These writes run for every provider. Existing users skip the tutorials and the extra
        // onboarding screen, but are marked as being in their first session on this device.
        FeatureFlag.SHOW_TUTORIAL_FOR_EXISTING_USER.setBoolean(false)
        FeatureFlag.IS_FIRST_SESSION_ON_THIS_DEVICE_FOR_EXISTING_USER.setBoolean(true)
        FeatureFlag.SHOW_OVERLAY_TUTORIAL_ON_MAIN_SCREEN.setBoolean(false)
        FeatureFlag.ON_BOARDING_TUTORIAL_HAS_BEEN_SHOWN.setBoolean(true)

        Prefs.putBoolean("show_additional_onboarding_screen", false)
        // New registration sets first_session to true instead.
        Prefs.putBoolean("first_session", false)

        if (user != null && user.isStudent) {
            Prefs.putBoolean("reaction_popup_tutorial_need_to_show", false)
        }
    }

    private fun onSessionMissing() {
        // No-op
    }

    /* -------------------- New user registration -------------------- */

    private fun applyNewUserRegistration(
        response: LoginUserResponse,
        body: CreateUserBody,
        onComplete: (User) -> Unit,
        dataObject: UserProfile
    ) {
        // Both user and token must be present. If either is null, the current user, flags and
        // token stay untouched and onComplete is never called.
        val user = response.user
        val token = response.sessionToken
        if (user == null || token == null) {
            onSessionMissing()
            return
        }

        // Set current user
        setCurrentUser(user)

        // Sync feature flags
        response.sessionData?.let { FeatureFlagSync.applyFeatureFlags(it.featureFlags) }

        // Store token
        CacheStore.putString(
            "fishbowl_token",
            token
        )

        // Flags/preferences based on user type
        FeatureFlag.SHOW_TUTORIAL_FOR_EXISTING_USER.setBoolean(false)
        Prefs.putBoolean("first_session", true)

        // Undergraduate students get the student tab tutorial and have the other tips turned off.
        // Graduate students and non-students take the else branch, which only enables the
        // main-screen overlay tutorial.
        if (user.isStudent && !user.isGraduateStudent) {
            FeatureFlag.SHOW_OVERLAY_TUTORIAL_ON_MAIN_SCREEN.setBoolean(false)
            FeatureFlag.ON_BOARDING_TUTORIAL_HAS_BEEN_SHOWN.setBoolean(true)
            Prefs.putBoolean("show_student_tab_company_tutorial", true)
            Prefs.putBoolean("reaction_popup_tutorial_need_to_show", false)
            Prefs.putBoolean("show_sign_type_animation_tooltip", false)
            Prefs.putBoolean("show_student_update_info", false)
        } else {
            FeatureFlag.SHOW_OVERLAY_TUTORIAL_ON_MAIN_SCREEN.setBoolean(true)
        }
        ApiProvider.reset()

        // Everything in this block runs as the feed-load callback, so the sign-up analytics and
        // onComplete happen only after FeedLoader calls back.
        FeedLoader.loadFeeds(user.isStudent) {
            // Analytics on sign up
            val event: SignUpEvent = SignUpEvent.create(body, dataObject)
            val analyticsBuilder = event.analyticsBuilder()
            val provider = body.provider
            // The checks run in order: a provider containing "linked" wins over one containing
            // "google", and facebook must match exactly. Anything else counts as email; for
            // example "google_oauth" maps to "google".
            val signUpMethod = when {
                provider.contains("linked") -> "linkedin"
                body.provider.contains("google") -> "google"
                body.provider.equals("facebook") -> "facebook"
                else -> "email"
            }
            analyticsBuilder.putString("sign_up_method", signUpMethod)
            val eventAttributes: MutableMap<String, Any> = HashMap()

            // Campaign and source attributes are added only when those preferences hold a value.
            // With neither set, the sign-up event is logged with an empty map.
            val campaignValue =
                Prefs.getString("branch_campaign_value", null)
            val channelValue = Prefs.getString("branch_channel_value", null)

            if (campaignValue != null) {
                // Keys are the enum constant names lowercased with an English locale, so CAMPAIGN
                // becomes "campaign" whatever the device language.
                eventAttributes[AnalyticsProperty.CAMPAIGN.name.lowercase(Locale.ENGLISH)] =
                    campaignValue
            }
            if (channelValue != null) {
                eventAttributes[AnalyticsProperty.SOURCE.name.lowercase(Locale.ENGLISH)] =
                    channelValue
            }

            val trackBuilder = event.track()
            trackBuilder.logEvent(AnalyticsProperty.SIGN_UP.value, eventAttributes)

            // The customer id is set before the industry event below, so that event is logged
            // after the user id has been assigned.
            AppsFlyerTracker.setCustomerUserId2(user.userId)
            val industryTag = getSignupIndustryTag(
                dataObject.getCrowdGroup().getName(),
                user.isStudent
            )
            // The industry event is logged only when a tag is found for the crowd group name and
            // student status. Its single attribute is primary_industry set to true.
            if (industryTag != null) {
                val afAttributes = HashMap<String, Any>()
                afAttributes[AnalyticsProperty.PRIMARY_INDUSTRY.name.lowercase(Locale.ENGLISH)] =
                    true
                AppsFlyerTracker.logEvent2(industryTag, afAttributes)
            }

            // Called last, after every analytics call, with the user taken from the response.
            onComplete(user)
        }
    }

    /**
     * Success and failure both clear the enabled flag and call onComplete. Failure passes null, so
     * callers must handle a null response.
     */
    fun fetchCompanyPymkByVerification(
        dataObject: UserProfile,
        onComplete: (PymkResponse?) -> Unit
    ) {
        setEnabled(true)
        val verification = VerificationBody().apply {
            setEmail(dataObject.getFirstName())
            setVerificationCode(dataObject.getLastName())
        }
        buildRequest<PymkResponse> {

            val apiCall = ApiProvider.getFishbowlAPI().getPeopleYouMayKnow(verification)
            submit(apiCall)
            onNext = { response ->
                setEnabled(false)
                onComplete(response)
            }
            onError = { _, _ ->
                setEnabled(false)
                onComplete(null)
            }
        }
    }

    fun fetchSsoPymk(
        dataObject: UserProfile,
        onComplete: (PymkResponse?) -> Unit
    ) {
        setEnabled(true)
        // Only Facebook, Google and LinkedIn produce a body. For any other channel body is null,
        // and it is still passed to getPeopleYouMayKnowSso.
        val body = when (dataObject.getRegistrationChannel()) {
            RegistrationChannel.FACEBOOK -> ValidateUserRequestBody.createForFacebook(
                dataObject.getEmail()
            )

            RegistrationChannel.GOOGLE -> ValidateUserRequestBody.createForGoogle(dataObject.getPhone())
            RegistrationChannel.LINKEDIN -> ValidateUserRequestBody.createForLinkedIn(
                dataObject.getUserId()
            )
            else -> null
        }
        buildRequest<PymkResponse> {
            val apiCall = ApiProvider.getFishbowlAPI().getPeopleYouMayKnowSso(body)
            submit(apiCall)
            onNext = { response ->
                setEnabled(false)
                onComplete(response)
            }
            onError = { _, _ ->
                setEnabled(false)
                onComplete(null)
            }
        }
    }

    /**
     * Java callers see this getter as getRegistrationLoading.
     */
    @JvmName("getRegistrationLoading")
    fun getLoading(): LiveData<Boolean> {
        return loadingLive
    }

    fun getSignUpFailed(): LiveData<Boolean> {
        return signUpFailed
    }

    fun loginWithBody(
        host: Context,
        body: ValidateUserRequestBody?,
        fetching: Boolean
    ) {
        setEnabled(true)
        // A null body comes from a channel that loginFromDataObject does not map. The method
        // returns before reactivating is read, so a pending reactivation stays flagged for the
        // next call.
        if (body == null) return
        // A deactivated account is reactivated with the same body first; signing in follows.
        if (reactivating) {
            // The flag is cleared before the call, so the retry after a non-null reactivation
            // result goes straight to login instead of reactivating again. A null result only
            // clears enabled.
            reactivating = false
            AccountReactivator().reactivateAccount(body) { if (it != null) loginWithBody(host, body, fetching) else setEnabled(false) }
            return
        }
        // If the guard reports a login already running, the call does nothing. The guard is set
        // just below and cleared in both onNext and onError.
        if (!AuthFlowGuard.canStartLogin()) return

        AuthFlowGuard.setLoginInProgress(true)
        buildRequest<LoginUserResponse> {
            val apiCall = ApiProvider.getFishbowlAPI().loginUser(body)
            submit(apiCall)
            // The session is applied before requesting a session and navigating, so the
            // verification screen opens with the user and token already stored. The host activity
            // finishes last.
            onNext = { response ->
                setEnabled(false)
                applyExistingUserLogin(response, body)
                SessionManager.requestSession()
                AuthFlowGuard.setLoginInProgress(false)
                openAccountVerificationScreen(fetching)
                finishHostActivity(host)
            }
            onError = { _, error ->
                AuthFlowGuard.setLoginInProgress(false)
                setEnabled(false)
                when (error) {
                    // Both social-provider rejections show the same fixed message; every other
                    // backend error is passed on unchanged in the view error.
                    FishbowlBackendErrors.SSO_ACCOUNT_CAN_T_BE_USED, FishbowlBackendErrors.LINKED_IN_ACCOUNT_CAN_T_BE_USED -> {
                        setError(
                            ViewModelError(
                                messageId = R.string.we_could_not_authenticate_you_using_that_social_provider
                            )
                        )
                    }
                    else -> {
                        setError(ViewModelError(backendError = error))
                    }
                }
            }
            // Runs after the request completes; the verification screen opens and the host
            // activity finishes only after a success.
            onDone = {
                // Analytics resign_up
                val anb = AnalyticsEventBuilder()
                anb.setEventName(AnalyticsProperty.RESIGN_UP.value)
                    .setEventLabel(AnalyticsProperty.RESIGN_UP.value)
            }
        }
    }

    fun loginFromDataObject(
        host: Context,
        dataObject: UserProfile
    ) {
        // Each supported channel picks its own factory and profile fields. Any channel without a
        // branch yields null, which loginWithBody drops.
        val loginBody = when (dataObject.getRegistrationChannel()) {
            RegistrationChannel.PHONE -> {
                ValidateUserRequestBody.createForPhone(
                    dataObject.getCity(),
                    dataObject.getState()
                )
            }

            RegistrationChannel.EMAIL -> {
                ValidateUserRequestBody.createForEmail(
                    dataObject.getFirstName(),
                    dataObject.getLastName(),
                    dataObject.getCity(),
                    dataObject.getState()
                )
            }

            RegistrationChannel.FACEBOOK -> {
                ValidateUserRequestBody.createForFacebook(
                    dataObject.getEmail()
                )
            }

            RegistrationChannel.GOOGLE -> {
                ValidateUserRequestBody.createForGoogle(
                    dataObject.getPhone()
                )
            }

            RegistrationChannel.LINKEDIN -> {
                ValidateUserRequestBody.createForLinkedIn(
                    dataObject.getUserId()
                )
            }

            else -> null
        }
        // The profile's fetching flag is carried through to the verification screen opened after a
        // successful login.
        loginWithBody(host, loginBody, dataObject.isFetching())
    }

    fun fetchDegreeTypes(
        onSuccess: (ArrayList<Degree>) -> Unit
    ) {

        buildRequest<ArrayList<Degree>> {
            // The search query is an empty string. There is no onError handler, so on failure
            // onSuccess is simply never called.
            val apiCall = ApiProvider.getFishbowlAPI().searchDegreeTypes("")
            submit(apiCall)
            onNext = { response -> onSuccess(response) }
        }
    }

    fun registerUser(
        dataObject: UserProfile,
        onCreated: (User) -> Unit
    ) {
        // If a sign-up is already running, this call does nothing. The guard is cleared in both
        // onNext and onError.
        if (!AuthFlowGuard.canStartSignUp()) return
        AuthFlowGuard.setSignUpInProgress(true)
        setEnabled(true)
        // Every channel other than Facebook, Google and LinkedIn, phone included, registers with
        // the email body.
        val createUserBody = when (dataObject.getRegistrationChannel()) {
            RegistrationChannel.FACEBOOK -> CreateUserBody.createForFacebook(dataObject)
            RegistrationChannel.GOOGLE -> CreateUserBody.createForGoogle(dataObject)
            RegistrationChannel.LINKEDIN -> CreateUserBody.createForLinkedIn(dataObject)
            else -> CreateUserBody.createForEmail(dataObject)
        }

        buildRequest<LoginUserResponse> {
            // buildRequest is told not to retry on error for account creation, so a failure goes
            // straight to onError.
            retryOnError = false
            val apiCall = ApiProvider.getFishbowlAPI().registerUser(createUserBody)
            submit(apiCall)
            // applyNewUserRegistration stores the user and token before returning, but onCreated
            // waits for feeds. The guard is cleared right after that call, before the callback
            // runs.
            onNext = { response ->
                setEnabled(false)
                applyNewUserRegistration(response, createUserBody, onCreated, dataObject)
                SessionManager.requestSession()
                AuthFlowGuard.setSignUpInProgress(false)
            }
            // A failure is reported only through signUpFailed, which stays true until
            // setSignUpFailed resets it. Unlike login, no error message is set.
            onError = { _, _ ->
                setEnabled(false)
                AuthFlowGuard.setSignUpInProgress(false)
                setSignUpFailed(true)
            }
        }
    }

    fun setLoadingFlag(flag: Boolean) {
        // Writes through value, so this must run on the main thread; loading is only exposed here
        // and is never set by the requests above.
        _loading.value = flag
    }

    /**
     * Set when the validated account is deactivated: the screen asks whether to reactivate it.
     */
    fun getDeactivated(): LiveData<Boolean> {
        return deactivated
    }

    fun setDeactivated(flag: Boolean) {
        // Set from outside this class; the screen observes it to ask whether to reactivate the
        // account.
        _deactivated.value = flag
    }

    /**
     * Set only by reactivateFromDataObject and read by loginWithBody, which clears it before
     * starting reactivation.
     */
    private var reactivating = false

    /** The owner of the deactivated account chose to reactivate it: it is reactivated, then signed in. */
    fun reactivateFromDataObject(host: Context, dataObject: UserProfile) {
        // The flag must be set before the login call, because loginWithBody reads it to choose
        // reactivation over a plain login.
        reactivating = true
        loginFromDataObject(host, dataObject)
    }

    fun setSignUpFailed(flag: Boolean) {
        // Set to true by a failed registerUser; the screen resets it after handling the failure.
        _signUpFailed.value = flag
    }
}
