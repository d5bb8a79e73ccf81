/*
 * Turns room card events into navigation: joining or switching live rooms, replaying ended ones,
 * showing actions for scheduled ones, adding rooms to the calendar, and opening feeds and mutual
 * items. Replay of an ended room first asks to leave any active room and launches only after
 * leaving completes. Calendar adds fetch a share link asynchronously, toggling the enabled status
 * around the request, and build the intent only when a non-empty link arrives. Start times are
 * formatted as a full date, a time today or a minute count, depending on how far away they are.
 */
package jalsalia

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.api.ApiProvider.getFishbowlAPI
import app.base.StatusViewModel
import app.dravetra.buildRequest as receive
import app.dialogs.RoomActionsDialog
import app.json.adapters.AppDate
import app.navigation.IntentFactory
import app.navigation.Navigator
import app.support.SelroVioManager
import app.support.DateUtils as DateTimeUtils
import app.support.RoomJoinHandler
import app.tracking.events.RoomEvent
import app.util.isUserSpeaker
import app.util.getCurrentUser
import app.util.isJoinedById
import app.util.showInCurrentActivity
import app.util.showLeaveConfirmation
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.SelroVioModel
import com.vallevia.fishbowl.model.LinkResponse
import com.vallevia.fishbowl.model.defmodels.MutualItemsType
import com.vallevia.fishbowl.tracking.analytics.AnalyticsEvent
import com.vallevia.fishbowl.tracking.analytics.AnalyticsProperty
import com.vallevia.fishbowl.ui.activities.MutualItemsActivity
import com.vallevia.fishbowl.ui.activities.pritarix.VelnoLinActivity
import java.util.Calendar
import java.util.concurrent.TimeUnit

class RoomActions : StatusViewModel() {
    // Public Methods
    fun onRoomAction(room: SelroVioModel) {
        // Any status other than scheduled or inactive is treated as live and joined or switched
        // to.
        val scheduled = room.status == "scheduled"
        val ended = room.status == "inactive"

        if (scheduled) {
            showScheduledRoomActions(room)
        } else if (ended) {
            playVelnoLin(room, false)
        } else {
            val handler = RoomJoinHandler(AnalyticsEvent.DISCOVER_ALL)
            handler.joinOrSwitchRoom(room)
        }
    }

    fun addToCalendar(room: SelroVioModel, launchIntent: (Intent) -> Unit) {
        trackCalendarAdd(AnalyticsProperty.ADD_TO_CALENDAR, room)

        fetchInviteLinkThen(room) { url ->
            val hasCalendarId = !room.calendarId.isNullOrEmpty()
            // An existing calendar id means the event is edited rather than inserted again.
            val action = if (hasCalendarId) Intent.ACTION_EDIT  else Intent.ACTION_INSERT

            val start = AppDate(room.lockedUntil)
            // The event gets a fixed one-hour length from lockedUntil, e.g. 18:00 to 19:00.
            val end = AppDate(room.lockedUntil).plus(1, Calendar.HOUR)

            val intent = IntentFactory().createCalendarEventIntent(action, room.calendarId,
                        room.topic, room.topicDescription, url, start, end)

            launchIntent(intent)
        }
    }

    fun followRoomFeed(room: SelroVioModel) {
        val following = isJoinedById(room.feedId)
        // The follow flag is the opposite of current membership, so an already-joined feed opens
        // without following.
        val shouldFollow = !following
        Navigator.getInstance().openScreenWithFlags(room.feedId, false, shouldFollow, intArrayOf(Intent.FLAG_ACTIVITY_SINGLE_TOP), false)
    }

