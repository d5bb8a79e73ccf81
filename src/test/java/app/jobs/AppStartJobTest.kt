package app.jobs

import android.content.Intent
import android.net.Uri
import android.os.Looper
import app.util.setCurrentUser
import com.vallevia.fishbowl.activities.SplashActivity
import com.vallevia.fishbowl.model.User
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
    fun aSignedInUserWithBowlsLandsOnTheMainScreen() {
        setCurrentUser(User().apply {
            setCompanySubtypeMatchCrowd(true)
            listOf("b-1", "b-2", "b-3").forEach { setAllowedFeed(it, User.FeedType.Bowl) }
        })
        assertEquals(MainScreenActivity::class.java.name, screenAfterSplash())
    }

    @Test
    fun aLockedUserIsSentToTheLockScreen() {
        JobBackend.server.lockUser("u-chloe", 1)
        try {
            signIn("chloe@globex.example")
            assertEquals(LockActivity::class.java.name, screenAfterSplash())
        } finally {
            JobBackend.server.lockUser("u-chloe", null)
        }
    }

    @Test
    fun aLinkOpensTheScreenItNames() {
        signIn("ben@acme.example")
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("fishbowl://fb/update-newco"))
        assertEquals(ChangeCompanyViaEmailActivity::class.java.name, screenAfterSplash(link))
    }
}
