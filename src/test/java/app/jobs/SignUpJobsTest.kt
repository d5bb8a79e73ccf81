package app.jobs

import android.net.Uri
import android.os.Looper
import android.webkit.WebResourceRequest
import androidx.work.WorkManager
import app.api.ApiProvider.getFishbowlAPI
import app.auth.GoogleAccountActivity
import app.onboarding.AuthorizationHolder
import app.prefs.AppPreferences
import app.prefs.Prefs
import app.profile.UserProfile
import app.session.SessionState
import app.util.getCurrentUser
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.authorization.FacebookAccessTokenActivity
import com.vallevia.fishbowl.authorization.LinkedInAccessTokenActivity
import com.vallevia.fishbowl.ui.activities.AccountDetailsActivity
import com.vallevia.fishbowl.ui.activities.VerifyProfileActivity
import com.vallevia.fishbowl.ui.activities.garbefen.GarbeFenActivity
import com.vallevia.fishbowl.ui.activities.mainscreen.MainScreenActivity
import com.vallevia.fishbowl.ui.activities.onboarding.OnBoardingActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import session.UserSessionManager
import java.time.Duration

/**
 * J01-J03: sign-up, sign-in by e-mail code, by Google, Facebook or LinkedIn and by SMS code, as a new or returning user
 * does them on the phone: from the launcher, tapping the onboarding screens' controls and typing into their fields,
 * against the backend stand-in; and the errors those screens show.
 */
@RunWith(RobolectricTestRunner::class)
class SignUpJobsTest {

    private val PHONE = "+15550000001"

    /** The bowls the backend shows (the seed's visible ones). */
    private val BOWLS = listOf("Healthcare Heroes", "Tech Talk", "Product Managers")

    /** Each test starts as a fresh install: nobody signed in, no onboarding under way, no preferences. */
    @Before
    fun freshInstall() {
        UserSessionManager.getInstance().clearSession()
        AppPreferences.getInstance().clearAll()
        Prefs.clear()
        AuthorizationHolder.instance.authorizationData = UserProfile()
    }

    /** Onboarding's progress and the code screens' countdowns live as long as the process; the next test starts afresh. */
    @After
    fun forgetOnboarding() {
        // The screens' last frames and dispatches run before the host clears the main looper: Compose's frame clock and
        // dispatcher live as long as the process and would wait for them forever.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        AuthorizationHolder.instance.authorizationData = UserProfile()
        WorkManager.getInstance(RuntimeEnvironment.getApplication()).cancelAllWork().result.get()
        SessionState.sessionToken = ""
    }

    /** The launcher, "I'm an existing user", then e-mail instead of a mobile number: the sign-in screen with its SSO buttons. */
    private fun emailSignIn() = Phone().launch().apply {
        on<OnBoardingActivity>()
        tap(R.string.i_m_an_existing_user)
        tap(R.string.sign_in_with_email)
    }

    /** The app leaves onboarding with the user signed in, whom the backend knows by the session. */
    private fun Phone.signedInAs(firstName: String) {
        waitFor("the screen after sign-in", 30_000) { top.takeIf { it !is OnBoardingActivity } }
        assertEquals(firstName, getFishbowlAPI().getUserProfile(getCurrentUser()!!.userId).blockingFirst().firstName)
    }

    /** Google's account chooser (its stand-in): the user names the account and continues. */
    private fun Phone.chooseGoogleAccount(account: String) {
        tap(R.string.continue_with_google)
        on<GoogleAccountActivity>()
        type("Google account e-mail", account)
        tap("Continue")
    }

