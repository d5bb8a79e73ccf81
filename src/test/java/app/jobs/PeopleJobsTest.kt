package app.jobs

import android.app.Activity
import android.content.Intent
import app.navigation.Navigator
import com.vallevia.fishbowl.model.defmodels.NetworkingUserWithThingInCommon
import com.vallevia.fishbowl.model.ThreadModel
import com.vallevia.fishbowl.ui.activities.AccountDetailsActivity
import com.vallevia.fishbowl.ui.activities.AddEducationActivity
import com.vallevia.fishbowl.ui.activities.CompanyProfileActivity
import com.vallevia.fishbowl.ui.activities.CropImageActivity
import com.vallevia.fishbowl.ui.activities.ExplorePeopleSwipeActivity
import com.vallevia.fishbowl.ui.activities.ChatActivity
import com.vallevia.fishbowl.ui.activities.DmActivity
import com.vallevia.fishbowl.ui.activities.garbefen.GarbeFenActivity
import app.api.FishbowlApi
import com.vallevia.fishbowl.model.network.EmailLoginBody
import com.vallevia.fishbowl.model.network.ValidateUserRequestBody
import com.vallevia.fishbowl.ui.activities.InputExperienceActivity
import com.vallevia.fishbowl.ui.activities.jobs.job_details.JobDetailsActivity
import app.api.ApiProvider
import app.api.ApiProvider.getFishbowlAPI
import com.vallevia.fishbowl.R
import android.net.Uri
import app.util.getCurrentUser
import org.junit.Assert.assertEquals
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

