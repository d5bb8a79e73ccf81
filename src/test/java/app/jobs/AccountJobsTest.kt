package app.jobs

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.NumberPicker
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import app.api.ApiProvider
import app.api.ApiProvider.getFishbowlAPI
import androidx.navigation.NavController
import app.emailverification.EmailVerificationListener
import app.emailverification.EmailVerificationViewModel
import app.bowl.LockedUserFullBanner
import app.fragments.VerificationFragment
import app.onboarding.AuthorizationHolder
import app.onboarding.OnboardingNavigator
import app.onboarding.RegistrationViewModel
import app.onboarding.ValidateUserCallback
import app.profile.UserProfile
import app.prefs.AppPreferences
import app.navigation.IntentFactory
import app.navigation.Navigator
import app.prefs.Prefs
import app.suspension.BannedFragment
import app.support.SessionManager
import app.util.getCurrentUser
import app.util.isViewOnlyLocked
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.RegistrationChannel
import com.vallevia.fishbowl.model.network.UpdateCompanyBody
import com.vallevia.fishbowl.model.network.ValidateUserRequestBody
import com.vallevia.fishbowl.model.network.ValidateUserResponse
import com.vallevia.fishbowl.model.network.backendErrors.FishbowlBackendErrors
import com.vallevia.fishbowl.ui.customviews.AnimatedSearchView
import com.vallevia.fishbowl.ui.activities.BowlPostsActivity
import com.vallevia.fishbowl.ui.activities.LowVersionActivity
import com.vallevia.fishbowl.ui.activities.changecompany.ChangeCompanyViaEmailActivity
import com.vallevia.fishbowl.ui.activities.mainscreen.MainScreenActivity
import com.vallevia.fishbowl.ui.activities.reauthorization.ReAuthorizeActivity
import com.vallevia.fishbowl.ui.activities.recovery_activity.RecoveryActivity
import com.vallevia.fishbowl.ui.activities.user_suspension.LockActivity
import login.email.LoginListener
import login.email.SocialSignInPresenter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowWindowManagerImpl
import session.UserSessionManager
import java.lang.reflect.Proxy
import java.time.Duration

