package app.jobs

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.children
import androidx.viewpager2.widget.ViewPager2
import app.api.ApiProvider.getFishbowlAPI
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.Badge
import com.vallevia.fishbowl.model.BadgeTypeEnum
import com.vallevia.fishbowl.model.PostModel
import com.vallevia.fishbowl.ui.activities.BowlPostsActivity
import com.vallevia.fishbowl.ui.activities.CommentDetailsActivity
import com.vallevia.fishbowl.ui.activities.ComposeActivity
import com.vallevia.fishbowl.ui.activities.NewFeatureActivity
import com.vallevia.fishbowl.ui.activities.PostDetailsActivity
import com.vallevia.fishbowl.ui.activities.mainscreen.MainScreenActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.util.ReflectionHelpers
import com.amplitude.api.Amplitude

/** The app started again from its icon after sign-in: the main screen with the home feed (past the what's-new screen). */
internal fun Phone.home(): Phone = also {
    launch()
    waitFor("the main screen") { top.takeIf { it is MainScreenActivity || it is NewFeatureActivity } }
    if (top is NewFeatureActivity) tap(R.string.done)
    on<MainScreenActivity>()
}

/** Opens the post that shows [text] in the list on screen. */
internal fun Phone.openPost(text: String): Phone = also {
    scrollTo(text)
    tap(text)
    on<PostDetailsActivity>()
    sees(text)
}

/** The bowl rules a user reads before their first post or comment (once): Next, Next, Let's go. */
internal fun Phone.readRules(): Phone = also {
    val rules = app.getString(R.string.rules_page_respect)
    if (!waitFor("the rules or the composer") { (shows(rules) || top is ComposeActivity).takeIf { it } }.let { shows(rules) }) return@also
    tap(R.string.next)
    sees(R.string.rules_page_conversation)
    tap(R.string.next)
    sees(R.string.rules_page_community)
    tap(R.string.let_s_go)
}

/** Writes [text] in the composer on screen and publishes it with [publish] (Post, or Save for an edit). */
internal fun Phone.compose(text: String, publish: Int = R.string.post): Phone = also {
    on<ComposeActivity>()
    type(R.id.message_et, text)
    // The button turns on once the composer has read the text (it reads it half a second after typing stops).
    waitFor("${app.getString(publish)} on") { view<android.widget.TextView>(R.id.publish_tv).takeIf { it.isActivated } }
    tap(publish)
}

internal fun bowlPosts(bowlId: String): List<PostModel> =
    getFishbowlAPI().getFeedPosts(bowlId, 0, 100, null, null, 0.toByte()).blockingFirst().posts

