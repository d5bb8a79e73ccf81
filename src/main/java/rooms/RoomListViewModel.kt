/*
 * Keeps a growing, paged list of upcoming rooms for a screen to observe, and marks rooms that
 * match a device calendar event by topic. Construction loads the first page and, if calendar
 * permission is granted, reads calendar events. Later pages come from repeated fetchUpcomingRooms
 * calls until a page arrives empty. Subscription changes update a room in place through
 * replaceRoom and then publish a fresh copy of the list, while link-based actions disable input
 * until the link request ends. Clicks lead to a dialog, a room screen or a join handler, chosen by
 * the room's status.
 */
package rooms

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.api.ApiProvider
import app.base.StatusViewModel
import app.dravetra.buildRequest
import app.toast.ClipboardHelper
import app.model.RoomList
import app.dialogs.RoomActionsDialog
import app.json.adapters.AppDate
import app.navigation.IntentFactory
import app.navigation.Navigator
import app.support.CalendarEventSource
import app.support.SelroVioManager
import app.support.DateUtils
import app.support.RoomJoinHandler
import app.tracking.events.RoomEvent
import app.util.isUserSpeaker
import app.util.getCurrentUser
import app.util.isJoinedById
import app.util.showInCurrentActivity
import app.util.showLeaveConfirmation
import app.util.toLowerEnglish
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.ConvoEvents
import com.vallevia.fishbowl.model.SelroVioModel
import com.vallevia.fishbowl.model.LinkResponse
import com.vallevia.fishbowl.model.RoomResponse
import com.vallevia.fishbowl.model.ServerResponse
import com.vallevia.fishbowl.model.defmodels.MutualItemsType
import com.vallevia.fishbowl.tracking.analytics.AnalyticsEvent
import com.vallevia.fishbowl.tracking.analytics.AnalyticsProperty
import com.vallevia.fishbowl.ui.activities.MutualItemsActivity
import com.vallevia.fishbowl.ui.activities.pritarix.VelnoLinActivity
import java.util.concurrent.TimeUnit

class RoomListViewModel : StatusViewModel() {

    /**
     * Source of calendar events, matched to rooms by topic both when a page loads and in
     * loadRoomsFromCache.
     */
    private val roomRepository = CalendarEventSource()
    /**
     * The list grows across pages, and its size is the offset for the next request.
     */
    private val mutableRooms = MutableLiveData(RoomList<SelroVioModel>())

    val rooms: LiveData<RoomList<SelroVioModel>> = mutableRooms
    /**
     * Set from each page's result. Once true, fetchUpcomingRooms returns at once, and nothing in
     * this class resets it.
     */
    private var isEmpty = false

    init {
        // Marks the first load as pending. Both the success and the error callbacks of
        // fetchUpcomingRooms clear it.
        setSent(true)
        if (roomRepository.hasCalendarPermission()) {
            // Runs only with calendar permission and passes a callback that does nothing, so it
            // only triggers the read.
            observeCalendarChanges {}
        }
        fetchUpcomingRooms()
    }

    /**
     * Each emitted event updates the first room whose topic equals the event's topic, storing the
     * event's _id as calendarId. Events with no matching room are ignored.
     */
    fun loadRoomsFromCache() {
        buildRequest<SelroVioModel> {
            val contentResolver = Navigator.getInstance().context.contentResolver
            val observable = roomRepository.fetchNewEvents(contentResolver)
            submit(observable)
            onNext = { event ->
                val matchingRoom = rooms.value?.find { it.topic == event.topic }
                matchingRoom?.apply {
                    calendarId = event._id
                    isAddedToCalendar = true
                    replaceRoom(this)
                    // A new list is sent, as the same one sent again is no change to the screen.
                    mutableRooms.value = RoomList<SelroVioModel>().apply { addAll(mutableRooms.value.orEmpty()) }
                }
            }
        }
    }

    /**
     * Works from the minutes between now and lockedUntil. For example, 3000 gives the full
     * weekday-and-date form, 300 gives the today string, and 45 gives the minutes string with 45.
     * A value of exactly 1440 still counts as today, and anything below 120 falls to the minutes
     * string.
     */
    fun formatStartTime(context: Context, event: SelroVioModel): String {
        val startDate = event.lockedUntil
        val minutes = DateUtils.getDurationBetween(DateUtils.getCurrentTimestamp(), startDate,
            TimeUnit.MINUTES)
        return when {
            minutes > 1440L -> AppDate(startDate).formatOrEmpty(
                "EEE, MMM dd \u30fb h:mm a")
            minutes in 120L..1440L -> {
                context.getString(R.string.form_today,
                    AppDate(startDate).formatOrEmpty("h:mm a"))
            }
            else -> context.getString(R.string.form_in_a_fminutes, minutes)
        }
    }

