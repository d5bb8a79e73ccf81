package app.jobs

import app.navigation.IntentFactory
import com.vallevia.fishbowl.model.CommentModel
import com.vallevia.fishbowl.model.PostModel
import com.vallevia.fishbowl.ui.activities.PostDetailsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** J18: a post opened by its id (as a notification opens it) shows the post and its comments. */
@RunWith(RobolectricTestRunner::class)
class ReadPostJobTest {

    @Test
    fun aPostOpensWithItsComments() {
        FeedJobSupport.signIn("ben@acme.example")
        val post = FeedJobSupport.post("b-tech", "What is your favourite code review habit?")
        val intent = IntentFactory().createPostDetailsByIdIntent(
            RuntimeEnvironment.getApplication(), post.id, "b-tech", null, "Post Details", 0L, intArrayOf(), false
        )
        val details = Robolectric.buildActivity(PostDetailsActivity::class.java, intent).setup().get()

        FeedJobSupport.waitFor("the post's comments") { details.getItems().any { it is CommentModel } }

        val items = details.getItems()
        assertEquals(post.id, (items[0] as PostModel).id)
        assertTrue(items.filterIsInstance<CommentModel>().map { it.text }
            .containsAll(listOf("Small pull requests, always.", "Reading the tests first.")))
    }
}