/** The feed and post jobs (J14–J20), as their users do them on the phone, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class FeedJobsTest {

    /** The next test's user signs in afresh, whatever this one left on screen. */
    @After
    fun handBack() {
        Phone().signOut().idle(1000)
    }

    @Test
    fun J14_browseHomeFeed() {
        // Ana wears her leader badge in Tech Talk: Ben's feed shows her post there on the badges carousel's page, which stays.
        signIn("ana@acme.example")
        val leader = Badge(BadgeTypeEnum.BOWL_LEADER)
        getFishbowlAPI().selectActiveBadge("b-tech", leader).blockingFirst()
        try {
            // Ben's feed holds the posts of his three bowls; a row opens its post.
            val phone = Phone().signOut().signIn("ben@acme.example").home()
            val carousel = phone.view<ViewPager2>(R.id.posts_pager)
            fun View.holds(text: String): Boolean = (this as? TextView)?.text?.contains(text) == true || (this as? ViewGroup)?.children?.any { it.holds(text) } == true
            phone.waitFor("Ana's post on the carousel's page") { carousel.holds("What is your favourite code review habit?").takeIf { it } }
            phone.idle(1000)
            assertTrue(phone.onScreen(carousel))
            for (text in listOf("What is your favourite code review habit?", "How do you say no to a feature request?")) phone.scrollTo(text)
            phone.openPost("Lunch and learn on Friday in the big room.")
        } finally {
            signIn("ana@acme.example")
            getFishbowlAPI().deselectActiveBadge("b-tech", leader).blockingFirst()
        }
    }

    @Test
    fun J14_leavingTheFeedReportsThePostsSeenOnIt() {
        // Ben reads his feed down to his PM bowl's post and turns to his Me tab: the post is reported seen on the screen change.
        val events = ReflectionHelpers.getField<MutableList<String>>(Amplitude.getInstance(), "loggedEvents").apply { clear() }
        val phone = Phone().signIn("ben@acme.example").home()
        phone.scrollTo("How do you say no to a feature request?")
        phone.tap(R.string.me)
        val id = bowlPosts("b-pm").first { it.text == "How do you say no to a feature request?" }.id!!
        phone.waitFor("the feed's impressions sent on leaving it") {
            events.toList().firstOrNull { it.startsWith("impression ") && "\"trigger_type\":\"screen_change\"" in it && id in it }
        }
    }

    @Test
    fun J15_browseBowlFeed() {
        // From a post, its bowl: the bowl's own posts, and its pinned ones (none yet).
        val phone = Phone().signIn("ben@acme.example").home()
        phone.openPost("What is your favourite code review habit?")
        phone.tap("Tech Talk")
        phone.on<BowlPostsActivity>()
        phone.scrollTo("Anyone moving from data science to ML engineering?")
        assertFalse(phone.shows("How do you say no to a feature request?"))
        phone.tap(R.string.pinned)
        phone.scrollTo(R.string.no_pinned_posts)
    }

    @Test
    fun J16_createPostFromTheHomeComposerAndEditIt() {
        val phone = Phone().signIn("ben@acme.example").home()
        phone.tap(R.string.what_s_on_your_mind)
        phone.readRules()
        phone.on<ComposeActivity>()
        phone.tap("Tech Talk")
        phone.compose("Pair programming on Fridays works for us")
        // Published, the app shows the bowl it went to.
        phone.on<BowlPostsActivity>()
        val created = waitFor("the post in Tech Talk") { bowlPosts("b-tech").firstOrNull { it.text == "Pair programming on Fridays works for us" } }
        assertEquals("u-ben", created.userId)

        // The author edits it from its menu: the first change turns Save on.
        phone.openPost("Pair programming on Fridays works for us")
        phone.tap(R.string.more_options)
        phone.tap("Edit post")
        phone.compose("Pair programming on Fridays works well", R.string.save)
        waitFor("the edit kept") { getFishbowlAPI().getPost(created.id).blockingFirst().text.takeIf { it == "Pair programming on Fridays works well" } }

        // Back home, the next post starts empty: what was published is no draft.
        phone.back().back().on<MainScreenActivity>()
        phone.tap(R.string.what_s_on_your_mind).on<ComposeActivity>()
        phone.idle(1000)
        assertEquals("", phone.view<EditText>(R.id.message_et).text.toString())
    }

    @Test
    fun J16_aPastedLinkShowsThePagesPreview() {
        // Ben pastes a link to a blog page into a new post; the composer shows the page's preview.
        val link = "${JobBackend.server.baseUrl()}pages/code-reviews.html"
        val phone = Phone().signIn("ben@acme.example").home()
        phone.tap(R.string.what_s_on_your_mind)
        phone.readRules()
        phone.on<ComposeActivity>()
        phone.tap("Tech Talk")
        phone.type(R.id.message_et, "Good read: $link")
        phone.sees("Five habits of good code reviews").sees("Small changes, clear comments and reading the tests first.")

        // Posted, the bowl's feed shows the post with the page's card; Ben edits the post, and the link keeps its card.
        phone.compose("Good read: $link")
        phone.on<BowlPostsActivity>()
        phone.scrollTo("Five habits of good code reviews")
        phone.tap("Good read: $link").on<PostDetailsActivity>()
        phone.tap(R.string.more_options)
        phone.tap("Edit post")
        phone.sees("Five habits of good code reviews")
        phone.compose("A good read: $link", R.string.save)
        val id = bowlPosts("b-tech").first { it.text?.endsWith(link) == true }.id
        waitFor("the edit kept") { getFishbowlAPI().getPost(id).blockingFirst().takeIf { it.text == "A good read: $link" } }
            .also { assertEquals("Five habits of good code reviews", it.payload?.linkMetaData?.title) }
    }

    @Test
    fun J16_aLinkWithADollarSignIsPostedAndShown() {
        // Ben posts a link whose address holds a dollar sign; the bowl's feed shows the post with it.
        val link = "${JobBackend.server.baseUrl()}pages/code-reviews.html?price=\$5"
        val phone = Phone().signIn("ben@acme.example").home()
        phone.tap(R.string.what_s_on_your_mind)
        phone.readRules()
        phone.on<ComposeActivity>()
        phone.tap("Tech Talk")
        phone.compose("Worth it: $link")
        phone.on<BowlPostsActivity>()
        waitFor("the post in Tech Talk") { bowlPosts("b-tech").firstOrNull { it.text == "Worth it: $link" } }
        phone.scrollTo("Worth it: $link")
    }

    @Test
    fun J18_readAPostAndOpenAReplyFromIt() {
        // Ben replies to Chloe's comment on Ana's post, from the comment's Reply.
        val phone = Phone().signIn("ben@acme.example").home()
        phone.openPost("What is your favourite code review habit?")
        phone.scrollTo("Small pull requests, always.")
        phone.scrollTo("Reading the tests first.")
        phone.tap(phone.app.getString(R.string.feed_reply), "Reading the tests first.")
        phone.on<CommentDetailsActivity>()
        phone.sees("Reading the tests first.")
        phone.tap(R.string.add_a_reply_)
        phone.readRules()
        phone.compose("Do you read them before the code?")
        phone.on<CommentDetailsActivity>().also { phone.sees("Do you read them before the code?") }

        // Back on the post, the reply is listed under the comment; tapping it opens the comment it answers.
        phone.back()
        phone.on<PostDetailsActivity>()
        phone.scrollTo("Do you read them before the code?")
        phone.tap("Do you read them before the code?")
        phone.on<CommentDetailsActivity>()
        phone.sees("Reading the tests first.")
        phone.sees("Do you read them before the code?")
    }

    @Test
    fun J18_anotherSortOrderReloadsThePostsComments() {
        // Ben sorts the comments on Ana's post by reactions: the post reloads them under that heading.
        val phone = Phone().signIn("ben@acme.example").home()
        phone.openPost("What is your favourite code review habit?")
        phone.tap(R.string.most_discussed).tap(R.string.most_reacted).back()
        phone.sees(R.string.most_reacted).sees("Reading the tests first.")
    }

    @Test
    fun J19_commentOnAPostEditAndRemoveIt() {
        val phone = Phone().signIn("ben@acme.example").home()
        phone.openPost("Anyone moving from data science to ML engineering?")
        phone.tapId(R.id.add_comment_container_rl)
        phone.readRules()
        phone.compose("Yes, I moved last year.")
        val details = phone.on<PostDetailsActivity>()
        phone.scrollTo("Yes, I moved last year.")
        val post = bowlPosts("b-tech").first { it.text == "Anyone moving from data science to ML engineering?" }
        fun comments() = getFishbowlAPI().getPostComments(post.id, null, false, null, 0, 50).blockingFirst()
        assertEquals("u-ben", comments().single { it.text == "Yes, I moved last year." }.userId)

        // Its menu (a long press): edit, then remove; the comment goes from the list and from the backend.
        phone.longPress("Yes, I moved last year.")
        phone.tap(R.string.edit_message)
        phone.compose("Yes, I moved two years ago.", R.string.save)
        phone.on<PostDetailsActivity>()
        phone.sees("Yes, I moved two years ago.")
        phone.longPress("Yes, I moved two years ago.")
        phone.tap(R.string.remove_message)
        phone.tap(R.string.delete)
        waitFor("the comment gone from the list") { (!phone.shows("Yes, I moved two years ago.")).takeIf { it } }
        assertEquals(emptyList<String>(), comments().map { it.text })
        assertEquals(details, phone.top)
    }

    @Test
    fun J19_aCommentOnAPostWithCommentsKeepsTheirSortHeading() {
        // Ben comments on Ana's post, which has comments already: the sort heading stays above them, with his comment.
        val phone = Phone().signIn("ben@acme.example").home()
        phone.openPost("What is your favourite code review habit?")
        phone.sees(R.string.most_discussed)
        phone.tapId(R.id.add_comment_container_rl)
        phone.readRules()
        phone.compose("Pairing on the hard parts.")
        phone.on<PostDetailsActivity>()
        phone.scrollTo("Pairing on the hard parts.")
        phone.scrollTo(R.string.most_discussed)
    }

    @Test
    fun J20_likeAPostAndACommentFromTheirRowsAndBookmarkThePost() {
        // Ben, who liked Ana's post, takes his like back and gives it again from the post's row, likes Chloe's comment from
        // its row and bookmarks the post.
        val phone = Phone().signIn("ben@acme.example").home()
        val like = phone.app.getString(R.string.like)
        val api = getFishbowlAPI()
        val post = bowlPosts("b-tech").first { it.text == "What is your favourite code review habit?" }
        phone.openPost("What is your favourite code review habit?")
        phone.tap(like, "What is your favourite code review habit?")
        waitFor("the like taken back") { api.getPost(post.id).blockingFirst().takeIf { !it.isLikedByUser() } }
        phone.tap(like, "What is your favourite code review habit?")
        phone.scrollTo("Reading the tests first.")
        phone.tap(like, "Reading the tests first.")
        phone.tap(R.string.more_options)
        phone.tap("Bookmark post")

        val comment = api.getPostComments(post.id, null, false, null, 0, 50).blockingFirst().first { it.text == "Reading the tests first." }
        waitFor("the like, the comment's like and the bookmark kept") {
            (api.getPost(post.id).blockingFirst().isLikedByUser() && api.getComment(comment.id).blockingFirst().isLikedByUser()
                    && api.getPostMeta(post.id).blockingFirst().subscriptions!!.bookmarked).takeIf { it }
        }
    }

    @Test
    fun J20_answerABowlPrompt() {
        // Tech Talk asks its members a yes-or-no question; Ben answers yes on the prompt's card in the bowl.
        val phone = Phone().signIn("ben@acme.example").home()
        phone.openPost("What is your favourite code review habit?")
        phone.tap("Tech Talk")
        phone.on<BowlPostsActivity>()
        phone.scrollTo("Do you review code every day?")
        phone.scrollTo(R.string.yes)
        phone.tap(R.string.yes)
        waitFor("Ben's vote kept") {
            getFishbowlAPI().getFeedPrompts("b-tech", 20, 0).blockingFirst().single().payload?.optionVotes?.singleOrNull()
                ?.optionId?.takeIf { it == "pr-review-yes" }
        }
    }
}
