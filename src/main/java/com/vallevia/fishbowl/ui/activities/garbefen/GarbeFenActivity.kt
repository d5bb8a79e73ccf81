/*
 * Shows the suggested-bowls Compose screen and clears its preference flag on creation. While the
 * activity is started, it opens a suggested bowl dialog for each Loaded event the view model
 * emits. A companion-held reference to the live instance lets the view model's close callback
 * reach the activity without holding it. Through that callback the activity pops navigation to the
 * root, finishes, and removes the stored like count.
 */
package com.vallevia.fishbowl.ui.activities.garbefen

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import components.Container as PollContainerView
import kotlinx.coroutines.launch
import app.navigation.Navigator
import app.prefs.Prefs
import garbefen.BowlState
import garbefen.SuggestedBowlFragment
import garbefen.GarbeFenView
import garbefen.GarbeFenViewModel
import app.util.showInCurrentActivity

class GarbeFenActivity : AppCompatActivity() {

    /**
     * A custom factory is required because the view model's constructor takes a close callback
     * that the default factory could not supply.
     */
    private val viewModel: GarbeFenViewModel by viewModels { //creating viewModel
        ViewModelFactory(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Recorded so the view model's callback can reach whichever instance is live; a recreated
        // activity overwrites it here.
        current = this
        Prefs.putBoolean("show_suggested_bowls_screen", false)

        listenToEvents()

        setContent {
            PollContainerView {
                GarbeFenView(viewModel)
            }
        }
    }

    override fun onDestroy() {
        // The identity check keeps a newer instance's reference if that instance was created
        // before this one is destroyed.
        if (current === this) current = null
        super.onDestroy()
    }

    private fun listenToEvents() {
        lifecycleScope.launch {
            // Collection is cancelled when the activity stops and restarts on each start, so no
            // dialog is opened from the background.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.eventFlow.collect { event ->
                    when (event) {
                        is BowlState.Loaded -> navigateToBowl(event)
                        else -> {

                        }
                    }
                }
            }
        }
    }

    private fun navigateToBowl(loaded: BowlState.Loaded) {
        val suggestedBowlFragmentDialog = SuggestedBowlFragment.newInstance(loaded.bowl)
        suggestedBowlFragmentDialog.showInCurrentActivity()
    }

    private fun closeAndLog() {
        // Navigation is reset to the root before this activity finishes, so the user lands on the
        // main screen.
        Navigator.getInstance().popToRoot()
        finish()
        Prefs.remove("count_of_likes")
    }

    private class ViewModelFactory(private val activity: GarbeFenActivity) :
        ViewModelProvider.Factory {
        /**
         * The factory ignores modelClass and always builds a GarbeFenViewModel, so it is
         * only valid for that type.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // The callback reaches the current activity, letting the view model close the screen for the
            // main one and clear the stored like count.
            return GarbeFenViewModel {
                // When no activity is current, the callback does nothing.
                current?.closeAndLog()
            } as T
        }
    }

    private companion object {
        /**
         * Set only in onCreate and cleared only in onDestroy by the same instance.
         */
        private var current: GarbeFenActivity? = null
    }
}
