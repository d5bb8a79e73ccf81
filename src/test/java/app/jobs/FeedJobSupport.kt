package app.jobs

import android.os.Looper
import app.api.ApiProvider
import app.util.setCurrentUser
import com.vallevia.fishbowl.model.PostModel
import com.vallevia.fishbowl.model.network.EmailLoginBody
import com.vallevia.fishbowl.model.network.ValidateUserRequestBody
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf
import storage.CacheStore
import java.time.Duration

/**
 * What the feed and post jobs' tests share: a user signed in on the backend stand-in the way the
 * app keeps a session (the session key under "fishbowl_token", the user in UserSessionManager),
 * the posts of a bowl as the backend serves them, and waiting for the app's asynchronous work.
 */
internal object FeedJobSupport {

    /** Signs in with the e-mail code the backend "sent", as the sign-in screens do. */
    fun signIn(email: String) {
        val server = JobBackend.server
        ApiProvider.reset()
        ApiProvider.getFishbowlAuthorization().authenticateProvider(EmailLoginBody.createForSignIn(email)).blockingFirst()
        val login = ApiProvider.getFishbowlAuthorization()
            .loginUser(ValidateUserRequestBody.createForEmail(email, server.lastCodeFor(email))).blockingFirst()
        setCurrentUser(login.user)
        CacheStore.putString("fishbowl_token", login.sessionToken)
        ApiProvider.reset()
    }

    fun bowlPosts(bowlId: String): List<PostModel> =
        ApiProvider.getFishbowlAPI().getFeedPosts(bowlId, 0, 100, null, null, 0.toByte()).blockingFirst().posts

    fun post(bowlId: String, text: String): PostModel = bowlPosts(bowlId).first { it.text == text }

    /** Runs the main looper (and its clock) until the check holds; network answers arrive on it. */
    fun waitFor(what: String, check: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (check()) return
            if (System.currentTimeMillis() > end) fail("Timed out waiting for $what")
            Thread.sleep(20)
        }
    }
}
