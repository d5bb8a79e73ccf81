package com.vallevia.fishbowl.ui.activities.recovery_activity

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import app.recovery.EmptyRecoveryViewModel
import app.recovery.RecoveryView as recoveryView
import views.PollContainerView
import app.prefs.Prefs

class RecoveryActivity : AppCompatActivity() {

    private val viewModel: EmptyRecoveryViewModel by viewModels()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Stamps the moment this screen was created, in epoch milliseconds, before any content is
        // shown.
        Prefs.putLong("recovery_last_time", System.currentTimeMillis())
        // The view model lives past configuration changes, so rotation keeps its state, but this
        // timestamp is rewritten on each creation.
        setContent {
            PollContainerView {
                recoveryView(viewModel)
            }
        }
    }

}
