package app.jobs

import android.os.Looper
import app.api.ApiProvider
import app.support.FeatureFlagSync
import app.util.setCurrentUser
import backend.BackendServer
import com.vallevia.fishbowl.model.network.EmailLoginBody
import com.vallevia.fishbowl.model.network.ValidateUserRequestBody
import org.robolectric.Shadows.shadowOf
import storage.CacheStore
import java.time.Duration

/**
 * The backend stand-in (stubs/backend) that the jobs' tests run the app against: started once, on a free port on this
 * machine, and the app's environment setting (StringUtils' LOCAL environment) pointed at it, as the start command does.
 */
object JobBackend {
    val server: BackendServer by lazy {
        BackendServer.start().also {
            System.setProperty("fishbowl.apiUrl", it.baseUrl())
            System.setProperty("fishbowl.realTimeUrl", it.realTimeUrl())
        }
    }
}

/** Signs in with the code the backend mails, and keeps the user, feature flags and session as the app's login does. */
fun signIn(email: String) {
    val server = JobBackend.server // started first, so the clients built below point at it
    ApiProvider.reset()
    val api = ApiProvider.getFishbowlAuthorization()
    api.authenticateProvider(EmailLoginBody.createForSignIn(email)).blockingFirst()
    val login = api.loginUser(ValidateUserRequestBody.createForEmail(email, server.lastCodeFor(email))).blockingFirst()
    setCurrentUser(login.user)
    login.sessionData?.let { FeatureFlagSync.applyFeatureFlags(it.featureFlags) }
    CacheStore.putString("fishbowl_token", login.sessionToken)
    ApiProvider.reset()
}

/** A CI machine running three builds at once is several times slower than a desk one: waits last this much longer. */
const val SLOW_MACHINE = 4

/** Idles the main looper until [found] gives a value, and returns it; fails after [millis] (times [SLOW_MACHINE]). */
fun <T> waitFor(what: String, millis: Long = 15_000, found: () -> T?): T {
    val end = System.currentTimeMillis() + millis * SLOW_MACHINE
    while (true) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        found()?.let { return it }
        check(System.currentTimeMillis() < end) { "no $what" }
        Thread.sleep(10)
    }
}
