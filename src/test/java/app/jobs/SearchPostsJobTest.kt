package app.jobs

import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.navigation.IntentFactory
import app.types.SearchTab
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.PostModel
import com.vallevia.fishbowl.ui.activities.ExploreActivity
import feed.FeedAdapter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** J23: a query typed on the explore screen's posts tab lists the posts that match it. */
@RunWith(RobolectricTestRunner::class)
class SearchPostsJobTest {

    @Test
    fun typingAQueryListsTheMatchingPosts() {
        FeedJobSupport.signIn("chloe@globex.example")
        val intent = IntentFactory().createExploreIntent(RuntimeEnvironment.getApplication(), SearchTab.POSTS)
        val explore = Robolectric.buildActivity(ExploreActivity::class.java, intent).setup().get()
        FeedJobSupport.waitFor("the posts tab") { explore.findViewById<RecyclerView>(R.id.items_rv) != null }

        explore.findViewById<EditText>(R.id.search_view).setText("code review")

        val list = explore.findViewById<RecyclerView>(R.id.items_rv)
        FeedJobSupport.waitFor("the search results") { (list.adapter as FeedAdapter).models.any { it is PostModel } }
        assertEquals(listOf("What is your favourite code review habit?"),
            (list.adapter as FeedAdapter).models.filterIsInstance<PostModel>().map { it.text })
    }
}