    @Test
    fun J01_aNurseSignsUpWithHerWorkEmailAndIsOfferedBowls() {
        val email = "lena.okafor@mercy.example"
        val phone = Phone().launch()
        phone.on<OnBoardingActivity>()
        phone.tap(R.string.join_as_a_professional).typeInField(0, email).tap(R.string.next)
        phone.sees(R.string.enter_email_verification_code)
            .typeInField(0, phone.waitFor("a code mailed to $email") { JobBackend.server.lastCodeFor(email) })
        // The address is Mercy Hospital's: its people are suggested.
        phone.sees("Dev Patel", 20).tap(R.string.next)
        phone.tap("Health").tap("Nursing").tap(R.string.next)
        phone.sees(R.string.what_s_your_name).typeInField(0, "Lena").typeInField(1, "Okafor").tap(R.string.next)
        phone.sees(R.string.what_s_your_title).typeInField(0, "Registered Nurse").tap(R.string.continue_string)
        phone.tap("Pediatrics").tap(R.string.done)
        phone.sees(R.string.when_s_your_birthday)
            .pick(R.id.month_np, "July").pick(R.id.days_np, "15").pick(R.id.years_np, "1991").tap(R.string.done)
        // The gender step registers her; a personal e-mail and a profile picture are asked for after.
        phone.sees(R.string.whats_your_gender).tap(R.string.female).tap(R.string.next)
        phone.tap(R.string.do_not_remind_me_again, 30)
        // The picture the backend gave her account is kept.
        phone.sees(R.string.update_your_picture).tap(R.string.done)
        // New, she is asked to join three bowls: her industry's first, then the others; she joins each by tapping it
        // (Product Managers asks its question first) and goes on to the main screen.
        phone.on<GarbeFenActivity>(30)
        phone.sees(phone.app.resources.getQuantityString(R.plurals.join_bowls, 3, 3))
        assertEquals(listOf("Healthcare Heroes", "Tech Talk", "Product Managers"), phone.texts().filter { it in BOWLS })
        phone.tap("Healthcare Heroes").tap("Tech Talk")
        phone.tap("Product Managers").tap("Yes, I am a PM").tap(R.string.submit)
        phone.tap(R.string.done).on<MainScreenActivity>()

        assertEquals(BOWLS.toSet(), getFishbowlAPI().currentFeeds.blockingFirst().map { it.name }.toSet())
        val lena = getFishbowlAPI().getUserProfile(getCurrentUser()!!.userId).blockingFirst()
        assertEquals(listOf("Lena", "Okafor", email, "crowd-health", "Nursing", "Registered Nurse", listOf("Pediatrics"), "July 15, 1991", "Female"),
            listOf(lena.firstName, lena.lastName, lena.email, lena.crowdId, lena.division, lena.professionalTitle, lena.dorraVio,
                lena.birthday?.formatWith("MMMM d, yyyy"), lena.gender))
    }

    @Test
    fun J01_aStudentSignsUpWithHerSchoolEmail_isAStudent() {
        val email = "mia.chen@state.example"
        val phone = Phone().launch()
        phone.on<OnBoardingActivity>()
        // The two value pages, then she lets the app notify her.
        phone.tap(R.string.join_as_a_student).tap(R.string.next).tap(R.string.let_s_go)
        phone.tap(R.string.great).allow()
        phone.typeInField(0, email).tap(R.string.next)
        phone.sees(R.string.enter_email_verification_code)
            .typeInField(0, phone.waitFor("a code mailed to $email") { JobBackend.server.lastCodeFor(email) })
        phone.sees(R.string.what_s_your_school).typeInField(0, "State University").tap(R.string.next)
        phone.sees(R.string.what_s_your_name).typeInField(0, "Mia").typeInField(1, "Chen").tap(R.string.next)
        // Her degree (Bachelor's, the first the picker offers), her major from its suggestions and when she graduates.
        phone.sees(R.string.what_s_your_degree).tap(R.string.ex_bachelor_s_degree).tap(R.string.next)
        phone.tap("Biology")
        phone.tap(R.string.graduation_date).tap(R.string.done).tap(R.string.next)
        phone.sees(R.string.when_s_your_birthday)
            .pick(R.id.month_np, "March").pick(R.id.days_np, "3").pick(R.id.years_np, "2004").tap(R.string.done)
        phone.sees(R.string.whats_your_gender).tap(R.string.female).tap(R.string.next)
        phone.tap(R.string.do_not_remind_me_again, 30)
        phone.sees(R.string.update_your_picture).tap(R.string.done)
        // She joins the three bowls she is offered (asking to join Product Managers) and goes on to the main screen.
        phone.on<GarbeFenActivity>(30)
        phone.tap("Tech Talk").tap("Healthcare Heroes")
        phone.tap("Product Managers").tap("I want to become one").tap(R.string.submit)
        phone.tap(R.string.done).on<MainScreenActivity>()

        assertEquals("students", getFishbowlAPI().getUserProfile(getCurrentUser()!!.userId).blockingFirst().crowdId)
    }

