package com.vallevia.fishbowl.ui.activities.bowl_request_to_join

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.base.BaseAnimatedActivity
import com.vallevia.fishbowl.model.network.bowls.BackendBowl
import components.PollContainerView
import bowl.requesttojoin.BowlRequestToJoinView
import bowl.requesttojoin.BowlRequestToJoinViewModel

/**
 * Activity that shows the contents of [BowlRequestToJoinView]
 */
class BowlRequestToJoinActivity: BaseAnimatedActivity() {

    companion object

    /**
     * Bowl passed in the intent extras, null if it is missing
     */
    private var bowl: BackendBowl? = null

    /**
     * ViewModel designed for the [BowlRequestToJoinView], created with the [bowl]
     */
    private val viewModel: BowlRequestToJoinViewModel by viewModels {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // viewModels is lazy, so this factory runs only on first access of viewModel
                // inside the composition, after onCreate has assigned bowl. On recreation the
                // retained ViewModel is reused and the factory does not run again.
                return BowlRequestToJoinViewModel(bowl) as T
            }
        }
    }

    /**
     * Reads the bowl from the intent extras into [bowl] and shows the [BowlRequestToJoinView]
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must run before setContent, because the ViewModel is built from bowl. The safe cast
        // leaves bowl null when the extra is missing or is not a BackendBowl.
        bowl = intent.getSerializableExtra("com.vallevia.fishbowl.ui.activities.bowl") as? BackendBowl
        setContent {
            PollContainerView(
                content = {
                    BowlRequestToJoinView(viewModel = viewModel)
                }
            )
        }
    }
}
