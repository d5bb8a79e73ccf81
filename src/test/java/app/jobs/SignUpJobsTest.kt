package app.jobs

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.widget.EditText
import androidx.compose.runtime.tooling.CompositionData
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.work.WorkManager
import app.api.ApiProvider
import app.auth.GoogleAccountActivity
import app.emailverification.EmailVerificationViewModel
import app.industry2.Industry
import app.industry2.IndustryPickerViewModel
import app.introduction.IntroductionClickListener
import app.json.adapters.AppDate
import app.onboarding.AuthorizationHolder
import app.onboarding.birthday.BirthdayViewModel
import app.onboarding.enteryourname.NameInputViewModel
import app.onboarding.gender.GenderViewModel
import app.onboarding.mobile.MobileInputViewModel
import app.onboarding.verification.ProfessionalVerificationViewModel
import app.profile.UserProfile
import app.session.SessionState
import app.titleinput.TitleInputViewModel
import app.util.getCurrentUser
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.authorization.FacebookAccessTokenActivity
import com.vallevia.fishbowl.authorization.LinkedInAccessTokenActivity
import com.vallevia.fishbowl.model.BirthdayViewScreen
import com.vallevia.fishbowl.model.DivisionScreen
import com.vallevia.fishbowl.model.Email
import com.vallevia.fishbowl.model.EmailVerification
import com.vallevia.fishbowl.model.GenderScreenRouter
import com.vallevia.fishbowl.model.MobileNumber
import com.vallevia.fishbowl.model.MobileVerification
import com.vallevia.fishbowl.model.PersonalEmailScreen
import com.vallevia.fishbowl.model.PracticeAreaScreen
import com.vallevia.fishbowl.model.ProfessionalVerify
import com.vallevia.fishbowl.model.PymkScreen
import com.vallevia.fishbowl.model.TitleInputScreen
import com.vallevia.fishbowl.model.UserNameScreen
import com.vallevia.fishbowl.ui.activities.AccountDetailsActivity
import com.vallevia.fishbowl.ui.activities.onboarding.OnBoardingActivity
import login.email.SocialSignInPresenter
import onboarding.practicearea.PracticeAreaViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import phoneverification.PhoneVerificationViewModel
import session.UserSessionManager
import java.time.Duration
import java.time.Instant

