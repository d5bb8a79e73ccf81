package app.jobs

import android.widget.EditText
import android.widget.TextView
import app.api.ApiProvider
import app.navigation.IntentFactory
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.ui.activities.ComposeActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** J16: a post written on the compose screen of a bowl lands in that bowl's feed on the backend. */
@RunWith(RobolectricTestRunner::class)
class CreatePostJobTest {

    @Test
    fun aComposedPostAppearsInTheBowlsFeed() {
        FeedJobSupport.signIn("ana@acme.example")
        val bowl = ApiProvider.getFishbowlAPI().getFeed("b-tech", false).blockingFirst()
        val intent = IntentFactory().createComposeForBowlIntent(RuntimeEnvironment.getApplication(), bowl, 0)
        val compose = Robolectric.buildActivity(ComposeActivity::class.java, intent).setup().get()

        compose.findViewById<EditText>(R.id.message_et).setText("Pair programming on Fridays works for us")
        val publish = compose.findViewById<TextView>(R.id.publish_tv)
        FeedJobSupport.waitFor("the publish button") { publish.isActivated }
        publish.performClick()
        FeedJobSupport.waitFor("the compose screen to close") { compose.isFinishing }

        assertTrue(FeedJobSupport.bowlPosts("b-tech").any { it.text == "Pair programming on Fridays works for us" && it.userId == "u-ana" })
    }
}
