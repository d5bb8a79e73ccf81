package com.vallevia.fishbowl.ui.activities.edit_mobile_number

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.ui.activities.base.FishbowlActivityObserver
import container.PollContainerView
import app.editmobilenumber.EditMobileNumberView
import app.editmobilenumber.EditMobileNumberViewModel
import support.ViewModelFactory as SingleViewModelFactory
import app.ui.chat.ClickListener

/**
 * Every constructor parameter has a default, so a no-argument constructor exists and the platform
 * can create this activity.
 */
class EditMobileNumberActivity(
    private val activityObserver: FishbowlActivityObserver = FishbowlActivityObserver()
) : AppCompatActivity(R.layout.activity_fragment), ClickListener {
    override fun onPrimaryClick() {
        activityObserver.onPrimaryClick()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Added in onCreate, so the observer gets ON_CREATE and every later lifecycle event.
        lifecycle.addObserver(activityObserver)

        // The factory runs only when no stored view model exists, so one instance survives
        // configuration changes.
        val viewModel by viewModels<EditMobileNumberViewModel> {
            SingleViewModelFactory(EditMobileNumberViewModel())
        }
        setContent {
            PollContainerView {
                EditMobileNumberView(viewModel)
            }
        }
    }

    override fun onSecondaryClick() {
        activityObserver.onSecondaryClick()
    }
}
