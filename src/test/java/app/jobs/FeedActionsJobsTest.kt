package app.jobs

import android.Manifest
import android.content.ClipboardManager
import android.provider.ContactsContract
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.recyclerview.widget.RecyclerView
import app.adapters.NotificationsAdapter
import app.api.ApiProvider
import app.api.ApiProvider.getFishbowlAPI
import com.onesignal.OSNotification
import com.onesignal.OneSignal
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.MessageData
import com.vallevia.fishbowl.model.PostModel
import com.vallevia.fishbowl.model.ReactionType
import com.vallevia.fishbowl.model.RequestPostBody
import com.vallevia.fishbowl.model.network.contacts.BackendContactForInvites
import com.vallevia.fishbowl.model.network.contacts.BackendContactsBodyForInvites
import com.vallevia.fishbowl.ui.activities.ExploreActivity
import com.vallevia.fishbowl.ui.activities.PostDetailsActivity
import com.vallevia.fishbowl.ui.activities.mainscreen.MainScreenActivity
import com.vallevia.fishbowl.ui.activities.rensaria.RensaRiaActivity
import com.vallevia.fishbowl.ui.activities.report.ReportActivity
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The post actions, safety, search and notification jobs (J20's reactions, J21–J24; J20's likes are in FeedJobsTest), from their screens against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class FeedActionsJobsTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            JobBackend.server
            ApiProvider.reset()
        }
    }

    /** The next test's user signs in afresh, whatever this one left on screen. */
    @After
    fun handBack() {
        Phone().signOut().idle(1000)
    }

    /** The app's terms, shown once on a main or explore screen half a second after the user comes to it: accepted. */
    private fun Phone.acceptTerms(): Phone = also {
        idle(1000)
        while (shows(app.getString(R.string.term_and_privacy_string))) tap(R.string.OK)
    }

    private fun post(bowlId: String, text: String): PostModel =
        getFishbowlAPI().getFeedPosts(bowlId, 0, 100, null, null, 0.toByte()).blockingFirst().posts.first { it.text == text }

    @Test
    fun j20_aReactionPickedFromTheLikePopup() {
        val text = "Lunch and learn on Friday in the big room."
        val phone = Phone().signIn("ben@acme.example").home().acceptTerms().openPost(text)
        // Ben presses and holds Like on Ana's post: the reactions come up over it, and he picks Funny.
        phone.longPress(phone.app.getString(R.string.like))
        phone.press(R.string.funny)
        val post = bowlPosts("b-acme").first { it.text == text }
        phone.waitFor("Ben's reaction kept as Funny") {
            getFishbowlAPI().getPost(post.id).blockingFirst().likes.firstOrNull { it.userId == "u-ben" }?.reactionType?.takeIf { it == ReactionType.FUNNY }
        }
    }

    @Test
    fun j21_unsubscribePinAndDeleteFromThePostMenu() {
        // Ben leads Product Managers; the post he wrote there is on his home feed.
        val phone = Phone().signIn("ben@acme.example")
        val api = getFishbowlAPI()
        val mine = api.createPost(RequestPostBody(messageData = MessageData(text = "Pin me, then let me go."), feedId = "b-pm")).blockingFirst()
        phone.home().acceptTerms().openPost(mine.text!!)

        // The author follows his post from the start; he unsubscribes from its menu.
        phone.tap(R.string.more_options)
        phone.tap("Unsubscribe from post")
        phone.waitFor("the subscription dropped") { api.getPostMeta(mine.id).blockingFirst().subscriptions!!.subscribed.takeIf { !it } }
        phone.waitFor("the screen told of it") { ShadowToast.getTextOfLatestToast()?.takeIf { it == phone.app.getString(R.string.unsubscribed) } }

        // Pin asks to confirm, then for how long.
        phone.tap(R.string.more_options)
        phone.tap(R.string.pin_post)
        phone.tap(R.string.confirm)
        phone.tap("Forever")
        phone.waitFor("the post pinned") { api.getPinnedPosts("feed", "b-pm", 0, 20).blockingFirst().any { it.id == mine.id }.takeIf { it } }

        phone.tap(R.string.more_options)
        phone.tap("Delete post")
        phone.waitFor("the post gone from the bowl") { bowlPosts("b-pm").none { it.id == mine.id }.takeIf { it } }
        // Its screen closes: Ben is back on his home feed, which no longer lists it.
        phone.on<MainScreenActivity>()
        phone.rest()
        assertFalse(phone.shows(mine.text!!))
    }

    @Test
    fun j21_shareAPostWithACoworkerAndCopyItsLink() {
        // Ben's phone holds his contacts, and lets the app read them.
        Robolectric.setupContentProvider(BowlsJobsTest.DeviceContacts::class.java, ContactsContract.AUTHORITY)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS)
        val phone = Phone().signIn("ben@acme.example").home().acceptTerms()
        val post = bowlPosts("b-tech").first { it.text == "What is your favourite code review habit?" }
        phone.openPost(post.text!!)
        phone.tap(R.string.more_options)
        phone.tap(R.string.share_post)

        // "Copy link" comes first among the share targets: the post's link goes on the clipboard.
        phone.tap(R.string.copy_link)
        val clipboard = phone.app.getSystemService(ClipboardManager::class.java)
        phone.waitFor("the post's link on the clipboard") { clipboard.primaryClip?.getItemAt(0)?.text?.takeIf { it.endsWith(post.id!!) } }

        // Ana, his coworker, is listed; sending it to her starts their thread with the post in it.
        phone.scrollTo("Ana Lopez")
        phone.tap(phone.app.getString(R.string.send), "Ana Lopez")
        val api = getFishbowlAPI()
        phone.waitFor("the post in Ben's thread with Ana") {
            api.threads.blockingFirst().any { t -> api.getThreadMessages(t.id).blockingFirst().any { it.messageData?.postId == post.id } }.takeIf { it }
        }
    }

    @Test
    fun j22_reportAPostSeeTheReportsStatusAndBlockItsAuthor() {
        val text = "Anyone moving from data science to ML engineering?"
        val phone = Phone().signIn("ben@acme.example").home().acceptTerms().openPost(text)

        // Ben reports Chloe's post as spam: the reason, then Submit at the end of the confirmation.
        phone.tap(R.string.more_options).tap("Report post")
        phone.on<ReportActivity>()
        phone.scrollTo(R.string.report_spam_title).tap(R.string.report_spam_title)
        phone.scrollTo(R.string.submit_report).tap(R.string.submit_report)
        phone.on<PostDetailsActivity>()

        // Blocking the post from its menu hides its author's posts from Ben.
        phone.tap(R.string.more_options).tap("Block post")
        phone.waitFor("Chloe's posts hidden") { bowlPosts("b-tech").none { it.userId == "u-chloe" }.takeIf { it } }

        // The backend tells the reporter it is reviewing; that notification opens the report's status.
        phone.home().tapId(R.id.tab_notification_icon).acceptTerms()
        phone.tap("Thanks, we are reviewing your report")
        phone.on<RensaRiaActivity>()
        phone.sees(text).sees(R.string.report_spam_title)
    }

    @Test
    fun j22_reportAPersonFromTheirProfileCard() {
        // Finn opens Ben's post, signed with his name, and its More options > Show profile: his card.
        val phone = Phone().signIn("finn@initech.example").home().acceptTerms().openPost("Hiring for two PM roles at Acme, ask me anything.")
        phone.tap(R.string.more_options).tap(R.string.show_profile)
        // The card's report button offers to block or to report him; Finn reports him as spam.
        phone.tap(R.string.report).tap(R.string.report)
        phone.on<ReportActivity>()
        phone.scrollTo(R.string.report_spam_title).tap(R.string.report_spam_title)
        phone.scrollTo(R.string.submit_report).tap(R.string.submit_report)
        // The backend keeps the report on Ben, and tells Finn it is reviewing it.
        val api = getFishbowlAPI()
        phone.waitFor("the report on Ben kept") {
            api.notifications.blockingFirst().mapNotNull { n -> n.pushNotificationPayload?.takeIf { it.subPage == "report" }?.subPageId }
                .map { api.getReport(it).blockingFirst() }.firstOrNull { it.reportType == 2 && it.payloadText == "Ben Carter" }
        }
    }

    @Test
    fun j22_aReportsSuggestedStepShowsItsTitleAboveWhatToDo() {
        val phone = Phone().signIn("ben@acme.example").home().acceptTerms().openPost("Lunch and learn on Friday in the big room.")
        // Ben starts to report the post as spam: the confirmation suggests another step, its title as the bulleted heading, what to do under it.
        phone.tap(R.string.more_options).tap("Report post")
        phone.on<ReportActivity>()
        phone.scrollTo(R.string.report_spam_title).tap(R.string.report_spam_title)
        val title = phone.app.getString(R.string.report_issue_other_step_suggest_relevant_bowl_title)
        val whatToDo = phone.app.getString(R.string.report_issue_other_step_suggest_relevant_bowl_subtitle)
        phone.scrollTo(whatToDo).sees(title)
        assertTrue(phone.top(title) < phone.top(whatToDo))
    }

    /** How far down its Compose screen, in the topmost window, the text [text] starts. */
    private fun Phone.top(text: String): Float {
        fun all(v: View): Sequence<View> = sequenceOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).asSequence().flatMap { all(g.getChildAt(it)) } } ?: emptySequence())
        fun tree(n: SemanticsNode): Sequence<SemanticsNode> = sequenceOf(n) + n.children.asSequence().flatMap { tree(it) }
        return all(windows().first()).filterIsInstance<ViewRootForTest>().flatMap { tree(it.semanticsOwner.unmergedRootSemanticsNode) }
            .first { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }.boundsInRoot.top
    }

    /** Opens the explore screen from the home feed (its terms accepted once), on the tab named [tab]. */
    private fun Phone.explore(tab: String): Phone = also {
        tapId(R.id.explore_iv)
        on<ExploreActivity>()
        acceptTerms()
        tap(tab)
    }

    /** Types [query] into the explore screen's search bar; the rows that show [found] come, the one that shows [notFound] goes. */
    private fun Phone.search(query: String, found: String, notFound: String) {
        rest() // the tab's list for the query it was opened with comes first (a later answer would replace the results)
        tapId(R.id.search_view)
        type(R.id.search_view, query)
        // The list shows every row before the search answers.
        waitFor("the results for \"$query\"") { (shows(found) && !shows(notFound)).takeIf { it } }
    }

    @Test
    fun j23_searchPostsFromTheExploreScreen() {
        val phone = Phone().signIn("ben@acme.example").home().acceptTerms()
        // Explore opens on Threads, which lists the top posts; Ben then searches the posts.
        phone.tapId(R.id.explore_iv).on<ExploreActivity>()
        phone.acceptTerms().sees("What is your favourite code review habit?")
        phone.tap("Posts")
        phone.search("code review", "What is your favourite code review habit?", "Anyone moving from data science to ML engineering?")
        // Ben opens the post found and comes back: the search still finds posts, for the same query and a new one.
        phone.openPost("What is your favourite code review habit?").back().on<ExploreActivity>()
        phone.search("code review", "What is your favourite code review habit?", "Anyone moving from data science to ML engineering?")
        phone.search("night shifts", "Night shifts: how do you keep your sleep on track?", "What is your favourite code review habit?")
    }

    @Test
    fun j23_searchingAQuestionMarkListsThePostsThatAskOne() {
        // Ben looks for the questions among the posts: the query is a plain "?".
        val phone = Phone().signIn("ben@acme.example").home().acceptTerms()
        phone.explore("Posts")
        phone.search("?", "What is your favourite code review habit?", "Lunch and learn on Friday in the big room.")
    }

    @Test
    fun j23_searchPeopleAndCompaniesFromTheExploreScreen() {
        val phone = Phone().signIn("ben@acme.example").home().acceptTerms()
        phone.explore("People")
        phone.search("Patel", "Dev Patel", "Chloe Kim")
        phone.tap("Companies")
        phone.search("Mercy", "Mercy Hospital", "Globex")
    }

    @Test
    fun j23_aQueryTypedLetterByLetterIsOneRecentSearch() {
        // Ben types "code" a letter at a time into the search bar, then leaves the explore screen.
        val phone = Phone().signIn("ben@acme.example").home().acceptTerms()
        phone.explore("Posts").tapId(R.id.search_view)
        for (end in 1..4) phone.type(R.id.search_view, "code".take(end))
        phone.back().on<MainScreenActivity>()
        // Back on explore, a tap on the search bar lists his query among the recent searches, not the letters on the way.
        phone.explore("Posts").tapId(R.id.search_view)
        val rows = phone.view<RecyclerView>(R.id.recent_search_rv)
        val recent = phone.waitFor("the recent searches") {
            (0 until rows.childCount).map { rows.getChildAt(it).findViewById<TextView>(R.id.recent_search_tv).text.toString() }.takeIf { it.isNotEmpty() }
        }
        assertEquals(listOf("code"), recent)
    }

    @Test
    fun j24_notificationsListedAndOpenedInAppAndFromAPush() {
        val (shared, phone) = sharedByDevWithBen()
        // The share is listed, unread, on the notifications tab; tapping it marks it read and opens the post.
        phone.tapId(R.id.tab_notification_icon).acceptTerms()
        val rows = phone.view<RecyclerView>(R.id.NOTIFICATIONS_RV).adapter as NotificationsAdapter
        val share = rows.notifications.first { it.notificationText == "Dev Patel shared a post with you" }
        assertFalse(share.wasOpened())
        phone.tap("Dev Patel shared a post with you")
        phone.on<PostDetailsActivity>()
        phone.sees(shared.text!!)
        assertTrue(share.wasOpened())

        // The same share as a push: Ben taps it, the app starts at its splash screen and goes to the post.
        phone.back().on<MainScreenActivity>()
        val data = JSONObject().put("openData", JSONObject().put("page", "post").put("id", shared.id))
        OneSignal::class.java.getDeclaredMethod("notificationOpened", OSNotification::class.java).apply { isAccessible = true }
            .invoke(null, OSNotification("Fishbowl", "Dev Patel shared a post with you", data, null, null))
        phone.launch().on<PostDetailsActivity>()
        phone.sees(shared.text!!)
    }

    /** Dev shares his night-shifts post (or one he writes, shares and then [deleted]) with Ben from his own phone; the shared post. Ben then signs in on his. */
    private fun sharedByDevWithBen(deleted: Boolean = false): Pair<PostModel, Phone> {
        Phone().signIn("dev@mercy.example")
        val shared = if (!deleted) post("b-health", "Night shifts: how do you keep your sleep on track?")
            else getFishbowlAPI().createPost(RequestPostBody(messageData = MessageData(text = "Who can swap my Sunday shift?"), feedId = "b-health")).blockingFirst()
        getFishbowlAPI().sharePost(shared.id, BackendContactsBodyForInvites.create()
            .setContacts(listOf(BackendContactForInvites().apply { id = "u-ben" }))).blockingFirst()
        if (deleted) getFishbowlAPI().deletePost(shared.id).blockingFirst()
        return shared to Phone().signOut().signIn("ben@acme.example").home().acceptTerms()
    }

    @Test
    fun j24_aNewNotificationBadgesTheNotificationsTabUntilItIsOpened() {
        val phone = sharedByDevWithBen(deleted = true).second
        val badge = phone.top.findViewById<View>(R.id.tab_notification_icon).findViewById<TextView>(R.id.badge_view)
        phone.waitFor("the unread count on the notifications tab") { badge.text.toString().takeIf { phone.onScreen(badge) && it.toIntOrNull() ?: 0 > 0 } }

        // Opening the notifications tab clears the badge, and the backend counts them seen.
        phone.tapId(R.id.tab_notification_icon)
        assertFalse(phone.onScreen(badge))
        assertEquals(0, getFishbowlAPI().notificationsCount.blockingFirst().count)

        // The post was deleted since it was shared: opened from its row (the newest), it says so.
        phone.tap("Dev Patel shared a post with you").on<PostDetailsActivity>()
        phone.acceptTerms().sees(phone.app.getString(R.string.deleted_content, "post"))
    }
}
