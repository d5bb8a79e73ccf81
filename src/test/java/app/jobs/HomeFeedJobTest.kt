package app.jobs

import androidx.appcompat.app.AppCompatActivity
import app.fragments.FeedFragment
import com.vallevia.fishbowl.model.PostModel
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** J14: the home feed shows the posts of the signed-in user's bowls, as the backend serves them. */
@RunWith(RobolectricTestRunner::class)
class HomeFeedJobTest {

    @Test
    fun theHomeFeedShowsThePostsOfTheUsersBowls() {
        FeedJobSupport.signIn("ana@acme.example")
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val feed = FeedFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, feed).commitNow()

        FeedJobSupport.waitFor("the feed's posts") { feed.getPostHolders().any { it is PostModel } }

        val texts = feed.getPostHolders().filterIsInstance<PostModel>().map { it.text }
        // Ana is in Tech Talk and the Acme company bowl, not in Product Managers.
        assertTrue(texts.containsAll(listOf(
            "What is your favourite code review habit?",
            "Anyone moving from data science to ML engineering?",
            "Hiring for two PM roles at Acme, ask me anything.",
            "Lunch and learn on Friday in the big room."
        )))
        assertFalse(texts.contains("How do you say no to a feature request?"))
    }
}
