package app.jobs

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.NumberPicker
import androidx.work.WorkManager
import app.api.ApiProvider.getFishbowlAPI
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.ui.activities.AccountSettingsActivity
import com.vallevia.fishbowl.ui.activities.BowlPostsActivity
import com.vallevia.fishbowl.ui.activities.LowVersionActivity
import com.vallevia.fishbowl.ui.activities.SettingsActivity
import com.vallevia.fishbowl.ui.activities.changecompany.ChangeCompanyViaEmailActivity
import com.vallevia.fishbowl.ui.activities.mainscreen.MainScreenActivity
import com.vallevia.fishbowl.ui.activities.onboarding.OnBoardingActivity
import com.vallevia.fishbowl.ui.activities.reauthorization.ReAuthorizeActivity
import com.vallevia.fishbowl.ui.activities.recovery_activity.RecoveryActivity
import com.vallevia.fishbowl.ui.activities.user_suspension.LockActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

/** The account jobs (J04–J07), from the screens the app opens for them, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class AccountJobsTest {

    private val server get() = JobBackend.server
    private val phone by lazy { Phone() }

    @After
    fun liftLocks() {
        // The closed screens' last frames run, and the code screens' countdowns end, as they would with the process.
        phone.signOut().idle(1000)
        WorkManager.getInstance(phone.app).cancelAllWork().result.get()
        listOf("u-ana", "u-ben", "u-chloe", "u-dev").forEach { server.lockUser(it, null) }
        server.requireAppVersion(null)
    }

    private fun profile(userId: String) = getFishbowlAPI().getUserProfile(userId).blockingFirst()

    /** Signs in and opens the app again from its icon, as a user does after signing in. */
    private fun signedIn(email: String) = phone.signIn(email).launch()

    /** The code the backend mails to [address] once the screen is asked for one. */
    private fun codeFor(address: String) = phone.waitFor("a code sent to $address") { server.lastCodeFor(address) }

    @Test
    fun J04_aLockedUserVerifiesAWorkEmailAndChangesCompanyAndDivision() {
        // Ana's account waits until she shows she is a professional (LockState subtype 7).
        server.lockUser("u-ana", 7)
        signedIn("ana@acme.example").on<LockActivity>()
        phone.tap(R.string.verification_verify_with_work_email).on<ChangeCompanyViaEmailActivity>()
        phone.typeInField(0, "ana@initech.example").tap(R.string.continue_string)
        // An address at a domain the app does not know is only warned of at first.
        phone.sees(phone.app.getString(R.string.domain_is_an_unusual_email_domain, "")).tap(R.string.continue_string)
        val code = codeFor("ana@initech.example")
        phone.sees(R.string.enter_email_verification_code).typeInField(0, code)
        phone.tap("Tech").tap("Hardware").tap(R.string.next)

        phone.waitFor("the company changed") { profile("u-ana").takeIf { it.companyName == "Initech" } }
        val ana = profile("u-ana")
        assertEquals("Hardware", ana.division)
        assertFalse(ana.isBanned)
    }

    @Test
    fun J05_aRecoveryPhoneIsAddedTheDayAfterAndATooShortOneIsRefused() {
        // Chloe has no phone on her account; the bowls list reminds her a day after she first saw it.
        signedIn("chloe@globex.example").on<MainScreenActivity>()
        phone.tap(R.string.bowls).idle(1000)
        ShadowSystemClock.advanceBy(Duration.ofDays(1))
        phone.launch().on<MainScreenActivity>()
        phone.tap(R.string.bowls).on<RecoveryActivity>()
        // The e-mail screen offers the phone instead in the bar it shows while its field is typed in.
        phone.typeInField(0, "").tap(R.string.add_recovery_phone).sees(R.string.add_recovery_phone_number)

        phone.typeInField(0, "555 01").tap(R.string.next)
        phone.sees(R.string.please_enter_a_valid_phone_number)
        assertEquals(null, server.lastCodeFor("+155501"))

        phone.typeInField(0, "5550100042").tap(R.string.next)
        val code = codeFor("+15550100042")
        phone.sees(R.string.enter_verification_code).typeInField(0, code)
        phone.waitFor("the recovery screen closed") { (phone.top !is RecoveryActivity).takeIf { it } }
        assertEquals("+15550100042", profile("u-chloe").phone)
    }

    @Test
    fun J06_aDeactivatedAccountIsReactivatedAtSignInAndItsBirthdayAdded() {
        // Dev closes his account from the settings.
        signedIn("dev@mercy.example").on<MainScreenActivity>()
        phone.tapId(R.id.profile_setting_iv).on<SettingsActivity>()
        phone.tap(R.string.account_settings).on<AccountSettingsActivity>()
        phone.tap(R.string.deactivate_account).tap(R.string.deactivate_my_account)
        phone.on<OnBoardingActivity>()
        phone.waitFor("the account closed") { runCatching { profile("u-dev") }.isFailure.takeIf { it } }

        // He signs in again, and answers that he wants his account back.
        phone.signOut().signIn("dev@mercy.example", leavesSignIn = false)
        phone.tap(R.string.ok)
        // His profile lacks his birthday, which the app asks for before the main screen.
        phone.launch().on<ReAuthorizeActivity>()
        phone.sees(R.string.when_s_your_birthday)
        val years = phone.top.window.decorView.let { root ->
            generateSequence(listOf(root)) { l -> l.flatMap { (it as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).map(g::getChildAt) }.orEmpty() }.ifEmpty { null } }
                .flatten().filterIsInstance<NumberPicker>().first { it.displayedValues?.contains("2000") == true }
        }
        // Thirty years back on the year wheel.
        repeat(31) {
            years.accessibilityNodeProvider?.performAction(View.NO_ID, AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD, null)
                ?: years.performAccessibilityAction(AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD, null)
            phone.idle()
        }
        phone.tap(R.string.done)

        phone.waitFor("the birthday stored") { profile("u-dev").birthday }
        assertNotNull(phone.on<MainScreenActivity>())
    }

    @Test
    fun J07_anOldAppIsAskedToUpdateAndSentToTheStore() {
        signedIn("ben@acme.example").on<MainScreenActivity>()
        // The service stops serving this version: the app's next request learns it and asks for an update.
        server.requireAppVersion("99.0")
        phone.launch(Uri.parse("fishbowl://bowl/posts/b-tech")).on<LowVersionActivity>()
        phone.sees(R.string.low_version_message).tap(R.string.low_version_update)
        val store = phone.outside.last()
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertTrue(store.data.toString().contains("id=com.vallevia.fishbowl"))
    }

    @Test
    fun J07_anAccountSuspendedWhileInUseIsShownTheBanAtItsNextRequest() {
        signedIn("ben@acme.example").on<MainScreenActivity>()
        server.lockUser("u-ben", 1)
        phone.launch(Uri.parse("fishbowl://bowl/posts/b-tech")).on<LockActivity>()
        phone.sees(R.string.banned_subtitle)
    }

    @Test
    fun J07_aViewOnlyLockedUserReadsWithTheBannerAndSendsNoDirectMessages() {
        // Ben's account waits for his verification (subtype 3), which leaves him able to read.
        server.lockUser("u-ben", 3)
        signedIn("ben@acme.example").on<MainScreenActivity>()
        // The banner's button takes him to the lock screen, where he can verify.
        phone.tapId(R.id.locked_full_banner_btn).on<LockActivity>()
        phone.sees(R.string.verification_verify_with_work_email).back()

        // In a bowl, its menu offers no direct messages.
        phone.launch(Uri.parse("fishbowl://bowl/posts/b-pm")).on<BowlPostsActivity>()
        phone.tapId(R.id.menu_button).sees("Bowl settings")
        assertFalse(phone.shows("Direct messages"))
    }
}