    @Test
    fun J02_anExistingUserSignsInWithTheCodeSentToTheirEmail() {
        val email = "ana@acme.example"
        val phone = emailSignIn()
        phone.typeInField(0, email).tap(R.string.continue_string)
        // acme.example is no common mail domain: the first Continue only warns, naming the domain.
        phone.sees(phone.app.getString(R.string.domain_is_an_unusual_email_domain, ".example")).tap(R.string.continue_string)
        phone.sees(R.string.enter_email_verification_code)
        // The resend countdown (AsyncTimerUtil on WorkManager) ticks down from 60 on the code screen.
        val ticking = (0 until 60).map { phone.app.getString(R.string.resend_code_, "%02d".format(it)) }
        phone.waitFor("the countdown ticking", 20_000) { phone.texts().firstOrNull { it in ticking } }
        phone.typeInField(0, JobBackend.server.lastCodeFor(email))
        phone.signedInAs("Ana")
        // She is done with the account details shown to verify her profile, lets the app notify her, confirms her job
        // and goes on, inside the app, where a start takes her: past what's new and the bowls suggested to her (she is
        // one short) to the main screen.
        phone.on<AccountDetailsActivity>()
        phone.tap(R.string.done).tap(R.string.great).allow().on<VerifyProfileActivity>()
        phone.tap(R.string.confirm_job).tap(R.string.done)
        phone.tap("Product Managers").tap("Yes, I am a PM").tap(R.string.submit)
        phone.tap(R.string.done).on<MainScreenActivity>()
    }

    @Test
    fun J02_anExistingUserSignsInWithGoogle() {
        val phone = emailSignIn()
        phone.chooseGoogleAccount("ana@acme.example")
        phone.signedInAs("Ana")
    }

    @Test
    fun J02_anExistingUserSignsInWithFacebook() {
        val phone = emailSignIn()
        phone.tap(R.string.continue_with_facebook)
        phone.on<FacebookAccessTokenActivity>()
        // Facebook's dialog opens in a Custom Tab; once the user approves, Facebook sends the browser to the app's
        // redirect address with its code (the account, for the backend stand-in) and the state the app sent.
        val dialog = phone.waitFor("Facebook's dialog") { phone.outside.lastOrNull()?.data }
        phone.launch(Uri.parse("${dialog.getQueryParameter("redirect_uri")}?code=facebook:ana@acme.example&state=${dialog.getQueryParameter("state")}"))
        phone.signedInAs("Ana")
    }

    /** LinkedIn's page (its stand-in) sends its web view to [redirect], as its form does when the user continues. */
    private fun Phone.linkedInRedirects(redirect: (state: String) -> String) {
        val page = on<LinkedInAccessTokenActivity>()
        // The state the app sent is in the page's form (no script runs here).
        val state = Regex("encodeURIComponent\\('([^']*)'\\)").find(shadowOf(page.webView).lastLoadDataWithBaseURL.data)!!.groupValues[1]
        val url = Uri.parse(redirect(state))
        page.webView!!.webViewClient.shouldOverrideUrlLoading(page.webView!!, object : WebResourceRequest {
            override fun getUrl() = url
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        })
        idle()
    }

    @Test
    fun J02_anExistingUserSignsInWithLinkedInAndAForgedRedirectIsRefused() {
        val phone = emailSignIn()
        // A redirect that doesn't carry the state the app sent closes the page and signs nobody in.
        phone.tap(R.string.continue_with_linked_in)
        phone.linkedInRedirects { "fishbowl://linkedin-auth?state=forged&code=linkedin:ana@acme.example" }
        phone.on<OnBoardingActivity>().also { phone.sees(R.string.continue_with_linked_in) }
        assertNull(getCurrentUser())

        phone.tap(R.string.continue_with_linked_in)
        phone.linkedInRedirects { state -> "fishbowl://linkedin-auth?state=$state&code=linkedin:ana@acme.example" }
        phone.signedInAs("Ana")
    }

    @Test
    fun J02_aStudentSignsInAndKeepsHisDetails_staysAStudent() {
        // Sam studies for a Bachelor's: he signs in, taps Done on his account details and answers the notifications prompt.
        val phone = Phone().signIn("sam@state.example")
        val details = phone.on<AccountDetailsActivity>()
        phone.tap(R.string.done).tap(R.string.not_interested).waitFor("his details saved") { details.isFinishing.takeIf { it } }
        assertEquals("students", getFishbowlAPI().getUserProfile("u-sam").blockingFirst().crowdId)
    }

