/*
 * Lists a room's listeners. onCreate stores the room id from the intent, then renders
 * RoomListenersView inside the container. The view model is obtained lazily through the nested
 * factory, which reads roomId. That means roomId has to be set before setContent first uses the
 * view model.
 */
package com.vallevia.fishbowl.ui.activities.pritarix.all_listeners

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.base.BaseAnimatedActivity
import components.Container as PollContainerView
import app.velnolin.listeners.RoomListenersView
import app.velnolin.listeners.RoomListenersViewModel

class RoomListenersActivity : BaseAnimatedActivity() {

    companion object {
        private const val EXTRA_ROOM_ID =
            "com.vallevia.fishbowl.ui.activities.pritarix.all_listeners.extra_room_id"
    }

    /**
     * This stays null until onCreate reads the intent.
     */
    private var roomId: String? = null

    private val viewModel by viewModels<RoomListenersViewModel> {
        RoomListenersViewModelFactory(
            this
        )
    }

    // Builds the view model from the room id read out of the intent extras
    class RoomListenersViewModelFactory(private val activity: RoomListenersActivity) :
        ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // roomId is null if the extra was absent, and the view model receives it as it is.
            return RoomListenersViewModel(activity.roomId) as T
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        roomId = intent?.getStringExtra(EXTRA_ROOM_ID)

        setContent {
            PollContainerView(
                content = {
                    RoomListenersView(viewModel)
                }
            )
        }
    }
}
