/*
 * Routes clicks from a room carousel to navigation, room joining and calendar actions, reaching
 * the screen through the presenter and its view. The calendar path chains three asynchronous
 * steps. First, adding the room to the calendar yields a deeplink URL. Then calendar permission is
 * requested. Only after that is an insert or edit calendar intent built and launched. Reminder and
 * share clicks do nothing.
 */
package app.explore

import android.content.Context
import android.content.Intent
import app.bowl.ui.RoomCarouselViewHolder
import app.json.adapters.AppDate
import app.navigation.IntentFactory
import app.navigation.Navigator
import app.support.RoomJoinHandler
import app.util.isJoinedById
import com.vallevia.fishbowl.model.SelroVioModel
import com.vallevia.fishbowl.model.network.RoomTopic
import com.vallevia.fishbowl.tracking.analytics.AnalyticsEvent
import com.vallevia.fishbowl.tracking.analytics.AnalyticsProperty
import com.vallevia.fishbowl.ui.activities.ConvoRoomsListActivity
import com.vallevia.fishbowl.ui.activities.rooms.ConvoRoomsByTopicActivity

class SelroVioCallbacks(private val presenter: FeedPresenter) : RoomCarouselViewHolder.SeeAllListener {

    override fun onSeeAllClicked() {
        Navigator.getInstance().startActivity(ConvoRoomsListActivity::class.java)
    }

    override fun onTopicClicked(item: SelroVioModel, position: Int, topic: RoomTopic) {
        val context: Context? = presenter.view.getContext()
        // If the view has no context, the click is dropped.
        context?.startActivity(ConvoRoomsByTopicActivity.createIntent(topic, item))
    }

    override fun onBowlNameClicked(item: SelroVioModel, position: Int) {
        // fall is true when the user has not joined the bowl, and it is passed as the third
        // argument to openScreenWithFlags.
        val fall = !isJoinedById(item.feedId)
        Navigator.getInstance().openScreenWithFlags(
            item.feedId, false, fall, intArrayOf(Intent.FLAG_ACTIVITY_SINGLE_TOP), false
        )
    }

    override fun onReminderClicked(item: SelroVioModel, position: Int) {}
    override fun onMoreOptionsClicked(item: SelroVioModel, position: Int) {
        presenter.paginator.updateRoom(item, position)
    }

    override fun onRoomClicked(item: SelroVioModel, position: Int) {
        RoomJoinHandler(AnalyticsEvent.FEED).joinOrSwitchRoom(item)
    }

    override fun onAudioClicked(item: SelroVioModel, position: Int) {
        presenter.trackScheduledRoom(AnalyticsProperty.ADD_TO_CALENDAR, item)
        // This lambda runs later with the deeplink URL, so nothing inside it executes unless
        // addRoomToCalendar calls it.
        presenter.addRoomToCalendar(item) { deeplinkUrl: String ->
            presenter.requestCalendarPermission { granted: Boolean ->
                val action = if (item.calendarId.isNullOrEmpty()) {
                    Intent.ACTION_INSERT
                } else {
                    Intent.ACTION_EDIT
                }
                // Both the start and end times derive from lockedUntil, with the end shifted by
                // plus(1, 10).
                val calendarIntent: Intent = IntentFactory().createCalendarEventIntent(
                    action,
                    item.calendarId,
                    item.topic,
                    item.topicDescription,
                    deeplinkUrl,
                    AppDate(item.lockedUntil),
                    AppDate(item.lockedUntil).plus(1, 10)
                )
                presenter.view.launchIntent(calendarIntent)
            }
        }
    }

    override fun onShareClick(item: SelroVioModel, position: Int) {}
}
