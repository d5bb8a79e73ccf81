package com.vallevia.fishbowl.ui.activities.edit_question

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.bowl.approval.ApprovalSettingsViewModel
import app.bowl.approval.EditQuestionView as editQuestionView
import app.base.BaseAnimatedActivity
import com.vallevia.fishbowl.model.network.bowls.BackendBowl
import components.PollContainerView

class EditQuestionActivity : BaseAnimatedActivity() {

    companion object {}

    private var bowl: BackendBowl? = null
    /**
     * The factory reads bowl when the view model is first created, so it must not be accessed
     * before bowl is assigned. A recreated activity keeps the earlier instance.
     */
    private val viewModel: ApprovalSettingsViewModel by viewModels { ViewModelFactory() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // If the extra is missing or not a BackendBowl, the safe cast leaves bowl null.
        bowl = intent?.getSerializableExtra("com.vallevia.fishbowl.ui.activities.edit_question.bowl") as? BackendBowl
        setContent {
            PollContainerView {
                editQuestionView(viewModel)
            }
        }
    }

    /**
     * Inner, so create can read the activity's current bowl.
     */
    private inner class ViewModelFactory : ViewModelProvider.Factory {

        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            ApprovalSettingsViewModel(bowl) as T
    }
}
