/*
 * Hosts the theme settings Compose screen, attaching a lifecycle observer and obtaining a
 * ThemeViewModel through the default factory.
 */
package com.vallevia.fishbowl.ui.activities.theme

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleObserver
import com.vallevia.fishbowl.ui.activities.base.FishbowlActivityObserver
import components.Container as PollContainerView
import app.theme.ThemeSettingsView
import app.theme.ThemeViewModel

/**
 * Every constructor parameter has a default, so the system can create the activity with no
 * arguments.
 */
class ThemeSettingsActivity(
    private val activityObserver: LifecycleObserver = FishbowlActivityObserver()
) : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        lifecycle.addObserver(activityObserver)
        // The lazy delegate resolves the view model on first use inside setContent, after
        // super.onCreate has run.
        val viewModel: ThemeViewModel by viewModels()
        setContent {
            PollContainerView {
                ThemeSettingsView(viewModel)
            }
        }
    }
}
