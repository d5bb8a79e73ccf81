package app.jobs

import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import app.api.ApiProvider
import app.util.setCurrentUser
import com.vallevia.fishbowl.model.network.EmailLoginBody
import com.vallevia.fishbowl.model.network.ValidateUserRequestBody
import com.vallevia.fishbowl.model.ui.SuggestedBowlModel
import com.vallevia.fishbowl.ui.activities.garbefen.GarbeFenActivity
import garbefen.GarbeFenViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import storage.CacheStore
import java.time.Duration

/** The bowl jobs run from their screens against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class BowlsJobsTest {

    /** Signs in with the e-mail code the backend "sent", as the sign-in screens do. */
    private fun signIn(email: String) {
        val server = JobBackend.server
        ApiProvider.reset()
        ApiProvider.getFishbowlAuthorization().authenticateProvider(EmailLoginBody.createForSignIn(email)).blockingFirst()
        val login = ApiProvider.getFishbowlAuthorization()
            .loginUser(ValidateUserRequestBody.createForEmail(email, server.lastCodeFor(email))).blockingFirst()
        setCurrentUser(login.user)
        CacheStore.putString("fishbowl_token", login.sessionToken)
        ApiProvider.reset()
    }

    private fun waitFor(what: String, check: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (check()) return
            if (System.currentTimeMillis() > end) fail("Timed out waiting for $what")
            Thread.sleep(20)
        }
    }

    @Test
    fun discoverBowls_listsTheBackendsSuggestedBowls() {
        signIn("chloe@globex.example")
        val activity = Robolectric.buildActivity(GarbeFenActivity::class.java).setup().get()
        val viewModel = ViewModelProvider(activity)[GarbeFenViewModel::class.java]

        waitFor("suggested bowls") { viewModel.bowls.value.orEmpty().any { it is SuggestedBowlModel } }
        val shown = viewModel.bowls.value!!.map { (it as SuggestedBowlModel).bowl.name }
        val suggested = ApiProvider.getFishbowlAPI().getGarbeFen(true, "join").blockingFirst().map { it.name }
        assertEquals(suggested, shown)
        assertTrue(shown.contains("Product Managers"))
    }
}
