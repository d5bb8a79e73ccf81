package app.view

import android.app.Activity
import com.vallevia.fishbowl.model.SelroVioModel

/**
 * A screen that shows one scheduled or live room and lets its presenter act on it: the room's
 * reminder, calendar entry and share link.
 */
interface ConvoRoomView {
    /** The activity the room is shown in, for the calendar and navigation; null once detached. */
    fun getRoomEvents(): Activity?

    fun bindRoom(item: SelroVioModel)

    fun updateRoom(item: SelroVioModel)

    fun showLoading(show: Boolean)
}