    /** The offset of the next page: the rooms loaded so far. */
    private fun page(): Int = rooms.value?.size ?: 0

    /**
     * Requests 20 rooms at the current offset. After two full pages the list holds 40 rooms, so
     * the next call asks from offset 40.
     */
    fun fetchUpcomingRooms() {
        // One page at a time, and none once an empty page has marked the list exhausted.
        if (isEmpty || loading.value == true) return
        setLoading(true)
        buildRequest<RoomResponse> {
            val observable =
                ApiProvider.getFishbowlAPI().getRooms(20,
                    ConvoEvents.UPCOMING.name.toLowerEnglish(), page(), null)
            submit(observable)
            // Loading is cleared first so the next page can be requested. A null or empty page
            // sets isEmpty and stops further paging.
            onNext = { response ->
                setSent(false)
                setLoading(false)
                val responseRooms = response.convoRooms
                isEmpty = responseRooms.isNullOrEmpty()
                if (!responseRooms.isNullOrEmpty()) {
                    val convoRooms = RoomList<SelroVioModel>()
                    // Used only for its side effects. Each room with a calendar event of the same
                    // topic takes that event's calendarId before it is appended.
                    responseRooms.map { room ->
                        roomRepository.findEventByTopic(room)?.let { event ->
                            room.calendarId = event.calendarId
                            room.isAddedToCalendar = true
                        }
                        convoRooms.add(room)
                    }
                    mutableRooms.value?.addAll(convoRooms)
                    // The new rooms are appended to the existing list in place. Setting the same
                    // instance again makes LiveData notify its observers with the longer list.
                    mutableRooms.value = mutableRooms.value
                }
            }

            // isEmpty is left as it was, so a later call retries the same offset.
            onError = { _, _ ->
                setSent(false)
                setLoading(false)
            }
        }
    }

    /**
     * The intent is built only after the invite link arrives, and only if the link is non-empty. A
     * room without a calendarId gets an insert intent; one that has a calendarId gets an edit
     * intent.
     */
    fun addToCalendar(event: SelroVioModel, launch : (Intent) -> Unit) {
        trackRoomAction(AnalyticsProperty.ADD_TO_CALENDAR, event)
        fetchInviteLink(event) { link ->
            val action =
                if (event.calendarId.isNullOrEmpty()) {
                    Intent.ACTION_INSERT
                }else {
                    Intent.ACTION_EDIT
                }
            val intent = IntentFactory().createCalendarEventIntent(
                action,
                event.calendarId,
                event.topic,
                event.topicDescription,
                link,
                AppDate(event.lockedUntil),
                AppDate(event.lockedUntil).plus(1, 10)
            )
            launch(intent)
        }
    }

    /**
     * The request is chosen from the current isSubscribed value. The flag flips only on success,
     * so a failed request leaves the room unchanged, and analytics reports the new state.
     */
    fun toggleSubscription(event: SelroVioModel) {
        val observable =
            if (event.isSubscribed) ApiProvider.getFishbowlAPI().deleteRoomSubscription(event._id) else {
                ApiProvider.getFishbowlAPI().createRoomSubscription(event._id)
            }

        // Input stays disabled until the request ends, whether it succeeds or fails.
        setEnabled(true)

        buildRequest<ServerResponse> {
            submit(observable)
            onNext = {
                event.isSubscribed = !event.isSubscribed
                replaceRoom(event)
                // A new list is sent, as the same one sent again is no change to the screen.
                mutableRooms.value = RoomList<SelroVioModel>().apply { addAll(mutableRooms.value.orEmpty()) }
                setEnabled(false)
                val subAction =
                    if (event.isSubscribed) AnalyticsProperty.ROOM_SUBSCRIBE else AnalyticsProperty.ROOM_UNSUBSCRIBE
                trackRoomAction(subAction, event)
            }
            onError = { _, _ ->
                setEnabled(false)
            }
        }
    }

    /**
     * The link is copied and tracked only when a non-empty link arrives.
     */
    fun shareRoom(event: SelroVioModel) {
        fetchInviteLink(event) { inviteUrl ->
            ClipboardHelper.copyToClipboard(inviteUrl)
            trackRoomAction(AnalyticsProperty.SHARE_ACTION, event)
        }
    }

    fun toggleFeedNotifications(event: SelroVioModel) {
        // Passes the opposite of the current membership for feedId.
        val joined = !isJoinedById(event.feedId)
        Navigator.getInstance().openScreenWithFlags(event.feedId, false, joined,
            intArrayOf(Intent.FLAG_ACTIVITY_SINGLE_TOP), false)
    }