    @Test
    fun googleSignInErrorsShowOnTheSignInScreen() {
        val phone = emailSignIn()
        // An account Google doesn't vouch for (no e-mail) is refused by the backend: the screen says so.
        phone.chooseGoogleAccount("ana")
        phone.sees(R.string.we_could_not_authenticate_you_using_that_social_provider).tap(R.string.ok)
        // An account Google vouches for that has no Fishbowl user can't sign in: the backend's reason shows.
        phone.chooseGoogleAccount("newbie@acme.example")
        phone.sees("Account not found").tap(R.string.ok)
        assertNull(getCurrentUser())
        phone.sees(R.string.continue_with_google)
    }

    @Test
    fun emailSignInRefusesAWrongCode() {
        val email = "ben@acme.example"
        val phone = emailSignIn()
        phone.typeInField(0, email).tap(R.string.continue_string)
        phone.sees(phone.app.getString(R.string.domain_is_an_unusual_email_domain, ".example")).tap(R.string.continue_string)
        phone.sees(R.string.enter_email_verification_code)
        val code = JobBackend.server.lastCodeFor(email)
        phone.typeInField(0, String.format("%05d", (code.toInt() + 1) % 100000))
        // The server refuses it: the screen says so and nobody is signed in.
        phone.sees(R.string.the_code_entered_was_not_valid)
        assertNull(getCurrentUser())
    }

    /** The launcher, "I'm an existing user", Ana's mobile number: the code screen, once a code went to the phone. */
    private fun phoneSignIn(): Phone = Phone().launch().apply {
        on<OnBoardingActivity>()
        tap(R.string.i_m_an_existing_user)
        typeInField(0, "555 000 0001")
        tap(R.string.continue_string)
        sees(R.string.enter_verification_code)
    }

    @Test
    fun J03_anExistingUserSignsInWithTheCodeSentToTheirPhone() {
        val before = JobBackend.server.lastCodeFor(PHONE)
        val phone = phoneSignIn()
        val code = phone.waitFor("a new code") { JobBackend.server.lastCodeFor(PHONE)?.takeIf { it != before } }

        phone.typeInField(0, String.format("%05d", (code.toInt() + 1) % 100000))
        phone.sees(R.string.the_code_entered_was_not_valid)
        assertNull(getCurrentUser())

        phone.typeInField(0, code)
        phone.signedInAs("Ana")
    }

    @Test
    fun phoneSignInOffersToResendTheCodeWhenItsCountdownEnds() {
        val phone = phoneSignIn()
        val first = JobBackend.server.lastCodeFor(PHONE)
        // The countdown (AsyncTimerUtil on WorkManager) runs its 30 seconds before the screen offers another code.
        phone.waitFor("the offer of another code", 45_000) { phone.texts().firstOrNull { it == phone.app.getString(R.string.resend_code) } }
        phone.tap(R.string.resend_code)
        phone.waitFor("a new code") { JobBackend.server.lastCodeFor(PHONE).takeIf { it != first } }
        // A new countdown ticks down from 30 in the button's place.
        val ticking = (0 until 30).map { phone.app.getString(R.string.resend_code_, "%02d".format(it)) }
        phone.waitFor("a new countdown ticking", 20_000) { phone.texts().firstOrNull { it in ticking } }
    }

    @Test
    fun J03_theBackArrowStopsTheCountdownOfAnEarlierCode_theNextCountsFromTheStart() {
        // Ana asks a code and goes back to the start with the back key while its countdown runs; she asks again, then
        // leaves by the screen's Back arrow, which stops the countdown: the code she asks next counts from 30.
        val phone = phoneSignIn()
        val countdown = { phone.texts().firstNotNullOfOrNull { t -> (1..29).firstOrNull { t == phone.app.getString(R.string.resend_code_, "%02d".format(it)) } } }
        phone.waitFor("the countdown below 25", 20_000) { countdown()?.takeIf { it < 25 } }
        phone.back().tap(R.string.i_m_an_existing_user).typeInField(0, "555 000 0001").tap(R.string.continue_string)
        phone.sees(R.string.enter_verification_code).waitFor("the same countdown going on") { countdown()?.takeIf { it < 25 } }
        phone.tap(R.string.back).typeInField(0, "555 000 0001").tap(R.string.continue_string)
        phone.sees(R.string.enter_verification_code).waitFor("a countdown from 30", 20_000) { countdown()?.takeIf { it >= 27 } }
    }
}
