package app.jobs

import android.content.Context
import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.adapters.ChatAdapter
import app.events.EventBus
import app.events.EventType
import app.explore.CompanySearchPresenter
import app.jobs.JobFeedViewModel
import app.navigation.IntentFactory
import app.navigation.Navigator
import app.support.NetworkingCache
import app.support.SessionState
import app.presenters.CompanyProfilePresenter
import app.presenters.NetworkingPresenter
import app.presenters.ExplorePeoplePresenter
import app.ui.chat.UserSelectionView
import com.vallevia.fishbowl.model.defmodels.NetworkingUserWithThingInCommon
import app.presenters.ProfileEditPresenter
import app.ui.callback.CompanyListView
import app.ui.chat.CompanyProfileView
import app.ui.chat.ProfileEditView
import app.ui.chat.ReportView
import com.vallevia.fishbowl.model.NetworkingUserModel
import com.vallevia.fishbowl.model.Company
import com.vallevia.fishbowl.model.CompanyFollowState
import com.vallevia.fishbowl.model.ThreadModel
import com.vallevia.fishbowl.model.chat.ChatPostModel
import com.vallevia.fishbowl.model.network.UpdateProfileBody
import com.vallevia.fishbowl.ui.activities.AccountDetailsActivity
import com.vallevia.fishbowl.ui.activities.AddEducationActivity
import com.vallevia.fishbowl.ui.activities.CompanyProfileActivity
import com.vallevia.fishbowl.ui.activities.CropImageActivity
import com.vallevia.fishbowl.ui.activities.ExplorePeopleSwipeActivity
import com.vallevia.fishbowl.model.PostModel
import feed.FeedAdapter
import com.vallevia.fishbowl.ui.activities.ChatActivity
import com.vallevia.fishbowl.ui.activities.DmActivity
import app.api.FishbowlApi
import com.vallevia.fishbowl.model.network.EmailLoginBody
import com.vallevia.fishbowl.model.network.ValidateUserRequestBody
import com.vallevia.fishbowl.ui.activities.InputExperienceActivity
import com.vallevia.fishbowl.ui.activities.jobs.job_details.JobDetailsActivity
import org.robolectric.Robolectric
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
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.User
import com.vallevia.fishbowl.model.UserThreadModel
import com.vallevia.fishbowl.model.ui.FollowerModel
import android.net.Uri
import android.view.inputmethod.EditorInfo
import androidx.appcompat.app.AppCompatActivity
import app.dialogs.JobSearchFilterDialog
import app.dialogs.JobsLocationDialog
import app.util.getCurrentUser
import com.afollestad.materialdialogs.MaterialDialog
import org.junit.Assert.assertEquals
import org.robolectric.shadows.ShadowDialog
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.After
import app.chat.socket.ChatSocketManager
import app.onboarding.AuthorizationHolder
import app.profile.UserProfile
import session.UserSessionManager
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.util.ReflectionHelpers
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy
import java.time.Duration

