package app.jobs

import android.content.Intent
import android.net.Uri
import android.os.Looper
import app.onboarding.AuthorizationHolder
import app.util.getCurrentUser
import app.util.isJoinedById
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.activities.SplashActivity
import com.vallevia.fishbowl.ui.activities.NewFeatureActivity
import com.vallevia.fishbowl.ui.activities.changecompany.ChangeCompanyViaEmailActivity
import com.vallevia.fishbowl.ui.activities.user_suspension.LockActivity
import com.vallevia.fishbowl.ui.activities.mainscreen.MainScreenActivity
import com.vallevia.fishbowl.ui.activities.onboarding.OnBoardingActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import session.UserSessionManager
import java.time.Duration

/** J40: the app starts at its splash screen, which hands on to the screen IntentFactory.resolveStartIntent picks. */
@RunWith(RobolectricTestRunner::class)
class AppStartJobTest {

    @Before
    fun nobodySignedIn() {
        JobBackend.server
        UserSessionManager.getInstance().clearSession()
        AuthorizationHolder.instance.reset() // the sign-in screens start afresh, as in a new process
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

    /** Ben, a member of three bowls, signs in and starts the app again from its icon. */
    private fun benOnTheMainScreen(): Phone {
        val phone = Phone().signIn("ben@acme.example").launch()
        // The first start after sign-in shows what's new; closing it goes on to the start screen.
        phone.on<NewFeatureActivity>()
        phone.sees(R.string.new_features_welcome_title).tap(R.string.done)
        phone.on<MainScreenActivity>()
        return phone
    }

    @Test
    fun aSignedInUserWithBowlsLandsOnTheMainScreen() {
        benOnTheMainScreen()
        // The app holds his bowls as joined, as the backend keeps them.
        assertEquals(listOf(true, true, true), listOf("b-tech", "b-pm", "b-acme").map { isJoinedById(it) })
        assertEquals(3, getCurrentUser()!!.allowedFeedsSize)
    }

    @Test
    fun J14_theMainScreensBottomBarAndTheHomeHeaderSwitchScreens() {
        val phone = benOnTheMainScreen()
        phone.tap(R.string.bowls)
        phone.tap(R.string.OK) // the terms, accepted once
        phone.sees("Acme Corp")
        phone.tap(R.string.my_feed)
        // J33: the partner jobs from the home feed's header, searched by his title and city.
        phone.tap(R.string.home_header_tab_jobs)
        phone.sees("New York, NY")
    }

    @Test
    fun aLockedUserIsSentToTheLockScreen() {
        JobBackend.server.lockUser("u-chloe", 1)
        try {
            Phone().signIn("chloe@globex.example").launch().on<LockActivity>()
        } finally {
            JobBackend.server.lockUser("u-chloe", null)
        }
    }

    @Test
    fun aLinkOpensTheScreenItNames() {
        Phone().signIn("ben@acme.example").launch(Uri.parse("fishbowl://fb/update-newco")).on<ChangeCompanyViaEmailActivity>()
    }
}
