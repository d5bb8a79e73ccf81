package app

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.jobs.signIn
import app.jobs.waitFor
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.UserExperienceRequest
import com.vallevia.fishbowl.ui.activities.InputExperienceActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A choice the user takes back no longer counts: what is saved follows what the user ended with. */
@RunWith(RobolectricTestRunner::class)
class ChoicesUndoneTest {

    private fun texts(view: View): List<String> = listOfNotNull((view as? TextView)?.text?.toString()) +
        ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { texts(group.getChildAt(it)) } } ?: emptyList())

    @Test
    fun aCompanyTypedOverAPickedSuggestionIsSavedWithoutThatSuggestionsLogo() {
        signIn("finn@initech.example")
        // The company field of an experience, as the experience editor opens it (type 0).
        val intent = Intent(RuntimeEnvironment.getApplication(), InputExperienceActivity::class.java)
            .putExtra("com.vallevia.fishbowl.ui.activities.type", 0)
        val screen = Robolectric.buildActivity(InputExperienceActivity::class.java, intent).setup().visible().get()
        val input = screen.findViewById<EditText>(R.id.input_value_et)
        val suggestions = screen.findViewById<RecyclerView>(R.id.auto_fill_rv)

        // Finn picks Globex from the suggestions, then writes over it a company the app knows nothing of.
        input.setText("Glo")
        waitFor("Globex among the suggestions") { (0 until suggestions.childCount).map { suggestions.getChildAt(it) }.firstOrNull { "Globex" in texts(it) } }
            .performClick()
        waitFor("Globex in the field") { input.text.toString().takeIf { it == "Globex" } }
        input.setText("Nowhere Labs")
        shadowOf(screen).clickMenuItem(R.id.done_menu)

        val saved = shadowOf(screen).resultIntent.getSerializableExtra("com.vallevia.fishbowl.ui.activities.user_position") as UserExperienceRequest
        assertEquals("Nowhere Labs" to null, saved.companyName to saved.companyIconUrl)
    }
}
