/*
 * Hosts the edit screen. It shows EditDorraVioView inside the container, passing the current user
 * and a view model, and sets slide-up and slide-down transitions on resume and on pause.
 */
package com.vallevia.fishbowl.ui.activities.editpracticeareas

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import com.vallevia.fishbowl.R
import components.Container as PollContainerView
import app.dorravio.EditDorraVioView
import app.dorravio.EditDorraVioViewModel
import app.util.getCurrentUser

class EditDorraVioActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This is built directly rather than through a ViewModelProvider, so every onCreate builds
        // a new instance, including after a configuration change.
        val viewModel = EditDorraVioViewModel()

        setContent {
            PollContainerView(
                content = {
                    EditDorraVioView(getCurrentUser(), viewModel)
                }
            )
        }
    }

    override fun onPause() {
        super.onPause()
        // This runs on pause, so leaving slides this screen down while the screen below stays put.
        overridePendingTransition(R.anim.activity_stay, R.anim.activity_slide_out_down)
    }

    override fun onResume() {
        super.onResume()
        overridePendingTransition(R.anim.activity_slide_in_up, R.anim.activity_stay)
    }
}
