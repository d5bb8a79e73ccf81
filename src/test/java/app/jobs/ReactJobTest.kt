package app.jobs

import androidx.recyclerview.widget.RecyclerView
import app.api.ApiProvider
import app.navigation.IntentFactory
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.ReactionType
import com.vallevia.fishbowl.ui.activities.PostDetailsActivity
import feed.FeedAdapter
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** J20: on a post's screen, a like on the post and the bookmark menu item reach the backend. */
@RunWith(RobolectricTestRunner::class)
class ReactJobTest {

    @Test
    fun aLikeAndABookmarkAreKeptForThePost() {
        FeedJobSupport.signIn("ana@acme.example")
        val post = FeedJobSupport.post("b-tech", "Hiring for two PM roles at Acme, ask me anything.")
        val intent = IntentFactory().createPostDetailsIntent(
            RuntimeEnvironment.getApplication(), post, null, null, "Post Details", 0L, intArrayOf(), false, false
        )
        val details = Robolectric.buildActivity(PostDetailsActivity::class.java, intent).setup().get()
        FeedJobSupport.waitFor("the post") { details.getItems().isNotEmpty() }

        // The like button of the post's row hands the tap to the adapter's item action listener.
        val adapter = details.findViewById<RecyclerView>(R.id.post_detail_recycler_view).adapter as FeedAdapter
        adapter.joinListener!!.reactToPost(details.getItems()[0], ReactionType.LIKE)
        shadowOf(details).clickMenuItem(R.id.bookMarkPostMenuItem)

        val api = ApiProvider.getFishbowlAPI()
        FeedJobSupport.waitFor("the like and the bookmark on the backend") {
            val stored = api.getPost(post.id).blockingFirst()
            stored.likes.any { it.userId == "u-ana" } && stored.inBookmarks
        }
        assertTrue(api.getPost(post.id).blockingFirst().isLikedByUser())
    }
}
