/*
 * Shows the tutorial checklist screen. onCreate posts an opened event, attaches the observer to
 * the lifecycle, may raise a stored fab animation limit, and renders TutorialChecklistView with a
 * view model built from the current user.
 */
package com.vallevia.fishbowl.ui.activities.checklist

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import app.events.BusEvent
import app.events.EventBus
import app.events.EventType
import app.prefs.Prefs
import app.tutorial.TutorialChecklistViewModel
import app.tutorial.TutorialViewModelFactory
import app.tutorialchecklist.TutorialChecklistView
import components.PollContainerView
import app.ui.chat.ClickListener
import app.util.getCurrentUser
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.ui.activities.base.FishbowlActivityObserver

/**
 * The default argument lets the class be built with no arguments. The one observer both watches
 * the lifecycle and receives ClickListener calls through delegation.
 */
class TutorialChecklistActivity(
    private val activityObserver: FishbowlActivityObserver = FishbowlActivityObserver(),
) : AppCompatActivity(R.layout.activity_fragment), ClickListener by activityObserver {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        EventBus.getInstance()
            .post(BusEvent(EventType.TUTORIAL_CHECKLIST_ACTIVITY_OPENED))
        lifecycle.addObserver(activityObserver)

        val showChecklistFabAnimation = Prefs.getInt("show_checklist_fab_animation", 0)

        // Raise the fab animation limit while the shown count has not passed it
        if (showChecklistFabAnimation <= Prefs.getInt("times_to_show_fab_animation", 3)) {
            // With nothing stored, 0 <= 3, so the limit becomes 300. Later opens compare against
            // 300, so this write repeats until the count exceeds 300.
            Prefs.putInt("times_to_show_fab_animation", 300)
        }

        val user = getCurrentUser()
        // The factory runs only when the view model is first read inside setContent and none
        // exists yet. The user may be null.
        val tutorialChecklistViewModel by viewModels<TutorialChecklistViewModel> {
            TutorialViewModelFactory(
                user
            )
        }

        setContent {
            PollContainerView.Content() {
                TutorialChecklistView(tutorialChecklistViewModel)
            }
        }
    }
}
