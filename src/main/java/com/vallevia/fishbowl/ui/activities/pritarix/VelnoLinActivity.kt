/*
 * Shows room details. onCreate reads a room, a mode and a play flag from the intent extras, then
 * renders showVelnoLin inside the container. The view model comes lazily from viewModels through
 * the nested factory, which reads the activity's room field. That means room must be stored before
 * the view model is first touched.
 */
package com.vallevia.fishbowl.ui.activities.pritarix

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.base.BaseAnimatedActivity
import com.vallevia.fishbowl.model.SelroVioModel
import components.Container as PollContainerView
import app.velnolin.RoomDetailsViewModel
import app.velnolin.showVelnoLin

class VelnoLinActivity : BaseAnimatedActivity() {

    companion object {
        const val EXTRA_ROOM = "com.vallevia.fishbowl.ui.activities.pritarix.extra_room"
        const val EXTRA_MODE = "com.vallevia.fishbowl.ui.activities.pritarix.extra_mode"
        const val EXTRA_PLAY = "com.vallevia.fishbowl.ui.activities.pritarix.extra_play"
    }

    private var room: SelroVioModel? = null
    private var mode: Int? = null
    private var play = false

    /**
     * This is lazy, and the factory runs once per ViewModelStore. After recreation, the retained
     * view model keeps the room it was first built with.
     */
    private val viewModel by viewModels<RoomDetailsViewModel> {
        VelnoLinViewModelFactory(this)
    }

    // Builds the view model from the room read out of the intent extras
    class VelnoLinViewModelFactory(private val activity: VelnoLinActivity) :
        ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return RoomDetailsViewModel(activity.room) as T
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        room = intent?.getSerializableExtra(EXTRA_ROOM) as? SelroVioModel
        // If the extra is missing or is not an Int, mode stays null, and the content then uses 1
        // in its place.
        mode = intent?.getSerializableExtra(EXTRA_MODE) as? Int
        play = intent?.getBooleanExtra(EXTRA_PLAY, false) ?: false

        setContent {
            PollContainerView(
                content = {
                    showVelnoLin(viewModel, mode ?: 1, play)
                }
            )
        }
    }
}