/** The people jobs (J26 to J33) as their users do them on the phone, against the backend stand-in. */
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
        Phone().signOut()
        AuthorizationHolder.instance.authorizationData = UserProfile()
        ChatSocketManager.disconnect()
    }

    @Test
    fun j28_viewAnotherUsersProfileFromALink() {
        val phone = Phone().signIn("ben@acme.example")
        // A link to Dev's profile, opened with the app: his full profile, with what the backend holds of him.
        phone.launch(Uri.parse("fishbowl://profile/u-dev"))
        phone.on<com.vallevia.fishbowl.ui.activities.FullUserProfileActivity>()
        phone.sees("Dev Patel")
        phone.sees("Physician")
        phone.sees("Mercy Hospital")
        phone.sees("State University")

        // Back in the app, he bookmarks Chloe's post, then finds it under his own profile's Bookmarks tab.
        val post = "Anyone moving from data science to ML engineering?"
        val terms = phone.app.getString(R.string.term_and_privacy_string) // accepted once, on the main screen or the post's
        phone.home().rest().apply { while (shows(terms)) tap(R.string.OK) }
        phone.openPost(post).rest().apply { while (shows(terms)) tap(R.string.OK) }
        phone.tap(R.string.more_options).tap("Bookmark post")
        phone.rest().back().on<com.vallevia.fishbowl.ui.activities.mainscreen.MainScreenActivity>()
        phone.tap("Me").tap(R.string.profile_tab_bookmarks)
        phone.sees(post)
        // His Bowls tab lists the bowls he is in.
        phone.tap(R.string.bowls).sees("Product Managers")
    }

    @Test
    fun j30_followAPersonAndSeeItInTheirFollowers() {
        val phone = onTheMainScreen("ben@acme.example")
        // Ben follows Finn from his card among the people in explore.
        phone.openCard("Finn", "Finn Walsh")
        phone.tap(R.string.follow)
        phone.waitFor("the follow stored") { getFishbowlAPI().getUserProfile("u-finn").blockingFirst().isFollowed.takeIf { it } }

        // Finn opens his followers from his own profile and finds Ben there.
        val finn = phone.signOut().signIn("finn@initech.example").launch()
        finn.on<com.vallevia.fishbowl.ui.activities.mainscreen.MainScreenActivity>()
        finn.tap("Me")
        finn.tap("1 follower")
        finn.on<com.vallevia.fishbowl.ui.activities.UserFollowersActivity>()
        finn.sees("Ben Carter")
    }

    /** From the main screen: explore (its terms accepted), the People tab, a search for [query], and [name]'s card. */
    private fun Phone.openCard(query: String, name: String) {
        tapId(R.id.explore_iv)
        tap(R.string.OK) // the terms, accepted once
        tap("People")
        tapId(R.id.search_view)
        type(R.id.search_view, query)
        tap(name)
    }

    @Test
    fun j26_requestAChatAndSeeTheThreadListed() {
        val phone = onTheMainScreen("ben@acme.example")
        // Ben finds Dev among the people in explore, opens his full profile and asks to chat.
        phone.openCard("Dev", "Dev Patel")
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
    fun j26_startAChatFromAPostsProfileCard() {
        val phone = Phone().signIn("chloe@globex.example")
        // Chloe opens Ana's post in Tech Talk, its More options > Show profile, and starts chatting from Ana's card.
        val post = "What is your favourite code review habit?"
        val terms = phone.app.getString(R.string.term_and_privacy_string) // accepted once
        phone.launch(Uri.parse("fishbowl://bowl/b-tech")).rest().apply { while (shows(terms)) tap(R.string.OK) }
        phone.openPost(post).rest().apply { while (shows(terms)) tap(R.string.OK) }
        phone.tap(R.string.more_options).tap(R.string.show_profile)
        phone.tap(R.string.start_chatting)
        // The backend keeps her request to Ana, from the post.
        val requested = phone.waitFor("the chat request stored") { getFishbowlAPI().threads.blockingFirst().firstOrNull { t -> t.users?.any { it.userId == "u-ana" } == true } }
        assertEquals(post, getFishbowlAPI().getPost(requested.sourceContent?.id).blockingFirst().text)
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
        // She leaves the chat and opens it again: the earlier messages show, each once, loaded from the backend.
        phone.back()
        phone.launch(Uri.parse("fishbowl://profile/u-ben/thread/${thread.id}"))
        phone.on<ChatActivity>()
        phone.sees("Hello Ben").sees("Hi Ana").rest()
        while (phone.shows(phone.app.getString(R.string.term_and_privacy_string))) phone.tap(R.string.OK) // the terms, accepted once
        listOf("Hello Ben", "Hi Ana").forEach { m -> assertEquals("\"$m\" rows in ${phone.texts()}", 1, phone.texts().count { it == m }) }
    }

    @Test
    fun j27_leaveAChatFromItsMenu() {
        val phone = Phone().signIn("ana@acme.example")
        val thread = phoneOf("ana@acme.example").createThread(ThreadModel(sourceContentType = 2, signType = 0, userId = "u-finn")).blockingFirst()
        phoneOf("finn@initech.example").acceptThread(thread.id).blockingFirst()
        // Ana opens the chat with Finn from its link, then from her messages, then its menu from the chat's bar, and leaves it.
        phone.launch(Uri.parse("fishbowl://profile/u-finn/thread/${thread.id}")).on<ChatActivity>()
        phone.launch(Uri.parse("fishbowl://threads")).on<DmActivity>()
        phone.rest().apply { while (shows(app.getString(R.string.term_and_privacy_string))) tap(R.string.OK) } // the terms, accepted once
        phone.tap("Finn Walsh").on<ChatActivity>()
        phone.tapId(R.id.toolbar)
        phone.on<com.vallevia.fishbowl.ui.activities.ChatMenuActivity>()
        phone.sees(R.string.block_user)
        phone.tap(R.string.leave_chat)
        // The chat closes with its menu: she is back on her messages.
        phone.on<DmActivity>()
        // Her messages no longer list the chat with Finn.
        phone.launch(Uri.parse("fishbowl://threads"))
        phone.on<DmActivity>()
        phone.rest()
        assertTrue(phone.texts().toString(), phone.texts().none { it.contains("Finn Walsh") })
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
    fun j26_aUserShortOfBowlsJoinsFromTheSuggestionsThenFindsAChatRequestInTheInbox() {
        val request = phoneOf("ana@acme.example").createThread(ThreadModel(sourceContentType = 2, signType = 0, userId = "u-dev")).blockingFirst()
        // Dev, in one bowl, starts the app: past what's new, it asks him to join two more; he joins two of those
        // suggested by tapping them.
        val phone = Phone().signIn("dev@mercy.example").launch()
        phone.on<com.vallevia.fishbowl.ui.activities.NewFeatureActivity>()
        phone.tap(R.string.done).on<GarbeFenActivity>()
        phone.sees(phone.app.resources.getQuantityString(R.plurals.join_bowls, 2, 2))
        phone.tap("Tech Talk")
        phone.tap("Product Managers").tap("Yes, I am a PM").tap(R.string.submit)
        phone.tap(R.string.done).on<com.vallevia.fishbowl.ui.activities.mainscreen.MainScreenActivity>()
        assertEquals(setOf("b-health", "b-tech", "b-pm"), getFishbowlAPI().currentFeeds.blockingFirst().map { it.id }.toSet())
        // From the main screen, his messages: Ana's request, signed by her company, waits there.
        phone.tap(R.string.messages).on<DmActivity>()
        phone.sees("Works at Acme Corp")
        phone.sees("started the conversation")
    }

    @Test
    fun j30_followAPersonFromTheirFullProfile() {
        val phone = onTheMainScreen("ben@acme.example")
        // Ben finds Dev among the people in explore, opens his card, then his full profile.
        phone.openCard("Dev", "Dev Patel")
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
        val phone = onTheMainScreen("finn@initech.example")
        phone.tap(R.string.me).tap(R.string.OK) // the terms, accepted once
        // Finn's profile has nothing about him yet: tapping it opens his account details; he writes a bio and picks his city.
        phone.tap(R.string.empty_profile_about).on<AccountDetailsActivity>()
        phone.type(R.id.user_about_me_et, "Builds things")
        phone.tapId(R.id.user_location_container_rl).on<InputExperienceActivity>()
        phone.type(R.id.input_value_et, "Bos").tap("Boston, MA, USA") // a pick closes the input screen
        phone.on<AccountDetailsActivity>()
        phone.sees("Boston, MA, USA")
        phone.tap("Done").on<com.vallevia.fishbowl.ui.activities.mainscreen.MainScreenActivity>()
        val saved = getFishbowlAPI().getUserProfile("u-finn").blockingFirst()
        assertEquals("Builds things" to "Boston, MA, USA", saved.userBio to saved.location)

        // No education yet: an education saved without a school shows the error and sends nothing; with the school picked
        // from its input screen, it is kept.
        phone.tap(R.string.empty_profile_education).on<AddEducationActivity>()
        phone.tap("Save").sees(R.string.please_add_your_school)
        assertTrue(getFishbowlAPI().getUserProfile("u-finn").blockingFirst().userEducations.isNullOrEmpty())
        phone.tapId(R.id.school_container_rl).on<InputExperienceActivity>()
        phone.type(R.id.input_value_et, "State").tap("State University")
        phone.on<AddEducationActivity>()
        phone.sees("State University")
        // His degree, picked from its typed search; his dates, turned on the From and To wheels.
        phone.tapId(R.id.degree_container_rl).on<InputExperienceActivity>()
        phone.type(R.id.input_value_et, "Bach").tap("Bachelor's")
        phone.on<AddEducationActivity>()
        phone.sees("Bachelor's")
        phone.tapId(R.id.start_date_container_fl).pick(R.id.monthPicker, "September").pick(R.id.yearPicker, "2010").tapId(R.id.done_tv)
        phone.tapId(R.id.end_date_container_fl).pick(R.id.monthPicker, "June").pick(R.id.yearPicker, "2014").tapId(R.id.done_tv)
        phone.sees("Sep 2010").sees("Jun 2014")
        phone.tap("Save").on<com.vallevia.fishbowl.ui.activities.mainscreen.MainScreenActivity>()
        val stored = getFishbowlAPI().getUserProfile("u-finn").blockingFirst().userEducations
        assertEquals(listOf(listOf("State University", "Bachelor's", "Sep 2010", "Jun 2014")),
            stored.map { listOf(it.school?.name, it.degree, it.startDate?.formatOrEmpty("MMM yyyy"), it.graduationDate?.formatOrEmpty("MMM yyyy")) })

        // Finn moved to law: his account details' industry row (he may change his industry) opens the industry change,
        // where he leaves Tech for Law.
        phone.tapId(R.id.edit_about_tv).on<AccountDetailsActivity>()
        phone.tapId(R.id.user_industry_container_rl).tap(R.string.ok)
        phone.on<com.vallevia.fishbowl.ui.activities.change_industry.ChangeIndustryActivity>()
        phone.tap("Tech").tap("Software").tap("Law").tap(R.string.next)
        phone.on<AccountDetailsActivity>()
        assertEquals("Law", getFishbowlAPI().getUserProfile("u-finn").blockingFirst().crowdName)
    }

    @Test
    fun j29_removeThePhotoThenChooseCropAndUploadOne() {
        val phone = onTheMainScreen("ben@acme.example")
        phone.tap(R.string.me).tap(R.string.OK) // the terms, accepted once
        // Ben edits his account details from his profile and removes his photo from the avatar's menu.
        phone.tapId(R.id.edit_about_tv).on<AccountDetailsActivity>()
        phone.tapId(R.id.profile_main_avatar_pav).tap(R.string.remove_photo)
        phone.tap("Done").on<com.vallevia.fishbowl.ui.activities.mainscreen.MainScreenActivity>()
        phone.waitFor("the photo removed") { getFishbowlAPI().getUserProfile("u-ben").blockingFirst().takeIf { it.profileImageUrl == null } }

        // He chooses one from the gallery (outside the app: it answers with a small image in the cache), crops it and saves.
        phone.tapId(R.id.edit_about_tv).on<AccountDetailsActivity>()
        phone.tapId(R.id.profile_main_avatar_pav).tap(R.string.choose_photo)
        val picker = phone.outside.last()
        assertEquals(Intent.ACTION_GET_CONTENT, picker.action)
        val photo = File(phone.app.cacheDir, "picked.png").also { ImageIO.write(BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB), "png", it) }
        phone.answer(picker, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        phone.on<CropImageActivity>()
        phone.tap("Done").on<AccountDetailsActivity>()
        phone.tap("Done").on<com.vallevia.fishbowl.ui.activities.mainscreen.MainScreenActivity>()
        val stored = getFishbowlAPI().getUserProfile("u-ben").blockingFirst().profileImageUrl
        assertTrue(stored != null && stored == getCurrentUser()!!.profileImageUrl)

        // He moved from software to hardware: the Division row asks to confirm, then lists his crowd's divisions.
        phone.tapId(R.id.edit_about_tv).on<AccountDetailsActivity>()
        phone.tapId(R.id.user_division_container_rl).sees(R.string.would_you_like_to_change_division).tap(R.string.OK)
        phone.sees(R.string.select_your_division).tap("Hardware")
        phone.waitFor("the division kept") { getFishbowlAPI().getUserProfile("u-ben").blockingFirst().division?.takeIf { it == "Hardware" } }
        phone.sees("Hardware")
    }

    @Test
    fun j31_turnOnNetworkingInABowlAndSeePeopleInCommon() {
        val phone = Phone().signIn("chloe@globex.example")
        // Chloe opens Tech Talk from its link, then its About tab, and sees all of its networking.
        phone.launch(Uri.parse("fishbowl://bowl/b-tech"))
        phone.sees(R.string.term_and_privacy_string, 30).tap(R.string.OK) // the terms, accepted once
        phone.on<com.vallevia.fishbowl.ui.activities.BowlPostsActivity>()
        phone.sees("Tech Talk").tap(R.string.bowl_tab_about)
        phone.tap(R.string.see_all)
        phone.on<com.vallevia.fishbowl.ui.activities.NetworkingActivity>()
        // Networking is off for her: the screen offers to turn it on; then it lists the people she has things in common with.
        phone.sees(R.string.turn_on_networking)
        phone.tap(R.string.networking)
        phone.sees("Ben Carter")
        // The backend keeps her as networking: Ben sees her among the bowl's networking people.
        val seenByBen = phoneOf("ben@acme.example").getNetworkingUsersWithCommonThings("b-tech", NetworkingUserWithThingInCommon.MUTUAL.type, 0, 21)
        assertTrue(seenByBen.blockingFirst().any { it.userId == "u-chloe" })
    }

    @Test
    fun j31_waveHelloFromThePeopleCards() {
        val phone = onTheMainScreen("ben@acme.example")
        // Ben opens the people he has things in common with in explore, then Chloe's card.
        phone.tapId(R.id.explore_iv)
        phone.tap(R.string.OK) // the terms, accepted once
        phone.tap("People")
        phone.tap("Chloe Kim")
        phone.on<ExplorePeopleSwipeActivity>()
        phone.tap(phone.app.getString(R.string.wave_hello), "Chloe Kim")
        // The chat opens on the thread the backend keeps with his wave.
        phone.on<ChatActivity>()
        val thread = getFishbowlAPI().threads.blockingFirst().first { t -> t.users?.any { it.userId == "u-chloe" } == true }
        assertTrue(getFishbowlAPI().getThreadMessages(thread.id).blockingFirst().any { it.messageData?.text == "waved hello" })
    }

    @Test
    fun j32_searchACompanyAndFollowIt() {
        val phone = onTheMainScreen("ben@acme.example")
        // Ben searches "Glob" in explore, turns to its companies and opens Globex's page.
        phone.tapId(R.id.explore_iv)
        phone.tap(R.string.OK) // the terms, accepted once
        phone.tapId(R.id.search_view)
        phone.type(R.id.search_view, "Glob")
        phone.tap(R.string.companies)
        phone.tap("Globex")
        phone.on<CompanyProfileActivity>()
        // He follows it from its follow sheet: company mentions on, then save.
        phone.tap(R.string.follow)
        phone.tap(R.string.company_mentions)
        phone.tap(R.string.save)
        phone.sees(R.string.following)
        phone.sees("Start a discussion in Globex") // the page's discussions, reloaded after the follow
        assertTrue(getFishbowlAPI().getCompanyProfile("co-globex").blockingFirst().following)
    }

    @Test
    fun j32_theCompanyTabListsTheCompanysPosts() {
        val phone = onTheMainScreen("ben@acme.example")
        phone.tap(R.string.my_company)
        // The company bowl's tutorial and the terms show once each, when still due.
        val post = "Lunch and learn on Friday in the big room."
        phone.waitFor("Acme's post in the company bowl", 30_000) {
            when {
                // A sheet tapped once may close while the next tap looks for it (its answer arrives): that tap may find none.
                phone.shows("By continuing you agree") -> null.also { runCatching { phone.tap(R.string.OK, 2) } }
                phone.shows(RuntimeEnvironment.getApplication().getString(R.string.skip)) -> null.also { runCatching { phone.tap(R.string.skip, 2) } }
                else -> runCatching { phone.scrollTo(post, 1) }.isSuccess.takeIf { it }
            }
        }
    }

    @Test
    fun j33_openAPartnerJobThenFilterByLocationAndSearch() {
        val phone = onTheMainScreen("ben@acme.example")
        // The header's Jobs tab lists the partner job for Ben's title and city; its row opens it.
        phone.tap(R.string.home_header_tab_jobs)
        phone.tap("Globex")
        phone.on<JobDetailsActivity>()
        phone.sees("Own the roadmap for our exports platform.")
        phone.tap("Back")
        // The location filter lists the places that match what he types; in Austin no Product Manager job shows.
        phone.tapNth("New York, NY", -1) // the header's location filter, above the job's row
        phone.type(R.id.d_jf_location_name_et, "Aus")
        phone.tap("Austin, TX")
        phone.sees(R.string.not_finding_what_your_are_looking_for)
        // The search filter suggests job titles as he types; the Data Scientist job in Austin shows.
        phone.tapNth("Product Manager", -1) // the header's search filter
        phone.type(R.id.d_jq_query_name_et, "Data")
        phone.tap("Data Scientist")
        phone.sees("Initech")
    }

    @Test
    fun j27_aRequestCanceledInAnotherChatLeavesTheOpenChatOpen() {
        val chloe = phoneOf("chloe@globex.example")
        val open = phoneOf("ben@acme.example").createThread(ThreadModel(sourceContentType = 2, signType = 0, userId = "u-finn")).blockingFirst()
        val other = chloe.createThread(ThreadModel(sourceContentType = 2, signType = 0, userId = "u-finn")).blockingFirst()
        // Finn opens Ben's request from its link; meanwhile Chloe cancels her own request to him.
        val phone = onTheMainScreen("finn@initech.example")
        phone.launch(Uri.parse("fishbowl://profile/u-ben/thread/${open.id}")).on<ChatActivity>()
        phone.rest()
        chloe.cancelThread(other.id).blockingFirst()
        // Ben's chat, not canceled, stays open.
        phone.rest().on<ChatActivity>()
    }

    @Test
    fun j27_someoneLeavingAnotherChatLeavesTheOpenChatOpenToPost() {
        val ana = phoneOf("ana@acme.example")
        val open = ana.createThread(ThreadModel(sourceContentType = 2, signType = 0, userId = "u-ben")).blockingFirst()
        phoneOf("ben@acme.example").acceptThread(open.id).blockingFirst()
        val chloe = phoneOf("chloe@globex.example")
        val other = chloe.createThread(ThreadModel(sourceContentType = 2, signType = 0, userId = "u-ana")).blockingFirst()
        ana.acceptThread(other.id).blockingFirst()
        // Ana opens her chat with Ben from its link; meanwhile Chloe leaves her own chat with Ana.
        val phone = Phone().signIn("ana@acme.example")
        phone.launch(Uri.parse("fishbowl://profile/u-ben/thread/${open.id}")).on<ChatActivity>()
        phone.rest()
        chloe.leaveThread(other.id).blockingFirst()
        phone.rest().apply { while (shows(app.getString(R.string.term_and_privacy_string))) tap(R.string.OK) } // the terms, accepted once
        // Ben is still in the open chat: Ana writes to him and sends.
        phone.type(R.id.message_et, "Still on for Friday?")
        phone.tap(R.string.send)
        phone.waitFor("the message stored") { ana.getThreadMessages(open.id).blockingFirst().firstOrNull { it.messageData?.text == "Still on for Friday?" } }
    }

    @Test
    fun j27_unarchivingTheOnlyArchivedChatShowsTheEmptyArchive() {
        val ben = phoneOf("ben@acme.example")
        ben.archiveThread(ben.createThread(ThreadModel(sourceContentType = 2, signType = 0, userId = "u-sam")).blockingFirst().id).blockingFirst()
        // Ben opens his messages, then their Archived tab, swipes his request to Sam open and taps Unarchive at its end.
        val phone = onTheMainScreen("ben@acme.example")
        phone.tap(R.string.messages).on<DmActivity>()
        phone.rest().apply { while (shows(app.getString(R.string.term_and_privacy_string))) tap(R.string.OK) } // the terms, accepted once
        phone.tap(R.string.archived)
        phone.swipe("Sam Rivera").tapAt("Sam Rivera", 0.95f)
        // The archive is empty: it says where his chats will show up.
        phone.sees(R.string.your_chats_will_show_up_here)
    }
}