/** The people jobs (J26 to J33), through the presenters their screens create, against the backend stand-in. */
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

    /** Each job starts with no screen of an earlier test left as the one the app navigates from. */
    @Before
    fun noScreenYet() {
        ReflectionHelpers.setField(Navigator.getInstance(), "activityRef", null)
        UserSessionManager.getInstance().clearSession() // the phone starts signed out
    }

    /** What a session on the phone left running in the process (onboarding's progress, the chat socket) ends with it. */
    @After
    fun endSession() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        AuthorizationHolder.instance.authorizationData = UserProfile()
        ChatSocketManager.disconnect()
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
        val phone = onTheMainScreen("ben@acme.example")
        // Ben finds Dev among the people in explore, opens his full profile and asks to chat.
        phone.tapId(R.id.explore_iv)
        phone.tap(R.string.OK) // the terms, accepted once
        phone.tap("People")
        phone.tapId(R.id.search_view)
        phone.type(R.id.search_view, "Dev")
        phone.tap("Dev Patel")
        phone.tap(R.string.view_full_profile)
        phone.on<com.vallevia.fishbowl.ui.activities.FullUserProfileActivity>()
        phone.tap(R.string.start_chatting)
        phone.on<ChatActivity>()
        val requested = getFishbowlAPI().threads.blockingFirst().first { t -> t.users?.any { it.userId == "u-dev" } == true }
        assertEquals("u-ben", requested.creatorId)
        // His messages list the chat with Dev.
        phone.launch(Uri.parse("fishbowl://threads"))
        phone.on<DmActivity>()
        phone.sees("Dev Patel")
    }

    @Test
    fun j27_sendAndReceiveChatMessages() {
        val phone = Phone().signIn("ana@acme.example")
        val ben = phoneOf("ben@acme.example")
        val thread = phoneOf("ana@acme.example").createThread(ThreadModel(sourceContentType = 2, signType = 0, userId = "u-ben")).blockingFirst()
        ben.acceptThread(thread.id).blockingFirst()
        // Ana opens the chat from its link, writes to Ben and sends.
        phone.launch(Uri.parse("fishbowl://profile/u-ben/thread/${thread.id}"))
        phone.on<ChatActivity>()
        phone.type(R.id.message_et, "Hello Ben")
        phone.tap(R.string.send)
        phone.waitFor("the message stored") { ben.getThreadMessages(thread.id).blockingFirst().firstOrNull { it.messageData?.text == "Hello Ben" } }
        phone.sees("Hello Ben")
        // Ben answers from his phone; his message shows on Ana's open chat.
        ben.sendThreadMessage(thread.id, com.vallevia.fishbowl.model.chat.MessageData(0, "Hi Ana")).blockingFirst()
        phone.sees("Hi Ana")
    }

    /** The app on another user's phone: their own session with the backend, apart from the one on the phone under test. */
    private fun phoneOf(email: String): FishbowlApi {
        val auth = ApiProvider.getFishbowlAuthorization()
        auth.authenticateProvider(EmailLoginBody.createForSignIn(email)).blockingFirst()
        val key = auth.loginUser(ValidateUserRequestBody.createForEmail(email, JobBackend.server.lastCodeFor(email))).blockingFirst().sessionToken!!
        val client = okhttp3.OkHttpClient.Builder().addInterceptor { it.proceed(it.request().newBuilder().header("session-key", key).build()) }.build()
        return retrofit2.Retrofit.Builder().baseUrl(JobBackend.server.baseUrl().removeSuffix("/") + "/").client(client)
            .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create(app.json.adapters.GsonFactory.buildGson()))
            .addCallAdapterFactory(retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory.create()).build().create(FishbowlApi::class.java)
    }

    /** The user signs in and starts the app from its icon; closing what's new leads to the main screen. */
    private fun onTheMainScreen(email: String): Phone {
        val phone = Phone().signIn(email).launch()
        phone.on<com.vallevia.fishbowl.ui.activities.NewFeatureActivity>()
        phone.tap(R.string.done)
        phone.on<com.vallevia.fishbowl.ui.activities.mainscreen.MainScreenActivity>()
        return phone
    }

    @Test
    fun j26_theInboxListsAChatRequest() {
        val request = phoneOf("ana@acme.example").createThread(ThreadModel(sourceContentType = 2, signType = 0, userId = "u-chloe")).blockingFirst()
        val phone = Phone().signIn("chloe@globex.example")
        // Chloe opens Ana's request from its link, then her messages.
        phone.launch(Uri.parse("fishbowl://profile/u-ana/thread/${request.id}"))
        phone.on<ChatActivity>()
        phone.back()
        phone.launch(Uri.parse("fishbowl://threads"))
        phone.on<DmActivity>()
        // The inbox row: Ana as she signed the request (by her company), and the request itself.
        phone.sees("Works at Acme Corp")
        phone.sees("started the conversation")
    }

    @Test
    fun j30_followAPersonFromTheirFullProfile() {
        val phone = onTheMainScreen("ben@acme.example")
        // Ben finds Dev among the people in explore, opens his card, then his full profile.
        phone.tapId(R.id.explore_iv)
        phone.tap(R.string.OK) // the terms, accepted once
        phone.tap("People")
        phone.tapId(R.id.search_view)
        phone.type(R.id.search_view, "Dev")
        phone.tap("Dev Patel")
        phone.tap(R.string.view_full_profile)
        phone.on<com.vallevia.fishbowl.ui.activities.FullUserProfileActivity>()
        phone.tap(R.string.follow)
        phone.sees(R.string.following)
        assertTrue(getFishbowlAPI().getUserProfile("u-dev").blockingFirst().isFollowed)
    }

    @Test
    fun j32_aCompanyWithNoDiscussionsAsksForOne() {
        val phone = Phone().signIn("ana@acme.example")
        phone.launch(Uri.parse("fishbowl://company/co-globex"))
        phone.on<CompanyProfileActivity>()
        phone.sees("Start a discussion in Globex")
        phone.sees(R.string.ask_a_question)
    }

    @Test
    fun j29_editTheProfileAndAddAnEducation() {
        signIn("ana@acme.example")
        val profile = Screen()
        ProfileEditPresenter(profile.view<ProfileEditView>()).saveProfile(UpdateProfileBody().apply { setBio("Builds things"); setLocation("Austin, TX") }, null)
        waitFor("the profile saved") { profile.shown.firstOrNull { it.first == "closeScreen" } }
        assertEquals("Builds things", getFishbowlAPI().getUserProfile("u-ana").blockingFirst().userBio)

        // The education screen: the school comes from the input screen it opens, then save.
        val education = Robolectric.buildActivity(AddEducationActivity::class.java).setup().get()
        education.findViewById<View>(R.id.school_container_rl).performClick()
        val editor = shadowOf(education).nextStartedActivityForResult
        val input = Robolectric.buildActivity(InputExperienceActivity::class.java, editor.intent).setup().get()
        input.findViewById<EditText>(R.id.input_value_et).setText("State University")
        shadowOf(input).clickMenuItem(R.id.done_menu)
        shadowOf(education).receiveResult(editor.intent, Activity.RESULT_OK, shadowOf(input).resultIntent)
        assertEquals("State University", education.findViewById<TextView>(R.id.school_name_tv).text.toString())
        shadowOf(education).clickMenuItem(R.id.save)
        waitFor("the education saved") { education.isFinishing.takeIf { it } }
        val stored = getFishbowlAPI().getUserProfile("u-ana").blockingFirst().userEducations
        assertTrue(stored.any { it.school?.name == "State University" })
    }

    /** On the account screen: taps the avatar and picks the photo option [option] from its menu. */
    private fun photoOption(account: Activity, option: Int) {
        account.findViewById<View>(R.id.profile_main_avatar_pav).performClick()
        val menu = waitFor("the photo menu") { (ShadowDialog.getLatestDialog() as? MaterialDialog)?.takeIf { it.items != null } }
        menu.onItemSelected(menu, View(menu.context), option, menu.items!![option], false)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun j29_removeThePhotoThenChooseCropAndUploadOne() {
        signIn("chloe@globex.example")
        val account = Robolectric.buildActivity(AccountDetailsActivity::class.java).setup().get()
        photoOption(account, 3) // choose, LinkedIn, take, remove
        shadowOf(account).clickMenuItem(R.id.done_menu)
        waitFor("the photo removed") { account.isFinishing.takeIf { it } }
        assertEquals(null, getFishbowlAPI().getUserProfile("u-chloe").blockingFirst().profileImageUrl)

        // With no photo: one chosen from the gallery (a small image in the cache) and cropped is uploaded.
        val again = Robolectric.buildActivity(AccountDetailsActivity::class.java).setup().get()
        photoOption(again, 0)
        val picker = shadowOf(again).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.action)
        val photo = File(again.cacheDir, "picked.png").also { ImageIO.write(BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB), "png", it) }
        shadowOf(again).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        val cropping = shadowOf(again).nextStartedActivityForResult
        val crop = Robolectric.buildActivity(CropImageActivity::class.java, cropping.intent).setup().get()
        shadowOf(crop).clickMenuItem(R.id.done_menu)
        waitFor("the photo cropped") { crop.isFinishing.takeIf { it } }
        shadowOf(again).receiveResult(cropping.intent, shadowOf(crop).resultCode, shadowOf(crop).resultIntent)
        shadowOf(again).clickMenuItem(R.id.done_menu)
        waitFor("the profile saved") { again.isFinishing.takeIf { it } }
        val stored = getFishbowlAPI().getUserProfile("u-chloe").blockingFirst().profileImageUrl
        assertTrue(stored != null && stored == getCurrentUser()!!.profileImageUrl)
    }

    @Test
    fun j29_anEducationWithoutASchoolIsNotSent() {
        signIn("ben@acme.example")
        val before = getFishbowlAPI().getUserProfile("u-ben").blockingFirst().userEducations.orEmpty().size
        val education = Robolectric.buildActivity(AddEducationActivity::class.java).setup().get()
        shadowOf(education).clickMenuItem(R.id.save)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertEquals(View.VISIBLE, education.findViewById<View>(R.id.education_error_tv).visibility)
        assertTrue(!education.isFinishing)
        assertEquals(before, getFishbowlAPI().getUserProfile("u-ben").blockingFirst().userEducations.orEmpty().size)
    }

    @Test
    fun j31_networkingShowsPeopleWithThingsInCommon() {
        signIn("ana@acme.example")
        val screen = Screen()
        val presenter = NetworkingPresenter(screen.view<ReportView>()).apply { initDisposables() }
        presenter.loadBowl("b-tech")
        waitFor("the bowl bound") { screen.last<String>("showReportError") }
        presenter.setNetworkingEnabled(true)
        val rows = waitFor("people listed") { screen.last<ArrayList<*>>("showReportItems")?.takeIf { it.isNotEmpty() } }
        val listed = rows.filterIsInstance<NetworkingUserModel>().map { it.user.userId }
        assertTrue("u-ben" in listed && "u-ana" !in listed)

        // "See all" of a section outside a bowl: people with things in common across the app.
        val more = Screen()
        ExplorePeoplePresenter(more.view<UserSelectionView>()).loadUsers(NetworkingUserWithThingInCommon.COMPANIES)
        assertTrue(waitFor("people in common") { more.last<ArrayList<User>>("showSelectedUsers") }.any { it.userId == "u-ben" })

        // Ana now networks in the bowl: Ben sees her there.
        signIn("ben@acme.example")
        assertTrue(getFishbowlAPI().getNetworkingUsersWithCommonThings("b-tech", NetworkingUserWithThingInCommon.MUTUAL.type, 0, 21).blockingFirst().any { it.userId == "u-ana" })
    }

    @Test
    fun j31_waveHelloFromTheSwipeCards() {
        signIn("chloe@globex.example")
        val list = Screen()
        val people = ExplorePeoplePresenter(list.view<UserSelectionView>()).apply { loadUsers(NetworkingUserWithThingInCommon.COMPANIES) }
        val ben = waitFor("people in common") { list.last<ArrayList<User>>("showSelectedUsers")?.firstOrNull { it.userId == "u-ben" } }
        people.userClickListener(ben, NetworkingUserWithThingInCommon.COMPANIES)
        val swipe = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val cards = Robolectric.buildActivity(ExplorePeopleSwipeActivity::class.java, swipe).setup().get().findViewById<RecyclerView>(R.id.explore_people_swipe_rv)
        val index = NetworkingCache.usersByThing[NetworkingUserWithThingInCommon.COMPANIES]!!.indexOfFirst { it.userId == "u-ben" }
        val card = waitFor("Ben's card") { cards.findViewHolderForAdapterPosition(index)?.itemView }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)) // a phone's clock is long past boot; the card's throttle drops taps in its first 2 s
        card.findViewById<View>(R.id.wave_hello_tv).performClick()

        val thread = waitFor("the wave stored") { getFishbowlAPI().threads.blockingFirst().firstOrNull { t -> t.users?.any { it.userId == "u-ben" } == true } }
        assertTrue(getFishbowlAPI().getThreadMessages(thread.id).blockingFirst().any { it.messageData?.text == "waved hello" })
        assertEquals(ChatActivity::class.java.name, waitFor("the chat opened") { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }.component?.className)
    }

    @Test
    fun j32_searchACompanyAndFollowIt() {
        signIn("ben@acme.example")
        val search = Screen()
        CompanySearchPresenter(search.view<CompanyListView>()).apply { start2() }.searchCompanies("Glob")
        val found = waitFor("Globex found") { search.last<ArrayList<Company>>("showCompanies")?.firstOrNull() }
        assertEquals("Globex", found.name)

        val page = Screen()
        val profile = CompanyProfilePresenter(page.view<CompanyProfileView>()).apply { setCompanyId(found.id) }
        profile.loadCompany()
        assertEquals("Globex", waitFor("the company page") { page.last<String>("setCompanyName") })
        profile.sendFollowState(CompanyFollowState(true, false))
        waitFor("the follow stored") { getFishbowlAPI().getCompanyProfile(found.id).blockingFirst().takeIf { it.following } }
    }

    @Test
    fun j32_aCompanyPageListsItsDiscussions() {
        signIn("ana@acme.example")
        val intent = IntentFactory().createCompanyProfileByIdIntent(RuntimeEnvironment.getApplication(), "co-acme")
        val page = Robolectric.buildActivity(CompanyProfileActivity::class.java, intent).setup().get()
        val posts = waitFor("the company bowl's posts") {
            (page.findViewById<RecyclerView>(R.id.company_discussions_rv)?.adapter as? FeedAdapter)?.models?.filterIsInstance<PostModel>()?.takeIf { it.isNotEmpty() }
        }
        assertTrue(posts.any { it.text == "Lunch and learn on Friday in the big room." })
    }

    @Test
    fun j33_browsePartnerJobsAndOpenOne() {
        signIn("ben@acme.example")
        SessionState.defaultState = null // a new session: no job search held from another user's
        val jobs = JobFeedViewModel()
        jobs.loadData()
        val job = waitFor("jobs for Ben's title") { jobs.jobs.value?.firstOrNull() }
        assertEquals("Product Manager", job.jobHeader?.jobTitleText)
        jobs.openJob(job)
        val details = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(JobDetailsActivity::class.java.name, details.component?.className)
        Robolectric.buildActivity(JobDetailsActivity::class.java, details).setup()
    }

    @Test
    fun j33_filterPartnerJobsByLocationAndSearch() {
        signIn("ben@acme.example")
        SessionState.defaultState = null
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        Navigator.getInstance().trackActivity(host) // as the main screen that hosts the jobs tab does
        val jobs = JobFeedViewModel().apply { loadData() }
        waitFor("jobs for Ben's title") { jobs.jobs.value?.firstOrNull() }

        // The location filter: the places the backend finds for what Ben types; he picks Austin.
        jobs.applyFilter("location")
        val places = waitFor("the location filter") { host.supportFragmentManager.fragments.filterIsInstance<JobsLocationDialog>().firstOrNull()?.view }
        val rows = places.findViewById<RecyclerView>(R.id.d_jf_filter_names_rv)
        fun row(name: String) = waitFor(name) { rows.findViewHolderForAdapterPosition(0)?.itemView?.takeIf { (it as? TextView)?.text?.toString() == name } }
        row("New York, NY")
        places.findViewById<EditText>(R.id.d_jf_location_name_et).setText("Aus")
        row("Austin, TX").performClick()
        waitFor("no Product Manager in Austin") { jobs.emptyJobsData.value?.takeIf { it } }
        assertEquals("Austin, TX", jobs.defaultState.value?.location?.locationName)

        // The search filter: Ben searches "Data" in Austin.
        jobs.applyFilter("search")
        val search = waitFor("the search filter") { host.supportFragmentManager.fragments.filterIsInstance<JobSearchFilterDialog>().firstOrNull()?.view }
        search.findViewById<EditText>(R.id.d_jq_query_name_et).apply { setText("Data") }.onEditorAction(EditorInfo.IME_ACTION_DONE)
        val found = waitFor("jobs found") { jobs.jobs.value?.takeIf { it.isNotEmpty() } }
        assertEquals(listOf("Data Scientist"), found.map { it.jobHeader?.jobTitleText })
        waitFor("the search filter closed") { host.supportFragmentManager.fragments.none { it is JobSearchFilterDialog }.takeIf { it } }
    }
}
