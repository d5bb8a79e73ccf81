package app.jobs

import android.content.Context
import android.os.Looper
import android.view.ContextThemeWrapper
import app.api.ApiProvider
import app.api.ApiProvider.getFishbowlAPI
import app.explore.FollowersPresenter
import app.explore.ThreadListPresenter
import app.presenters.HomePresenter
import app.presenters.UserProfilePresenter
import app.ui.callback.FollowerListView
import app.ui.callback.ThreadListView
import app.ui.chat.BowlsAndUserView
import app.ui.chat.MainScreenView
import app.util.findOtherUser
import app.util.setCurrentUser
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.User
import com.vallevia.fishbowl.model.UserThreadModel
import com.vallevia.fishbowl.model.network.EmailLoginBody
import com.vallevia.fishbowl.model.network.ValidateUserRequestBody
import com.vallevia.fishbowl.model.ui.FollowerModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import storage.CacheStore
import java.lang.reflect.Proxy
import java.time.Duration

/** The people jobs (J26, J28, J30), through the presenters their screens create, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class PeopleJobsTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            JobBackend.server
            ApiProvider.reset()
        }
    }

    /** Signs in with the code the backend mails, and keeps the session as the sign-in screens do. */
    private fun signIn(email: String) {
        val api = getFishbowlAPI()
        api.authenticateProvider(EmailLoginBody.createForSignIn(email)).blockingFirst()
        val login = api.loginUser(ValidateUserRequestBody.createForEmail(email, JobBackend.server.lastCodeFor(email))).blockingFirst()
        setCurrentUser(login.user)
        CacheStore.putString("fishbowl_token", login.sessionToken)
    }

    private fun <T> waitFor(what: String, found: () -> T?): T {
        val end = System.currentTimeMillis() + 15_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            found()?.let { return it }
            check(System.currentTimeMillis() < end) { "no $what" }
            Thread.sleep(10)
        }
    }

    /** A screen as its presenter sees it: it records what the presenter shows on it. */
    private class Screen {
        val shown = mutableListOf<Pair<String, List<Any?>>>()
        fun <T : Any> last(call: String): T? = shown.lastOrNull { it.first == call }?.second?.firstOrNull()?.let {
            @Suppress("UNCHECKED_CAST")
            it as T
        }

        inline fun <reified V> view(): V = Proxy.newProxyInstance(V::class.java.classLoader, arrayOf(V::class.java)) { _, m, args ->
            shown += m.name to (args?.toList() ?: emptyList())
            when (m.returnType) {
                Boolean::class.javaPrimitiveType -> false
                Int::class.javaPrimitiveType -> 0
                // A screen's context carries the app's theme.
                Context::class.java -> ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
                List::class.java -> emptyList<Any>()
                String::class.java -> ""
                else -> null
            }
        } as V
    }

    @Test
    fun j28_viewAnotherUsersProfile() {
        signIn("ana@acme.example")
        val screen = Screen()
        UserProfilePresenter(screen.view<BowlsAndUserView>()).loadUser("u-ben")

        val shown = waitFor("Ben's profile shown") { screen.last<User>("showProfile") }
        assertEquals("u-ben", shown.userId)
        assertEquals("Ben", shown.firstName)
    }

    @Test
    fun j30_followAPersonAndSeeItInTheirFollowers() {
        signIn("ana@acme.example")
        val dev = getFishbowlAPI().getUserProfile("u-dev").blockingFirst()
        val following = Screen()
        FollowersPresenter(following.view<FollowerListView>()).toggleFollow(dev, 0)
        val row = waitFor("the follow confirmed") { following.last<FollowerModel>("updateFollower") }
        assertTrue(row.user.isFollowed)

        signIn("dev@mercy.example")
        val followers = Screen()
        FollowersPresenter(followers.view<FollowerListView>()).apply { type = 0 }.loadPage("")
        val list = waitFor("Dev's followers listed") { followers.last<List<*>>("appendFollowers") }
        assertTrue(list.filterIsInstance<FollowerModel>().any { it.user.userId == "u-ana" })
    }

    @Test
    fun j26_requestAChatAndSeeTheThreadListed() {
        signIn("chloe@globex.example")
        val profile = Screen()
        val presenter = UserProfilePresenter(profile.view<BowlsAndUserView>())
        presenter.loadUser("u-dev")
        waitFor("Dev's profile") { profile.last<User>("showUser") }
        presenter.createThread(true)
        val requested = waitFor("the chat requested") { getFishbowlAPI().threads.blockingFirst().firstOrNull { t -> t.users?.any { it.userId == "u-dev" } == true } }

        // The main screen fetches the threads; the messages tab lists them.
        HomePresenter(Screen().view<MainScreenView>()).fetchUserThreads()
        val threads = Screen()
        val listed = waitFor("the thread listed") {
            ThreadListPresenter(threads.view<ThreadListView>()).loadThreads(false)
            threads.last<ArrayList<UserThreadModel>>("setThreadList")?.firstOrNull { it.findOtherUser()?.userId == "u-dev" }
        }
        assertEquals(requested.id, listed.id)
    }
}
