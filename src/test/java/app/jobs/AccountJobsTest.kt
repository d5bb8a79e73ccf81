package app.jobs

import android.content.Intent
import android.net.Uri
import androidx.work.WorkManager
import app.api.ApiProvider.getFishbowlAPI
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.ui.activities.AccountSettingsActivity
import com.vallevia.fishbowl.ui.activities.LowVersionActivity
import com.vallevia.fishbowl.ui.activities.SettingsActivity
import com.vallevia.fishbowl.ui.activities.changecompany.ChangeCompanyViaEmailActivity
import com.vallevia.fishbowl.ui.activities.mainscreen.MainScreenActivity
import com.vallevia.fishbowl.ui.activities.onboarding.OnBoardingActivity
import com.vallevia.fishbowl.ui.activities.recovery_activity.RecoveryActivity
import com.vallevia.fishbowl.ui.activities.user_suspension.LockActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

/** The account jobs (J04–J07), from the screens the app opens for them, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
// The bowls list reads the time from System.currentTimeMillis, which Robolectric turns to the phone's clock (the one
// ShadowSystemClock advances) only in the classes it instruments.
@Config(instrumentedPackages = ["app.explore.BowlListPresenter2"])
class AccountJobsTest {

    private val server get() = JobBackend.server
    private val phone by lazy { Phone() }

    @After
    fun liftLocks() {
        // The closed screens' last frames run, and the code screens' countdowns end, as they would with the process.
        phone.signOut().idle(1000)
        WorkManager.getInstance(phone.app).cancelAllWork().result.get()
        listOf("u-ana", "u-ben", "u-chloe", "u-dev", "u-finn").forEach { server.lockUser(it, null) }
        server.requireAppVersion(null)
    }

    private fun profile(userId: String) = getFishbowlAPI().getUserProfile(userId).blockingFirst()

    /** Signs in and opens the app again from its icon, as a user does after signing in. */
    private fun signedIn(email: String) = phone.signIn(email).launch()

    /** Signed in, past the what's-new page of the app's first start, on the main screen. */
    private fun atMain(email: String) = signedIn(email).apply {
        tap(R.string.done).on<MainScreenActivity>()
    }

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
        // Unlocked, she goes on past what's new and the bowls suggested to her (she is one short) to the main screen;
        // no lock screen is left under it.
        phone.tap(R.string.done).tap("Product Managers").tap("Yes, I am a PM").tap(R.string.submit)
        phone.tap(R.string.done).on<MainScreenActivity>()
        assertFalse(phone.back().shows(phone.app.getString(R.string.verification_title)))
    }

    @Test
    fun J04_aViewOnlyUserVerifiesForAnotherIndustryAndEndsOnTheMainScreen() {
        // Finn, in Tech, waits for his verification (subtype 3), which leaves him able to read; from the banner he
        // verifies a Globex address, in Health > Nursing.
        server.lockUser("u-finn", 3)
        atMain("finn@initech.example")
        phone.tapId(R.id.locked_full_banner_btn).on<LockActivity>()
        phone.tap(R.string.verification_verify_with_work_email).on<ChangeCompanyViaEmailActivity>()
        phone.typeInField(0, "finn@globex.example").tap(R.string.continue_string)
        phone.sees(phone.app.getString(R.string.domain_is_an_unusual_email_domain, "")).tap(R.string.continue_string)
        val code = codeFor("finn@globex.example")
        phone.sees(R.string.enter_email_verification_code).typeInField(0, code)
        phone.tap("Health").tap("Nursing").tap(R.string.next)

        phone.waitFor("the company changed") { profile("u-finn").takeIf { it.companyName == "Globex" } }
        assertEquals("Nursing", profile("u-finn").division)
        // The app's session follows the backend, and he ends on the main screen.
        phone.rest().on<MainScreenActivity>()
        assertFalse(phone.shows(phone.app.getString(R.string.unlock))) // no view-only banner left
    }

    @Test
    fun J05_aTooShortRecoveryPhoneShowsTheErrorAndIsNotStored() {
        // Finn has no phone on his account; the bowls list reminds him of one a day after he first saw it.
        atMain("finn@initech.example")
        // The main screen asks him once to accept the terms.
        phone.tap(R.string.bowls).tap(R.string.OK).sees("Tech Talk")
        // The next day, the bowls list reminds him.
        ShadowSystemClock.advanceBy(Duration.ofDays(1))
        phone.launch().tap(R.string.bowls).on<RecoveryActivity>()
        // The e-mail screen offers the phone instead, in the bar it shows while its field is typed in.
        phone.typeInField(0, "").tap(R.string.add_recovery_phone).sees(R.string.add_recovery_phone_number)
        phone.typeInField(0, "555 01").tap(R.string.next)
        phone.sees(R.string.please_enter_a_valid_phone_number)
        assertNull(profile("u-finn").phone)
    }

    @Test
    fun J05_aRecoveryAddressOfAnotherAccountIsToldAsAnotherAccounts() {
        // Finn is reminded of a recovery contact a day after he first saw the bowls list, as above.
        atMain("finn@initech.example")
        phone.tap(R.string.bowls).tap(R.string.OK).sees("Tech Talk")
        ShadowSystemClock.advanceBy(Duration.ofDays(1))
        phone.launch().tap(R.string.bowls).on<RecoveryActivity>()
        // He gives Ben's work address; its domain is an unusual one, and he goes on after the warning.
        val bens = "ben@acme.example"
        val before = server.lastCodeFor(bens)
        phone.typeInField(0, bens).tap(R.string.next)
        phone.sees(phone.app.getString(R.string.domain_is_an_unusual_email_domain, "")).tap(R.string.next)
        val code = phone.waitFor("a code mailed to $bens") { server.lastCodeFor(bens).takeIf { it != before } }
        // The code is right, but the backend refuses to add another account's address: the screen says so.
        phone.sees(R.string.enter_email_verification_code).typeInField(0, code)
        phone.sees(R.string.email_exists_in_another_account)
        assertFalse(profile("u-finn").emails.any { it.email == bens })
    }

    @Test
    fun J06_aDeactivatedAccountIsReactivatedAtSignIn() {
        // Ben closes his account from the settings.
        atMain("ben@acme.example")
        phone.tapId(R.id.profile_setting_iv).on<SettingsActivity>()
        phone.tap(R.string.account_settings).on<AccountSettingsActivity>()
        phone.tap(R.string.deactivate_account).tap(R.string.deactivate_my_account)
        phone.on<OnBoardingActivity>()
        phone.waitFor("the account closed") { runCatching { profile("u-ben") }.isFailure.takeIf { it } }

        // He signs in again, and answers that he wants his account back.
        phone.signOut().signIn("ben@acme.example", leavesSignIn = false)
        phone.tap(R.string.activate_my_account)
        phone.waitFor("the account open again") { runCatching { profile("u-ben") }.getOrNull() }
        phone.launch().tap(R.string.done).on<MainScreenActivity>()
    }

    @Test
    fun J07_anOldAppIsAskedToUpdateAndSentToTheStore() {
        atMain("ben@acme.example")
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
        atMain("ben@acme.example")
        server.lockUser("u-ben", 1)
        phone.launch(Uri.parse("fishbowl://bowl/posts/b-tech")).on<LockActivity>()
        phone.sees(R.string.banned_subtitle)
    }

    @Test
    fun J07_aViewOnlyLockedUserIsOfferedVerificationFromTheBanner() {
        // Ben's account waits for his verification (subtype 3), which leaves him able to read.
        server.lockUser("u-ben", 3)
        atMain("ben@acme.example")
        // The banner's button takes him to the lock screen, where he can verify.
        phone.tapId(R.id.locked_full_banner_btn).on<LockActivity>()
        phone.sees(R.string.verification_title).sees(R.string.verification_verify_with_work_email)
    }
}
