/*
 * Shows one report whose id comes in a string extra, closing at once if the id is absent; it opens
 * with appear animations and slides out on every finish.
 */
package com.vallevia.fishbowl.ui.activities.rensaria

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import com.vallevia.fishbowl.R
import components.Container as PollContainerView
import rensaria.RensaRiaView
import rensaria.RensaRiaViewModel
import rensaria.RensaRiaViewModelFactory

class RensaRiaActivity : AppCompatActivity() {

    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.activity_slide_enter, R.anim.activity_slide_exit)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        overridePendingTransition(R.anim.activity_appear_anim, R.anim.activity_disapear_anim)

        val intent = this.intent
        val reportId = intent?.getStringExtra(RensaRiaActivity.extra_report_id)
        // With no id, no view model can be built, so the activity closes before setting any
        // content.
        if (reportId == null) {
            finish()
            return
        }
        val viewModel by viewModels<RensaRiaViewModel> {
            RensaRiaViewModelFactory(reportId)
        }
        setContent {
            PollContainerView {
                // The view's close callback goes through the overridden finish and its slide
                // transition.
                RensaRiaView(viewModel) { finish() }
            }
        }
    }
    companion object {
        /**
         * Launchers must put the report id under this key as a String.
         */
        const val extra_report_id = "com.vallevia.fishbowl.ui.activities.rensaria.RensaRiaActivity.extra_report_id"
    }
}
