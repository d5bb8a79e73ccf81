/*
 * Shows event details for a SelroVioModel room passed as a serializable extra. onCreate reads the
 * room, then Compose renders EventDetailsView with a view model built from it.
 */
package com.vallevia.fishbowl.ui.activities.pritarix.event_details

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.base.BaseAnimatedActivity
import com.vallevia.fishbowl.model.SelroVioModel
import components.Container
import eventdetails.EventDetailsView
import eventdetails.EventDetailsViewModel

internal class EventDetailsActivity : BaseAnimatedActivity() {
    companion object {
        private const val extra_room = "com.vallevia.fishbowl.ui.activities.pritarix.event_details.extra_room"
    }

    private var room: SelroVioModel? = null

    /**
     * The factory reads room when viewModel is first accessed, which happens during composition
     * after onCreate has set room.
     */
    private val viewModel by viewModels<EventDetailsViewModel> {
        object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                @Suppress("UNCHECKED_CAST")
                return EventDetailsViewModel(room) as T
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing or wrongly typed extra leaves room null, and that null is passed on to the
        // view model.
        room = intent?.getSerializableExtra(extra_room) as? SelroVioModel
        setContent {
            Container {
                EventDetailsView(viewModel)
            }
        }
    }

}