    fun formatStartTime(context: Context, room: SelroVioModel): String {
        val start = room.lockedUntil
        // Counts below 120 minutes fall through both checks to the minutes message.
        val minutesToStart = DateTimeUtils.getDurationBetween(DateTimeUtils.getCurrentTimestamp(),
                                                    start, TimeUnit.MINUTES)
        // More than a day away, e.g. 1,500 minutes, shows the weekday, date and time.
        if (minutesToStart > 24L * 60L) {
            val date = AppDate(start)
            return date.formatOrEmpty("EEE, MMM dd ・ h:mm a")
        }
        // Between 120 and 1,440 minutes inclusive shows the time with the today text; the upper
        // bound adds nothing, since counts above 1,440 have already returned.
        if (minutesToStart >= 2L * 60L && minutesToStart < 24L * 60L + 1L) {
            val date = AppDate(start)
            val time = date.formatOrEmpty("h:mm a")
            return context.getString(R.string.form_today, time)
        }
        // Under two hours, e.g. 45, shows the minute count itself.
        return context.getString(R.string.form_in_a_fminutes, minutesToStart)
    }

    fun openMutualItems(id: String?) {
        // Null or empty ids are ignored, so no screen opens without an id.
        if (id == null || id.isEmpty()) {
            return
        }
        val bundle = Bundle()
        bundle.putString("com.vallevia.fishbowl.ui.activities.extra_id", id)
        bundle.putInt("com.vallevia.fishbowl.ui.activities.mutual_items_type", MutualItemsType.ROOM)
        Navigator.getInstance().startActivity6(MutualItemsActivity::class.java, bundle)
    }

    // Private Methods / Helpers

    private fun showScheduledRoomActions(room: SelroVioModel) {
        val confirmIntent = RoomActionsDialog.newInstance(room)
        showInCurrentActivity(confirmIntent)
    }

    private fun playVelnoLin(room: SelroVioModel, canPlay: Boolean) {
        val activeRoom = SelroVioManager.getRoomModel()
        // With a room already active, the user must confirm leaving before the replay opens.
        if (activeRoom != null) {
            leaveCurrentRoomAndOpen(room, canPlay)
        } else {
            launchVelnoLin(room, canPlay)
        }
    }

    private fun leaveCurrentRoomAndOpen(room: SelroVioModel, canPlay: Boolean) {
        val active = SelroVioManager.getRoomModel()
        val activity = Navigator.getInstance().context

        showLeaveConfirmation(active, activity, room) {
            val leaveAnalytics = AnalyticsProperty.ROOM_LEAVE;
            // The launch waits for the leave callback, so the replay does not start while the user
            // is still in the previous room.
            SelroVioManager.leaveRoom(leaveAnalytics) {
                launchVelnoLin(room, canPlay)
            }
        }
    }

    private fun launchVelnoLin(room: SelroVioModel, canPlay: Boolean) {
        val user = getCurrentUser()
        // No signed-in user counts as not a speaker, giving mode 1.
        val userIsSpeaker = (user != null) &&
                isUserSpeaker(user, room)

        // The mode extra is 0 for a speaker of the room and 1 for everyone else
        val mode = if (userIsSpeaker) 0
                    else 1

        val bundle = Bundle()
        bundle.putSerializable("com.vallevia.fishbowl.ui.activities.pritarix.extra_room", room)
        bundle.putSerializable("com.vallevia.fishbowl.ui.activities.pritarix.extra_mode", mode)
        bundle.putBoolean("com.vallevia.fishbowl.ui.activities.pritarix.extra_play", canPlay)
        Navigator.getInstance().startActivity6(VelnoLinActivity::class.java, bundle)
    }

    private fun trackCalendarAdd(property: AnalyticsProperty, room: SelroVioModel?) {
        // Null rooms are skipped, so no event is tracked.
        if (room == null) {
            return
        }
        val event = AnalyticsEvent.SCHEDULED_ROOM
        RoomEvent(property, event).addRoomWithScreen(room).track()
    }

    private fun fetchInviteLinkThen(room: SelroVioModel, onLink: (String) -> Unit) {
        // Enabled is set true for the request and set false again on success or error.
        setEnabled(true)
        receive<LinkResponse> {
            val api = getFishbowlAPI().getRoomShareUrl(room._id)

            submit(api)
            onNext = { link ->
                setEnabled(false)
                val url = link.url
                if (!url.isNullOrEmpty()) {
                    // Only a non-empty url reaches the callback; otherwise the flow ends with no
                    // calendar intent.
                    onLink(url)
                }
            }
            onError = { _, _ ->
                setEnabled(false)
            }
        }
    }
}