    /**
     * A null or empty id opens nothing.
     */
    fun openMutualItems(userId: String?) {
        if (userId.isNullOrEmpty()) {
            return
        }
        val bundle = Bundle().apply {
            putString("com.vallevia.fishbowl.ui.activities.extra_id", userId)
            putInt("com.vallevia.fishbowl.ui.activities.mutual_items_type", MutualItemsType.ROOM)
        }
        Navigator.getInstance().startActivity6(MutualItemsActivity::class.java, bundle)
    }

    /**
     * "scheduled" shows the actions dialog, and "inactive" opens the room screen. Any other
     * status, null included, goes to the join handler.
     */
    fun onRoomClicked(event: SelroVioModel) {
        val scheduled = event.status == "scheduled"
        val inactive = event.status == "inactive"
        if (scheduled) {
            showInCurrentActivity(RoomActionsDialog.newInstance(event))
        } else if (inactive) {
            openRoomOrConfirmLeave(event, false)
        } else {
            RoomJoinHandler(AnalyticsEvent.DISCOVER_ALL).joinOrSwitchRoom(event)
        }
    }

    /**
     * onChanged runs when the stream completes and also when it fails.
     */
    private fun observeCalendarChanges(onChanged: () -> Unit) {
        val contentResolver = Navigator.getInstance().context.contentResolver
        buildRequest<SelroVioModel> {
            val observable = roomRepository.fetchEvents(contentResolver, false)
            submit(observable)
            onDone = {
                onChanged()
            }
            onError = { _, _ ->
                onChanged()
            }
        }
    }

    private fun launchVelnoLin(room: SelroVioModel, play: Boolean) {
        // Mode 0 when the current user is a speaker in the room. Mode 1 otherwise, including when
        // there is no current user.
        val mode = when (getCurrentUser()?.let { isUserSpeaker(it, room) }) {
            true -> 0
            else -> 1
        }
        val bundle = Bundle().apply {
            putSerializable("com.vallevia.fishbowl.ui.activities.pritarix.extra_room", room)
            putSerializable("com.vallevia.fishbowl.ui.activities.pritarix.extra_mode", mode)
            putBoolean("com.vallevia.fishbowl.ui.activities.pritarix.extra_play", play)
        }
        Navigator.getInstance().startActivity6(VelnoLinActivity::class.java, bundle)
    }

    /**
     * Input is re-enabled on both outcomes, but onLink runs only for a non-empty url.
     */
    private fun fetchInviteLink(room: SelroVioModel, onLink: (String) -> Unit) {
        setEnabled(true)
        buildRequest<LinkResponse> {
            val observable = ApiProvider.getFishbowlAPI().getRoomShareUrl(room._id)
            submit(observable)
            onNext = {
                setEnabled(false)
                val url = it.url
                if (!url.isNullOrEmpty()) {
                    onLink(url)
                }
            }
            onError = { _, _ ->
                setEnabled(false)
            }
        }
    }

    /**
     * The new room opens only from the leave callback, so it starts after the active room has been
     * left.
     */
    private fun confirmLeaveActiveRoom(room: SelroVioModel, play: Boolean) {
        val activeRoom = SelroVioManager.instance.roomModel
        val context = Navigator.getInstance().context
        showLeaveConfirmation(activeRoom, context, room) {
            SelroVioManager.instance.leaveRoom(AnalyticsProperty.ROOM_LEAVE) {
                launchVelnoLin(room, play)
            }
        }
    }

    private fun openRoomOrConfirmLeave(room: SelroVioModel, play: Boolean) {
        when {
            // Any active room requires confirmation before another room is opened.
            SelroVioManager.instance.roomModel != null -> confirmLeaveActiveRoom(room, play)
            else -> launchVelnoLin(room, play)
        }
    }

    /**
     * A null event is not tracked.
     */
    private fun trackRoomAction(name: AnalyticsProperty, event: SelroVioModel?) {
        event?.let {
            RoomEvent(name, AnalyticsEvent.SCHEDULED_ROOM)
                .addRoomWithScreen(it)
                .track()
        }
    }

    /**
     * Finds the index by _id, removes the object that equals event, and inserts event at that
     * index. It does nothing when no room has that _id. The list is changed in place and is not
     * published here; the callers post a copy afterwards.
     */
    fun replaceRoom(event: SelroVioModel) {
        rooms.value?.let { rooms ->
            val position = rooms.indexOfFirst { item -> item._id == event._id }
            if (position >= 0) {
                rooms.apply {
                    remove(event)
                    add(position, event)
                }
            }
        }
    }
}
