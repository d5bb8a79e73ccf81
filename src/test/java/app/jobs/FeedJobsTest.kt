package app.jobs

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import app.api.ApiProvider
import app.fragments.BowlPostsFragment
import app.fragments.FeedFragment
import app.fragments.MainFeedFragment
import app.navigation.IntentFactory
import app.types.SearchTab
import com.afollestad.materialdialogs.MaterialDialog
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.CommentModel
import com.vallevia.fishbowl.model.PostModel
import com.vallevia.fishbowl.model.ViewHolderModel
import com.vallevia.fishbowl.model.network.bowls.BackendBowl
import com.vallevia.fishbowl.ui.activities.BowlPostsActivity
import com.vallevia.fishbowl.ui.activities.CommentDetailsActivity
import com.vallevia.fishbowl.ui.activities.ComposeActivity
import com.vallevia.fishbowl.ui.activities.ExploreActivity
import com.vallevia.fishbowl.ui.activities.PostDetailsActivity
import com.vallevia.fishbowl.ui.activities.mainscreen.MainScreenActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import session.UserSessionManager
import java.io.File
import java.net.URL

/** The feed and post jobs (J14–J19, J23's bowls search) run from their screens against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class FeedJobsTest {

    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun nobodySignedIn() {
        JobBackend.server
        UserSessionManager.getInstance().clearSession()
    }

    private fun waitFor(what: String, check: () -> Boolean) {
        waitFor(what, 15_000) { check().takeIf { it } }
    }

    private fun bowlPosts(bowlId: String): List<PostModel> =
        ApiProvider.getFishbowlAPI().getFeedPosts(bowlId, 0, 100, null, null, 0.toByte()).blockingFirst().posts

    private fun post(bowlId: String, text: String): PostModel = bowlPosts(bowlId).first { it.text == text }

    /** Types into the compose screen the intent opens and publishes, as the user does. */
    private fun compose(intent: Intent, text: String, beforePublish: (ComposeActivity) -> Unit = {}) {
        val compose = Robolectric.buildActivity(ComposeActivity::class.java, intent).setup().get()
        compose.findViewById<EditText>(R.id.message_et).setText(text)
        beforePublish(compose)
        val publish = compose.findViewById<TextView>(R.id.publish_tv)
        waitFor("the publish button") { publish.isActivated }
        publish.performClick()
        waitFor("the compose screen to close") { compose.isFinishing }
    }

    /** The Compose roots under this view. */
    private fun composeRoots(view: View): List<ViewRootForTest> = when (view) {
        is ViewRootForTest -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { composeRoots(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The semantics nodes (merged as a user sees them) of every Compose view under this one. */
    private fun composeNodes(view: View): List<SemanticsNode> = composeRoots(view).flatMap { root ->
        generateSequence(listOf(root.semanticsOwner.rootSemanticsNode)) { level ->
            level.flatMap { it.children }.takeIf { it.isNotEmpty() } }.flatten().toList()
    }

    /** The first node with a click action whose texts include [text]. */
    private fun clickable(view: View, text: String): SemanticsNode? = composeNodes(view).firstOrNull { node ->
        SemanticsActions.OnClick in node.config && node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text }
    }

    private fun click(node: SemanticsNode?) { node!!.config[SemanticsActions.OnClick].action!!() }

    /** Drags a finger slowly from the middle of [node] by [dy] pixels and lets go, as on a wheel picker. */
    private fun drag(root: View, node: SemanticsNode, dy: Float) {
        val at = IntArray(2).also { root.getLocationOnScreen(it) }
        val x = node.boundsInRoot.center.x + at[0]
        val y = node.boundsInRoot.center.y + at[1]
        val start = SystemClock.uptimeMillis()
        listOf(0f, 0.25f, 0.5f, 0.75f, 1f, 1f, 1f).forEachIndexed { i, part ->
            val action = if (i == 0) MotionEvent.ACTION_DOWN else if (i == 6) MotionEvent.ACTION_UP else MotionEvent.ACTION_MOVE
            val event = MotionEvent.obtain(start, start + i * 100L, action, x, y + dy * part, 0)
            event.offsetLocation(-at[0].toFloat(), -at[1].toFloat())
            root.dispatchTouchEvent(event)
            event.recycle()
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    private fun texts(items: List<ViewHolderModel>) = items.filterIsInstance<PostModel>().map { it.text }

    @Test
    fun J14_browseHomeFeed() {
        signIn("ana@acme.example")
        val main = Robolectric.buildActivity(MainScreenActivity::class.java).setup().get()
        // Ana's feed holds the posts of Tech Talk and the Acme company bowl; Product Managers' come only as suggestions.
        val expected = listOf("What is your favourite code review habit?",
            "Anyone moving from data science to ML engineering?", "Lunch and learn on Friday in the big room.")
        var shown = emptyList<String?>()
        waitFor("the home feed's posts") {
            val feed = main.supportFragmentManager.fragments.filterIsInstance<MainFeedFragment>().firstOrNull()
                ?.childFragmentManager?.fragments?.filterIsInstance<FeedFragment>()?.firstOrNull()
            shown = texts(feed?.getPostHolders().orEmpty().filterNot { it is PostModel && it.isRecommended })
            shown.containsAll(expected)
        }
        assertFalse(shown.contains("How do you say no to a feature request?"))
    }

    @Test
    fun J15_browseBowlFeed() {
        signIn("ben@acme.example")
        val intent = IntentFactory().createBowlPostsByIdIntent(app, "b-pm", false, false, intArrayOf(), false)
        val bowl = Robolectric.buildActivity(BowlPostsActivity::class.java, intent).setup().get()
        var posts: BowlPostsFragment? = null
        waitFor("the bowl's posts") {
            posts = bowl.supportFragmentManager.fragments.filterIsInstance<BowlPostsFragment>().firstOrNull()
            posts?.getViewHolders().orEmpty().any { it is PostModel }
        }
        assertEquals(listOf("How do you say no to a feature request?"), texts(posts!!.getViewHolders()))
    }

    @Test
    fun J16_createAndEditPost() {
        signIn("ana@acme.example")
        val bowl = ApiProvider.getFishbowlAPI().getFeed("b-tech", false).blockingFirst()
        compose(IntentFactory().createComposeForBowlIntent(app, bowl, 0), "Pair programming on Fridays works for us")
        val created = post("b-tech", "Pair programming on Fridays works for us")
        assertEquals("u-ana", created.userId)

        compose(IntentFactory().createComposeWithSignIntent(app, created, 3, null, null), "Pair programming on Fridays works well")
        assertEquals("Pair programming on Fridays works well", ApiProvider.getFishbowlAPI().getPost(created.id).blockingFirst().text)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun J16_createPostWithAnImage() {
        signIn("ana@acme.example")
        val photo = File(app.cacheDir, "office.png").apply {
            outputStream().use { Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        val bowl = ApiProvider.getFishbowlAPI().getFeed("b-tech", false).blockingFirst()
        compose(IntentFactory().createComposeForBowlIntent(app, bowl, 0), "Our new team room") { screen ->
            // Add image → Choose photo opens the system's image picker, which hands back the photo.
            screen.findViewById<View>(R.id.select_image_iv).performClick()
            val picker = waitFor("the add image dialog", 15_000) { (ShadowDialog.getLatestDialog() as? MaterialDialog)?.takeIf { it.isShowing } }
            picker.onItemSelected(picker, View(screen), 0, picker.items!![0], false)
            val pick = shadowOf(screen).nextStartedActivityForResult
            assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
            shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        }
        val url = post("b-tech", "Our new team room").payload!!.url
        assertTrue(url.startsWith(JobBackend.server.baseUrl()))
        assertEquals(0xD8.toByte(), URL(url).readBytes()[1]) // the JPEG the app made of the photo
    }

    @Test
    fun J17_createPollAndVote() {
        signIn("ana@acme.example")
        val bowl = ApiProvider.getFishbowlAPI().getFeed("b-tech", false).blockingFirst()
        compose(IntentFactory().createComposeForBowlIntent(app, bowl, 0), "Do you pair program?") { screen ->
            screen.findViewById<View>(R.id.custom_poll_iv).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            val fields = composeNodes(screen.findViewById(R.id.custom_poll_cv)).filter { SemanticsActions.SetText in it.config }
            listOf("Yes", "No").forEachIndexed { i, option -> fields[i].config[SemanticsActions.SetText].action!!(AnnotatedString(option)) }
            // The poll length: the days wheel goes from the default 2 to 3.
            click(clickable(screen.findViewById(R.id.custom_poll_cv), app.getString(R.string.poll_length)))
            val lengthPicker = waitFor("the poll length picker", 15_000) { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }.window!!.decorView
            val root = composeRoots(lengthPicker).single().view
            val twoDays = composeNodes(root).filter { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == "2" } }.minBy { it.boundsInRoot.left }
            drag(root, twoDays, -62 * app.resources.displayMetrics.density)
            waitFor("three days picked") { composeNodes(root).any { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text.startsWith("3 ") } } }
            click(clickable(root, app.getString(R.string.done)))
        }
        val poll = post("b-tech", "Do you pair program?")
        assertEquals(listOf("Yes", "No"), poll.payload!!.pollPostAnswers.map { it.text })
        assertEquals(72.0, (poll.payload!!.voteEndDate.time - System.currentTimeMillis()) / 3_600_000.0, 0.1)

        signIn("ben@acme.example")
        val intent = IntentFactory().createPostDetailsByIdIntent(app, poll.id, "b-tech", null, "Post Details", 0L, intArrayOf(), false)
        val details = Robolectric.buildActivity(PostDetailsActivity::class.java, intent).setup().get()
        val yes = waitFor("the poll's options", 15_000) { clickable(details.window.decorView, "Yes") }
        // The poll shows the days it has left: 3 days less the moments since it was posted.
        val daysLeft = app.resources.getQuantityString(R.plurals.feed_poll_days, 2, 2)
        assertTrue(composeNodes(details.window.decorView).any { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == daysLeft } })
        click(yes)
        waitFor("Ben's vote on the backend") {
            ApiProvider.getFishbowlAPI().getPost(poll.id).blockingFirst().payload!!.pollPostAnswers.single { it.text == "Yes" }.totalVotes == 1
        }
    }

    @Test
    fun J18_readPostWithComments() {
        signIn("ben@acme.example")
        val post = post("b-tech", "What is your favourite code review habit?")
        val intent = IntentFactory().createPostDetailsByIdIntent(app, post.id, "b-tech", null, "Post Details", 0L, intArrayOf(), false)
        val details = Robolectric.buildActivity(PostDetailsActivity::class.java, intent).setup().get()
        waitFor("the post's comments") { details.getItems().any { it is CommentModel } }
        assertEquals(post.id, (details.getItems()[0] as PostModel).id)
        assertTrue(details.getItems().filterIsInstance<CommentModel>().map { it.text }
            .containsAll(listOf("Small pull requests, always.", "Reading the tests first.")))
    }

    @Test
    fun J19_commentReplyEditDelete() {
        signIn("ana@acme.example")
        val api = ApiProvider.getFishbowlAPI()
        val post = post("b-tech", "Anyone moving from data science to ML engineering?")
        compose(IntentFactory().createComposeWithSignIntent(app, post, 1, null, null), "Yes, I moved last year.")
        val comment = api.getPostComments(post.id, null, false, null, 0, 50).blockingFirst().single { it.text == "Yes, I moved last year." }
        assertEquals("u-ana", comment.userId)

        signIn("ben@acme.example")
        compose(IntentFactory().createComposeWithSignIntent(app, comment, 2, null, null), "How long did the switch take?")
        val reply = ApiProvider.getFishbowlAPI().getComment(comment.id).blockingFirst().replies.single()
        assertEquals("How long did the switch take?", reply.text)
        compose(IntentFactory().createComposeWithSignIntent(app, reply, 5, null, null), "How long did it take?")
        assertEquals(listOf("How long did it take?"), ApiProvider.getFishbowlAPI().getComment(comment.id).blockingFirst().replies.map { it.text })

        // Ana deletes her comment from its screen's menu.
        signIn("ana@acme.example")
        val commentScreen = Robolectric.buildActivity(CommentDetailsActivity::class.java,
            IntentFactory().createCommentDetailsIntent(app, comment, false, "b-tech", null, false, intArrayOf())).setup().get()
        waitFor("the comment and its reply") { commentScreen.getCurrentComment() != null }
        shadowOf(commentScreen).clickMenuItem(R.id.remove_comment)
        waitFor("the comment to go") {
            api.getPostComments(post.id, null, false, null, 0, 50).blockingFirst().none { it.id == comment.id }
        }
    }

    @Test
    fun J23_searchBowlsAndOpenOne() {
        signIn("chloe@globex.example")
        val explore = Robolectric.buildActivity(ExploreActivity::class.java, IntentFactory().createExploreIntent(app, SearchTab.BOWLS)).setup().get()
        explore.findViewById<EditText>(R.id.search_view).setText("health")
        val card = waitFor("the bowl search results", 15_000) { clickable(explore.window.decorView, "Healthcare Heroes") }
        assertTrue(clickable(explore.window.decorView, "Tech Talk") == null)
        click(card)
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(BowlPostsActivity::class.java.name, opened.component?.className)
        assertEquals("b-health", (opened.getSerializableExtra("com.vallevia.fishbowl.ui.activities.extra_bowl") as BackendBowl).id)
    }
}