/** The account jobs (J04–J07), from the screens the app opens for them, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class AccountJobsTest {

    private val app = RuntimeEnvironment.getApplication()
    private val server get() = JobBackend.server
    private var anaMoved = false

    @Before
    fun signedOut() {
        server
        PlayServices.install()
        UserSessionManager.getInstance().clearSession()
        ApiProvider.reset()
    }

    @After
    fun liftLocks() {
        listOf("u-ana", "u-ben", "u-chloe", "u-dev").forEach { server.lockUser(it, null) }
        server.requireAppVersion(null)
        AppPreferences.getInstance().isVersionLocked = false
        Prefs.remove("is_view_only_locked_user")
        // The other jobs' tests share this backend and know Ana at Acme.
        if (anaMoved) {
            signIn("ana@acme.example")
            getFishbowlAPI().changeCompany(UpdateCompanyBody("local", UpdateCompanyBody.Data().apply {
                email = "ana@acme.example"
                validationCode = server.lastCodeFor("ana@acme.example")
            })).blockingFirst()
        }
    }

    private fun opened(from: Activity, screen: Class<*>): Intent {
        val intent = waitFor("${screen.simpleName} opened") {
            shadowOf(from).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        }
        assertEquals(screen.name, intent.component?.className)
        return intent
    }

    // ---- the Compose screens, as a user reads and taps them

    private fun composeRoots(view: View): List<ViewRootForTest> = when (view) {
        is ViewRootForTest -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { composeRoots(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }

    private fun nodes(screen: Activity) =
        composeRoots(screen.window.decorView).flatMap { all(it.semanticsOwner.rootSemanticsNode) }

    private fun textOf(node: SemanticsNode) = node.config.getOrNull(SemanticsProperties.Text).orEmpty().joinToString(" ") { it.text }

    private fun tap(screen: Activity, label: Int) = tap(screen, app.getString(label))

    private fun tap(screen: Activity, text: String) {
        val node = waitFor("\"$text\" on ${screen.javaClass.simpleName}") {
            nodes(screen).filter { SemanticsActions.OnClick in it.config }
                .let { clickable -> clickable.firstOrNull { textOf(it) == text } ?: clickable.firstOrNull { textOf(it).contains(text) } }
        }
        node.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun type(screen: Activity, text: String) {
        val field = waitFor("a text field on ${screen.javaClass.simpleName}") {
            nodes(screen).firstOrNull { SemanticsActions.SetText in it.config }
        }
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The keyboard's action key (Done) in the screen's text field. */
    private fun done(screen: Activity) {
        val field = waitFor("a text field on ${screen.javaClass.simpleName}") {
            nodes(screen).firstOrNull { SemanticsActions.OnImeAction in it.config }
        }
        field.config[SemanticsActions.OnImeAction].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun shows(screen: Activity, label: Int) = app.getString(label).let { text -> nodes(screen).any { textOf(it).contains(text) } }

    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /** A screen as a presenter sees it: every call is taken, and answered with nothing. */
    private inline fun <reified V> screen(): V = Proxy.newProxyInstance(V::class.java.classLoader, arrayOf(V::class.java)) { _, m, _ ->
        when (m.returnType) {
            Boolean::class.javaPrimitiveType -> false
            Int::class.javaPrimitiveType -> 0
            else -> null
        }
    } as V

    /** The next start of that screen, wherever the app starts it from (other screens started before it are passed over). */
    private fun nextStarted(screen: Class<*>): Intent = waitFor("${screen.simpleName} opened") {
        val started = (Navigator.getInstance().context as? Activity)?.let { shadowOf(it).nextStartedActivity } ?: shadowOf(app).nextStartedActivity
        started?.takeIf { it.component?.className == screen.name }
    }

    /** Sends the address (an unusual domain is only warned of at first, the next try goes on) until the backend has mailed a code. */
    private fun requestCode(screen: Activity, address: String, typed: String = address, send: () -> Unit): String {
        repeat(3) {
            send()
            try {
                val code = waitFor("a code sent to $address", 3_000) { server.lastCodeFor(address) }
                // The code screen takes over once the app has the answer and the screens' transition has run.
                waitFor("the code screen") {
                    nodes(screen).firstOrNull { SemanticsActions.SetText in it.config }
                        ?.takeIf { it.config.getOrNull(SemanticsProperties.EditableText)?.text != typed }
                }
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
                return code
            } catch (e: IllegalStateException) {
                // warned about the domain
            }
        }
        throw AssertionError("no code sent to $address; the screen shows " + texts(screen))
    }

    private fun texts(screen: Activity) = nodes(screen).map { textOf(it) }.filter { it.isNotBlank() }

    @Test
    fun j04_verifyAWorkEmailFromTheLockScreenAndChangeCompany() {
        // Ana's account waits for her to verify that she is a professional.
        server.lockUser("u-ana", 5)
        signIn("ana@acme.example")
        val lock = Robolectric.buildActivity(LockActivity::class.java).setup().get()
        val verification = waitFor("the verification screen") {
            lock.supportFragmentManager.fragments.filterIsInstance<VerificationFragment>().firstOrNull()
        }
        // Taps closer than a second to the clock's start are dropped as repeats.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        verification.requireView().findViewById<View>(R.id.verify_with_work_email_tv).performClick()

        val change = Robolectric.buildActivity(ChangeCompanyViaEmailActivity::class.java,
            opened(lock, ChangeCompanyViaEmailActivity::class.java)).setup().get()
        anaMoved = true
        type(change, "ana@initech.example")
        val code = requestCode(change, "ana@initech.example") { done(change) }
        type(change, code)
        tap(change, "Tech")
        tap(change, "Software")
        tap(change, R.string.next)

        waitFor("the company changed") { getCurrentUser()?.companyName?.takeIf { it == "Initech" } }
        val me = getFishbowlAPI().getUserProfile("u-ana").blockingFirst()
        assertEquals("Initech", me.companyName)
        assertFalse(me.isBanned)
    }

    @Test
    fun j05_addARecoveryEmail() {
        signIn("ben@acme.example")
        val recovery = Robolectric.buildActivity(RecoveryActivity::class.java).setup().get()
        type(recovery, "ben.carter@mailbox.example")
        val code = requestCode(recovery, "ben.carter@mailbox.example") { tap(recovery, R.string.next) }
        type(recovery, code)

        waitFor("the recovery screen closed") { recovery.takeIf { it.isFinishing } }
        val emails = getFishbowlAPI().getUserProfile("u-ben").blockingFirst().emails.map { it.email }
        assertTrue("ben.carter@mailbox.example" in emails)
        assertTrue(getCurrentUser()!!.emails.any { it.email == "ben.carter@mailbox.example" })
    }

    @Test
    fun j05_addARecoveryPhone() {
        signIn("ben@acme.example")
        val recovery = Robolectric.buildActivity(RecoveryActivity::class.java).setup().get()
        // The e-mail screen offers the phone instead in the bar it shows while its field is being typed in.
        val field = waitFor("the e-mail field") { nodes(recovery).firstOrNull { SemanticsActions.SetText in it.config } }
        field.config[SemanticsActions.OnClick].action!!.invoke()
        tap(recovery, R.string.add_recovery_phone)
        waitFor("the phone screen") { recovery.takeIf { shows(it, R.string.add_recovery_phone_number) } }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        type(recovery, "5550100042")
        val code = requestCode(recovery, "+15550100042", "5550100042") { tap(recovery, R.string.next) }
        type(recovery, code)

        waitFor("the recovery screen closed") { recovery.takeIf { it.isFinishing } }
        assertEquals("+15550100042", getFishbowlAPI().getUserProfile("u-ben").blockingFirst().phone)
        assertEquals("+15550100042", getCurrentUser()!!.phone)
    }

    @Test
    fun j06_reactivateADeactivatedAccountAndBringTheProfileUpToDate() {
        // Finn, whose profile lacks his birthday, deactivated his account; now he signs in again with the code sent to his e-mail.
        signIn("finn@halestone.example")
        getFishbowlAPI().deactivateProfile().blockingFirst()
        UserSessionManager.getInstance().clearSession()
        val email = "finn@halestone.example"
        val profile = UserProfile().apply { nickname = "existing_user" }
        AuthorizationHolder.instance.authorizationData = profile
        val registration = RegistrationViewModel()
        val navigator = mutableStateOf(OnboardingNavigator(NavController(app)))
        val earlier = server.lastCodeFor(email)
        SocialSignInPresenter(screen<LoginListener>(), "").apply {
            onEmailChanged(email)
            continueWithEmail(app)
            // An unusual domain is only warned of at first.
            if (loading2.value == true) continueWithEmail(app)
        }
        val code = waitFor("the code sent") { server.lastCodeFor(email)?.takeIf { it != earlier } }
        profile.firstName = email
        profile.registrationChannel = RegistrationChannel.EMAIL
        EmailVerificationViewModel(email, profile.isActive, object : EmailVerificationListener {
            override fun onCodeValidated(secret: String, response: ValidateUserResponse, body: ValidateUserRequestBody) {
                ValidateUserCallback(registration, app, navigator)(secret, response)
            }

            override fun onError(error: Throwable, backendError: FishbowlBackendErrors?) {}
            override fun onVerificationPending() {}
            override fun onVerificationDone() {}
        }).submitCode(code)
        waitFor("the reactivation question") { registration.getDeactivated().value?.takeIf { it } }
        // He answers that he wants his account back, as the onboarding screen's dialog hands it on.
        registration.reactivateFromDataObject(app, AuthorizationHolder.instance.authorizationData)
        waitFor("Finn signed in") { getCurrentUser()?.takeIf { it.userId == "u-finn" } }

        // His profile lacks his birthday, which the main screen asks for before it shows.
        Robolectric.buildActivity(MainScreenActivity::class.java).setup()
        val reauth = Robolectric.buildActivity(ReAuthorizeActivity::class.java, nextStarted(ReAuthorizeActivity::class.java)).setup().get()
        waitFor("the birthday step") { reauth.takeIf { shows(it, R.string.when_s_your_birthday) } }
        // Thirty years back on the year wheel.
        val years = views(reauth.window.decorView).filterIsInstance<NumberPicker>().first { it.displayedValues?.contains("2000") == true }
        repeat(31) {
            years.accessibilityNodeProvider?.performAction(View.NO_ID, AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD, null)
                ?: years.performAccessibilityAction(AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD, null)
            shadowOf(Looper.getMainLooper()).idle()
        }
        check(years.value <= years.maxValue - 18) { "the year wheel stays at ${years.displayedValues[years.value]}" }
        tap(reauth, R.string.done)

        waitFor("the screen closed: " + texts(reauth)) { reauth.takeIf { it.isFinishing } }
        assertTrue(getFishbowlAPI().getUserProfile("u-finn").blockingFirst().birthday != null)
        assertFalse(getCurrentUser()!!.needToReaAuthorize())
    }

    @Test
    fun j07_aSuspendedUserIsShownTheBanAndAnOldAppIsAskedToUpdate() {
        server.lockUser("u-dev", 0)
        signIn("dev@mercy.example")
        val lock = Robolectric.buildActivity(LockActivity::class.java).setup().get()
        waitFor("the ban shown") { lock.supportFragmentManager.fragments.filterIsInstance<BannedFragment>().firstOrNull() }

        // The service stops serving this version: the next session request says so, and the app asks for an update.
        server.requireAppVersion("99.0")
        SessionManager.requestSession()
        waitFor("the update screen") {
            shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == LowVersionActivity::class.java.name }
        }
        assertTrue(AppPreferences.getInstance().isVersionLocked)
        Robolectric.buildActivity(LowVersionActivity::class.java).setup()
    }

    @Test
    fun j07_aViewOnlyLockedUserReadsWithTheBannerAndSendsNoDirectMessages() {
        // Ben's account waits for his verification (subtype 3), which leaves him able to read.
        server.lockUser("u-ben", 3)
        signIn("ben@acme.example")
        // The session the app asks for after the login carries the lock state.
        SessionManager.requestSession()
        waitFor("the view-only lock kept") { isViewOnlyLocked.takeIf { it } }
        assertNotEquals(LockActivity::class.java.name, IntentFactory().createStartIntent(app).component?.className)

        val main = Robolectric.buildActivity(MainScreenActivity::class.java).setup().get()
        val banner = waitFor("the view-only banner") {
            Shadow.extract<ShadowWindowManagerImpl>(main.windowManager).views.filterIsInstance<LockedUserFullBanner>().firstOrNull()
        }
        // The banner's button takes him to the lock screen, where he can verify.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        banner.findViewById<View>(R.id.locked_full_banner_btn).performClick()
        nextStarted(LockActivity::class.java)

        // In a bowl, its menu offers no direct messages.
        val bowl = Robolectric.buildActivity(BowlPostsActivity::class.java,
            IntentFactory().createBowlPostsByIdIntent(app, "b-pm", false, false, intArrayOf(), false)).setup().get()
        waitFor("the bowl's toolbar") { bowl.findViewById<AnimatedSearchView>(R.id.search_view) }
            .findViewById<View>(R.id.menu_button).performClick()
        assertFalse(ShadowPopupMenu.getLatestPopupMenu().menu.findItem(R.id.dm_menu).isVisible)
    }
}