/**
 * J01-J03: sign-up, sign-in by e-mail code, by Google, Facebook or LinkedIn and by SMS code, on the onboarding screen the
 * splash sends a fresh user to. Each step acts on the view model its Compose screen created (read from the screen's
 * composition), as the screen's controls do; the router and navigator hand the answers on, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class SignUpJobsTest {

    private val PHONE = "+15550000001"
    private val compositions = HashSet<CompositionData>()
    private lateinit var controller: ActivityController<OnBoardingActivity>
    private lateinit var activity: OnBoardingActivity

    @Before
    fun freshDevice() {
        JobBackend.server
        PlayServices.install()
        // The app runs in the process Android names after its package (Robolectric leaves the name unset); WorkManager
        // runs work in that process only.
        RuntimeEnvironment.getApplication().applicationInfo.processName = RuntimeEnvironment.getApplication().packageName
        UserSessionManager.getInstance().clearSession()
        ApiProvider.reset()
        AuthorizationHolder.instance.authorizationData = UserProfile()
        controller = Robolectric.buildActivity(OnBoardingActivity::class.java).create()
        activity = controller.get()
        activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
            .setTag(androidx.compose.ui.R.id.inspection_slot_table_set, compositions)
        controller.start().resume().visible()
    }

    /** Onboarding's progress lives as long as the process; the next test class starts as a fresh one would. */
    @After
    fun forgetOnboarding() {
        controller.pause().stop().destroy()
        // The closed screen's last frames and dispatches run before the host clears the main looper: Compose's frame
        // clock and dispatcher live as long as the process and would wait for them forever.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        AuthorizationHolder.instance.authorizationData = UserProfile()
        // The code screens' resend countdowns (WorkManager) and their count end with the process, as the test's does.
        WorkManager.getInstance(RuntimeEnvironment.getApplication()).cancelAllWork().result.get()
        SessionState.sessionToken = ""
    }

    /** Lets the app run (its clock and the backend's real time) until [found] answers; capped in real time. */
    private fun <T> waitFor(what: String, seconds: Long = 30, found: () -> T?): T {
        val end = Instant.now().plusSeconds(seconds)
        while (true) {
            found()?.let { return it }
            check(Instant.now().isBefore(end)) { "never happened: $what (onboarding at ${AuthorizationHolder.instance.authorizationData.route})" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    private fun reaches(route: String) = waitFor(route) { route.takeIf { AuthorizationHolder.instance.authorizationData.route == it } }

    private fun remembered(data: CompositionData): Sequence<Any?> =
        data.compositionGroups.asSequence().flatMap { it.data.asSequence() + remembered(it) }

    /** The object of type T that the screen on show created and remembered. */
    private inline fun <reified T> screen(): T =
        waitFor(T::class.java.simpleName) { compositions.toList().asSequence().flatMap { remembered(it) }.filterIsInstance<T>().lastOrNull() }

    private fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }

    /** Taps the enabled control that shows [label]. */
    private fun tap(label: String, seconds: Long = 30) {
        val root = activity.window.decorView.let { decor ->
            generateSequence(listOf(decor)) { views -> views.flatMap { v -> (v as? ViewGroup)?.let { g -> (0 until g.childCount).map(g::getChildAt) }.orEmpty() }.ifEmpty { null } }
                .flatten().filterIsInstance<ViewRootForTest>().first()
        }
        val button = waitFor(label, seconds) {
            nodes(root.semanticsOwner.unmergedRootSemanticsNode)
                .firstOrNull { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == label } }
                ?.let { generateSequence(it) { n -> n.parent }.firstOrNull { n -> SemanticsActions.OnClick in n.config } }
                ?.takeIf { SemanticsProperties.Disabled !in it.config }
        }
        button.config[SemanticsActions.OnClick].action!!.invoke()
    }

    private fun signedInScreen() = waitFor("the next screen") { shadowOf(activity).nextStartedActivity?.component?.className }

    /** The app sends a signed-in user on to the account screen, and the backend knows the session. */
    private fun assertSignedInAs(firstName: String) {
        assertEquals(AccountDetailsActivity::class.java.name, signedInScreen())
        assertEquals(firstName, ApiProvider.getFishbowlAPI().getUserProfile(getCurrentUser()!!.userId).blockingFirst().firstName)
    }

    /** The introduction's "existing user", then e-mail instead of a mobile number: the sign-in screen with its SSO buttons. */
    private fun toEmailSignIn(): SocialSignInPresenter {
        screen<IntroductionClickListener>().onOptionSelected("existing_user")
        reaches(MobileNumber.route)
        screen<MobileInputViewModel>().onNextClicked()
        reaches(Email.route)
        return screen()
    }

    /** The introduction's "existing user", then Ana's mobile number: the code screen, once a code went to the phone. */
    private fun toPhoneVerification(): PhoneVerificationViewModel {
        screen<IntroductionClickListener>().onOptionSelected("existing_user")
        reaches(MobileNumber.route)
        screen<MobileInputViewModel>().apply {
            setPhoneNumber("555 000 0001")
            showRecaptcha(activity)
        }
        reaches(MobileVerification.route)
        return screen()
    }

    /** The screen the onboarding screen started for an answer, opened on the intent it sent. */
    private fun <A : Activity> opened(type: Class<A>): ActivityController<A> {
        val sent = waitFor(type.simpleName) { shadowOf(activity).nextStartedActivity }
        assertEquals(type.name, sent.component?.className)
        return Robolectric.buildActivity(type, sent).setup()
    }

    /** Android hands the finished screen's answer back to the onboarding screen. */
    private fun answer(screen: Activity) {
        check(screen.isFinishing) { "${screen.javaClass.simpleName} is still open" }
        shadowOf(activity).receiveResult(screen.intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
    }

    /** Google's account chooser (its stand-in): the user names the account and continues. */
    private fun chooseGoogleAccount(account: String) {
        val google = opened(GoogleAccountActivity::class.java).get()
        val form = google.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
        (form.getChildAt(0) as EditText).setText(account)
        form.getChildAt(1).performClick()
        answer(google)
    }

    @Test
    fun J01_aNewProfessionalSignsUpByEmail() {
        val email = "sam.rivera@acme.example"
        screen<IntroductionClickListener>().onOptionSelected("professional")
        reaches(ProfessionalVerify.route)
        screen<ProfessionalVerificationViewModel>().apply {
            onEmailChanged(email)
            submitEmail()
        }
        reaches(EmailVerification.route)
        screen<EmailVerificationViewModel>().submitCode(JobBackend.server.lastCodeFor(email))
        // The e-mail's company is known, so its people are suggested.
        reaches(PymkScreen.route)
        tap(activity.getString(R.string.next))
        reaches(DivisionScreen.route)
        screen<IndustryPickerViewModel>().apply {
            val shown = waitFor("industries") { industries.value?.takeIf { it.isNotEmpty() } }
            onIndustryClicked(shown.first { it.industryId == "crowd-tech" })
            onIndustryClicked(industries.value!!.first { it is Industry.DivisionIndustry && it.division.name == "Software" })
            submitSelection()
        }
        reaches(UserNameScreen.route)
        screen<NameInputViewModel>().apply {
            setFirstName("Sam")
            setLastName("Rivera")
            submit()
        }
        reaches(TitleInputScreen.route)
        screen<TitleInputViewModel>().apply {
            onQueryChanged("Product Manager")
            submitTitle()
        }
        reaches(PracticeAreaScreen.route)
        screen<PracticeAreaViewModel>().notifyContinue()
        reaches(BirthdayViewScreen.route)
        screen<BirthdayViewModel>().apply {
            onDateSelected(AppDate(System.currentTimeMillis() - 30L * 365 * 86_400_000))
            submit()
        }
        reaches(GenderScreenRouter.route)
        screen<GenderViewModel>().apply {
            toggleFemale()
            onContinueClicked()
        }
        // The gender step registers the user; onboarding goes on with the new account.
        reaches(PersonalEmailScreen.route)
        assertEquals("Sam", getCurrentUser()!!.firstName)
        assertEquals("Product Manager", getCurrentUser()!!.professionalTitle)
        assertEquals("Sam", ApiProvider.getFishbowlAPI().getUserProfile(getCurrentUser()!!.userId).blockingFirst().firstName)
    }

    @Test
    fun J02_anExistingUserSignsInWithTheCodeSentToTheirEmail() {
        val email = "ana@acme.example"
        toEmailSignIn().apply {
            onEmailChanged(email)
            continueWithEmail(activity)
            // A first tap on an address the app doesn't know as common only warns; the second goes on.
            continueWithEmail(activity)
        }
        reaches(EmailVerification.route)
        screen<EmailVerificationViewModel>().apply {
            // The resend countdown (AsyncTimerUtil on WorkManager) ticks down from 60 on the code screen.
            waitFor("the countdown ticking") { countdown.value?.takeIf { it.toInt() < 60 } }
            submitCode(JobBackend.server.lastCodeFor(email))
        }
        assertSignedInAs("Ana")
    }

    @Test
    fun J02_anExistingUserSignsInWithGoogle() {
        toEmailSignIn()
        tap(activity.getString(R.string.continue_with_google))
        chooseGoogleAccount("ana@acme.example")
        assertSignedInAs("Ana")
    }

    @Test
    fun J02_anExistingUserSignsInWithFacebook() {
        toEmailSignIn()
        tap(activity.getString(R.string.continue_with_facebook))
        val facebook = opened(FacebookAccessTokenActivity::class.java)
        // The Custom Tab shows Facebook's dialog; once the user approves, Facebook sends the browser to the redirect
        // address with its code (the account, for the backend stand-in) and the state the app sent.
        val dialog = shadowOf(facebook.get()).nextStartedActivity.data!!
        val code = "facebook:ana@acme.example"
        facebook.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("${dialog.getQueryParameter("redirect_uri")}?code=$code&state=${dialog.getQueryParameter("state")}")))
        answer(facebook.get())
        assertSignedInAs("Ana")
    }

    @Test
    fun J02_anExistingUserSignsInWithLinkedIn() {
        toEmailSignIn()
        tap(activity.getString(R.string.continue_with_linked_in))
        val linkedIn = opened(LinkedInAccessTokenActivity::class.java).get()
        // The page's form sends its web view to the redirect address with the account it names (no script runs here).
        val redirect = Uri.parse("fishbowl://linkedin-auth?state=${linkedIn.intent.getStringExtra("client_state_key")}&code=linkedin:ana@acme.example")
        linkedIn.webView!!.webViewClient.shouldOverrideUrlLoading(linkedIn.webView!!, object : WebResourceRequest {
            override fun getUrl() = redirect
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        })
        answer(linkedIn)
        assertSignedInAs("Ana")
    }

    @Test
    fun googleSignInIsRefusedForAnAccountGoogleDidNotVouchFor() {
        val presenter = toEmailSignIn()
        tap(activity.getString(R.string.continue_with_google))
        // No e-mail: not an account the provider hands on, so the backend refuses to validate it.
        chooseGoogleAccount("ana")
        waitFor("the refusal") { presenter.error.value }.let {
            assertEquals(R.string.we_could_not_authenticate_you_using_that_social_provider, it.messageId)
        }
        assertNull(getCurrentUser())
        assertEquals(Email.route, AuthorizationHolder.instance.authorizationData.route)
    }

    @Test
    fun signInRefusesAnInvalidAddressAndAWrongCode() {
        val email = "ben@acme.example"
        val before = JobBackend.server.lastCodeFor(email)
        toEmailSignIn().apply {
            onEmailChanged("ben@acme")
            continueWithEmail(activity)
            assertEquals(false, emailValid.value)
            onEmailChanged(email)
            continueWithEmail(activity)
            continueWithEmail(activity)
        }
        reaches(EmailVerification.route)
        val code = JobBackend.server.lastCodeFor(email)
        check(code != before) { "no code was sent" }

        val verification = screen<EmailVerificationViewModel>()
        verification.submitCode(String.format("%05d", (code.toInt() + 1) % 100000))
        // The server refuses it: the code is cleared for another try and nobody is signed in.
        waitFor("the wrong code is refused") { verification.buttonEnabled.value?.takeIf { it } }
        assertEquals("", verification.code.value)
        assertNull(getCurrentUser())
        assertEquals(EmailVerification.route, AuthorizationHolder.instance.authorizationData.route)
    }

    @Test
    fun J03_anExistingUserSignsInWithTheCodeSentToTheirPhone() {
        val before = JobBackend.server.lastCodeFor(PHONE)
        val verification = toPhoneVerification()
        val code = JobBackend.server.lastCodeFor(PHONE)
        check(code != before) { "no new code was sent" }

        verification.onVerificationCodeEntered(String.format("%05d", (code.toInt() + 1) % 100000))
        waitFor("the wrong code is refused") { verification.phoneError.value?.takeIf { it } }
        assertNull(getCurrentUser())

        verification.onVerificationCodeEntered(code)
        assertSignedInAs("Ana")
    }

    @Test
    fun phoneSignInOffersToResendTheCodeWhenItsCountdownEnds() {
        val verification = toPhoneVerification()
        val first = JobBackend.server.lastCodeFor(PHONE)
        // The countdown (AsyncTimerUtil on WorkManager) runs its 30 seconds before the screen offers another code.
        waitFor("the countdown ticking") { verification.timerSeconds.value?.takeIf { it != "30" } }
        tap(activity.getString(R.string.resend_code), seconds = 40)
        waitFor("a new code") { JobBackend.server.lastCodeFor(PHONE).takeIf { it != first } }
        waitFor("a new countdown") { verification.timerSeconds.value?.takeIf { it != "30" && it != "00" } }
    }
}
