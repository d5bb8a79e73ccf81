/*
 * Holds the room shown on the event details screen and handles navigation to its feed. The room is
 * set at construction and exposed read-only as LiveData, and a screen view event is sent once when
 * the view model is created.
 */
package eventdetails

import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import app.base.StatusViewModel
import app.navigation.Navigator
import app.tracking.events.ScreenEvent
import com.vallevia.fishbowl.tracking.analytics.AnalyticsEvent
import app.util.isJoinedById

import com.vallevia.fishbowl.model.SelroVioModel

class EventDetailsViewModel(model: SelroVioModel?) : StatusViewModel() {
    private val _room = MutableLiveData<SelroVioModel?>(model)
    val room: LiveData<SelroVioModel?> = _room

    init {
        // Reports the screen view, attaching the room's properties when a room is known
        ScreenEvent.forScreen(AnalyticsEvent.PRITARIX_DETAILS).apply {
            model?.let {
                properties().setRoom(it)
            }
            send()
        }
    }

    fun joinFeed(feedId: String?) {
        // Evaluated before navigating, so the flag passed to the navigator reflects whether this
        // feed id is already joined.
        val notJoined = !isJoinedById(feedId)
        Navigator.getInstance().openScreenWithFlags(feedId, false, notJoined, intArrayOf(Intent.FLAG_ACTIVITY_SINGLE_TOP), false)
    }
}
