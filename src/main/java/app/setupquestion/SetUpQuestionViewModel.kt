package app.setupquestion

import android.os.Bundle
import app.base.StatusViewModel
import app.navigation.Navigator
import com.vallevia.fishbowl.model.network.bowls.BackendBowl
import com.vallevia.fishbowl.ui.activities.edit_question.EditQuestionActivity

/**
 * The bowl may be null, and it is held only so it can be forwarded to the edit screen.
 */
class SetUpQuestionViewModel(private val bowl: BackendBowl?) : StatusViewModel() {

    fun openEditQuestion() {
        // The bowl goes into the bundle under a fully qualified key, and the edit activity must
        // read it with the same key string. A null bowl is stored as null.
        Navigator.getInstance().startActivity6(EditQuestionActivity::class.java, Bundle().apply {
            putSerializable("com.vallevia.fishbowl.ui.activities.edit_question.bowl", bowl)
        })
    }
}
