package com.vallevia.fishbowl.ui.activities.set_up_question

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.base.BaseAnimatedActivity
import app.setupquestion.SetUpQuestionView
import app.setupquestion.SetUpQuestionViewModel
import com.vallevia.fishbowl.model.network.bowls.BackendBowl
import components.PollContainerView

class SetUpQuestionActivity : BaseAnimatedActivity() {

    companion object {
        private const val BOWL_EXTRA = "com.vallevia.fishbowl.ui.activities.set_up_question.bowl"
    }

    /**
     * Stays null when the extra is absent or not a BackendBowl.
     */
    private var bowl: BackendBowl? = null
    private val viewModel by viewModels<SetUpQuestionViewModel>(
        factoryProducer = {
            object : ViewModelProvider.Factory {
                /**
                 * The cast is unchecked: any requested class receives a SetUpQuestionViewModel.
                 */
                override fun <T : ViewModel> create(modelClass: Class<T>): T =
					@Suppress("UNCHECKED_CAST")
                    SetUpQuestionViewModel(bowl) as T
            }
        })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The bowl must be set before the lazy view model is first touched in setContent; the
        // factory reads it only at creation.
        bowl = intent?.getSerializableExtra(BOWL_EXTRA) as? BackendBowl
        setContent {
            PollContainerView {
                SetUpQuestionView(viewModel)
            }
        }
    }

}
