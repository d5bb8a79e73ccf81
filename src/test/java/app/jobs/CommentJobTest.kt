package app.jobs

import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import app.api.ApiProvider
import app.navigation.IntentFactory
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.ViewHolderModel
import com.vallevia.fishbowl.ui.activities.ComposeActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** J19: a comment on a post and a reply to that comment, each sent from the composer bar's compose screen. */
@RunWith(RobolectricTestRunner::class)
class CommentJobTest {

    /** Opens the compose screen as the post and comment screens do (compose type 1 comments, 2 replies). */
    private fun send(model: ViewHolderModel, composeType: Int, text: String) {
        val intent: Intent = IntentFactory().createComposeWithSignIntent(RuntimeEnvironment.getApplication(), model, composeType, null, null)
        val compose = Robolectric.buildActivity(ComposeActivity::class.java, intent).setup().get()
        compose.findViewById<EditText>(R.id.message_et).setText(text)
        val publish = compose.findViewById<TextView>(R.id.publish_tv)
        FeedJobSupport.waitFor("the publish button") { publish.isActivated }
        publish.performClick()
        FeedJobSupport.waitFor("the compose screen to close") { compose.isFinishing }
    }

    @Test
    fun aCommentAndAReplyReachThePost() {
        FeedJobSupport.signIn("ana@acme.example")
        val post = FeedJobSupport.post("b-tech", "Anyone moving from data science to ML engineering?")
        send(post, 1, "Yes, I moved last year.")
        val comment = ApiProvider.getFishbowlAPI().getPostComments(post.id, null, false, null, 0, 50).blockingFirst()
            .single { it.text == "Yes, I moved last year." }
        assertEquals("u-ana", comment.userId)

        FeedJobSupport.signIn("ben@acme.example")
        send(comment, 2, "How long did the switch take?")
        val replies = ApiProvider.getFishbowlAPI().getComment(comment.id).blockingFirst().replies
        assertEquals(listOf("How long did the switch take?"), replies.map { it.text })
        assertEquals("u-ben", replies[0].userId)
    }
}
