package app.jobs

import android.content.Intent
import android.net.Uri
import android.os.Looper
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.activities.SplashActivity
import com.vallevia.fishbowl.ui.activities.NewFeatureActivity
import com.vallevia.fishbowl.ui.activities.changecompany.ChangeCompanyViaEmailActivity
import com.vallevia.fishbowl.ui.activities.user_suspension.LockActivity
import com.vallevia.fishbowl.ui.activities.mainscreen.MainScreenActivity
import com.vallevia.fishbowl.ui.activities.onboarding.OnBoardingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** J40: the app starts at its splash screen, which hands on to the screen IntentFactory.resolveStartIntent picks. */
@RunWith(RobolectricTestRunner::class)
class AppStartJobTest {

    @Before
    fun nobodySignedIn() {
        // The earlier test's screens and requests end (a new phone ends them), and what they sent is answered, before nobody
        // is signed in and the sign-in screens start afresh, as in a new process: else a late answer stored the earlier
        // user again, or a poll sent with no session signed this test's user out.
        Phone().signOut()
    }

    private fun screenAfterSplash(intent: Intent? = null): String? {
        val splash = Robolectric.buildActivity(SplashActivity::class.java, intent).setup().get()
        repeat(50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            shadowOf(splash).nextStartedActivity?.component?.let { return it.className }
        }
        return null
    }

    @Test
    fun aFreshUserIsSentToOnboarding() {
        assertEquals(OnBoardingActivity::class.java.name, screenAfterSplash())
    }

    @Test
    fun aSignedInUserLandsOnTheMainScreenWithHisBowlsAndItsTabsSwitchScreens() {
        // Ben, a member of three bowls, signs in and starts the app again from its icon.
        val phone = Phone().signIn("ben@acme.example").launch()
        // The first start after sign-in shows what's new; closing it goes on to the start screen.
        phone.on<NewFeatureActivity>()
        phone.sees(R.string.new_features_welcome_title).tap(R.string.done)
        phone.on<MainScreenActivity>()
        // J14: the bottom bar's Bowls tab lists his bowls, his company's first, then the one he leads (scrolled down a row at a time).
        phone.tap(R.string.bowls)
        phone.tap(R.string.OK) // the terms, accepted once
        listOf("Acme Corp", "Bowls you lead", "Product Managers", "Tech Talk").forEach { phone.scrollTo(it) }
        // J33: back on his feed, the header's Jobs tab lists the partner job for his title and city, which the feed did not show.
        phone.tap(R.string.my_feed)
        assertFalse(phone.shows("Globex"))
        phone.tap(R.string.home_header_tab_jobs)
        phone.sees("Globex")
    }

    @Test
    fun aLockedUserIsSentToTheLockScreenAndOnceTheLockIsLiftedToTheMainScreen() {
        JobBackend.server.lockUser("u-ben", 1)
        try {
            val phone = Phone().signIn("ben@acme.example").launch()
            phone.on<LockActivity>()
            // The operator lifts the lock; Ben opens a bowl's link, and the link start follows the backend: the bowl, with
            // no lock screen under it. Started again from the icon, the app shows his bowls.
            JobBackend.server.lockUser("u-ben", null)
            phone.launch(Uri.parse("fishbowl://bowl/b-tech")).idle(3000)
            phone.on<com.vallevia.fishbowl.ui.activities.BowlPostsActivity>()
            assertFalse(phone.back().top is LockActivity)
            phone.launch().on<MainScreenActivity>()
        } finally {
            JobBackend.server.lockUser("u-ben", null)
        }
    }

    @Test
    fun aLinkOpensTheScreenItNames() {
        val phone = Phone().signIn("ben@acme.example").launch(Uri.parse("fishbowl://fb/update-newco"))
        // Still in front once the splash's timer (2.5 s) has run out.
        phone.idle(3000)
        phone.on<ChangeCompanyViaEmailActivity>()
    }
}
