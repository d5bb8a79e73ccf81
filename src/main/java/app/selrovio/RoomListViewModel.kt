/*
 * Drives a paged list of upcoming rooms and the actions a user can take on one room. Pages of 20
 * come from the Fishbowl API. Each room is matched by topic against the device calendar source so
 * it carries its calendar id, and then it is appended to `rooms`. The subscribe, share and
 * add-to-calendar actions run requests while toggling the StatusViewModel flags, and on success
 * they push the changed room back through replaceRoom. Building the view model tracks a screen
 * event and starts page 0; with calendar permission, the calendar source is queried before that
 * first page is fetched.
 */
package app.selrovio

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.api.ApiProvider
import app.base.StatusViewModel
import app.dravetra.buildRequest
import app.toast.ClipboardHelper
import app.dialogs.RoomActionsDialog
import app.json.adapters.AppDate
import app.navigation.IntentFactory
import app.navigation.Navigator
import app.model.RoomList
import app.support.CalendarEventSource
import app.support.DateUtils
import app.support.RoomJoinHandler
import app.tracking.events.RoomEvent
import app.tracking.events.ScreenEvent
import app.util.isJoinedById
import app.util.showInCurrentActivity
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
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * The model is used only to attach a room to the screen-tracking event and may be null.
 */
class RoomListViewModel(model: SelroVioModel?) : StatusViewModel() {

    /**
     * Set after a page comes back null or empty. No code here sets it back to false, so from then
     * on fetchPage returns early for every page, page 0 included.
     */
    private var reachedEnd = false

    /**
     * Set true only for pages above 0, and cleared on both success and error.
     */
    private val loadingMoreData = MutableLiveData(false)
    /** True while a page after the first is on its way. */
    val loadingMore: LiveData<Boolean> = loadingMoreData
    /**
     * A single calendar source shared by the cache read, refreshCalendarState and the per-page
     * calendar matching.
     */
    private val repository = CalendarEventSource()
    /**
     * Starts as an empty RoomList and holds every page loaded so far, in the order the pages
     * arrived.
     */
    private val mutableRooms = MutableLiveData<RoomList<SelroVioModel>>(RoomList())
    val rooms: LiveData<RoomList<SelroVioModel>> = mutableRooms

    init {
        ScreenEvent
            .withPreviousScreen(AnalyticsEvent.PRITARIX_RELATED_EVENTS_TAB)
            .apply {
                // The room is set on the event's builder only when a model was given.
                model?.let { builder().setRoom(it) }
            }
            .track()
        // The first page loads as soon as the view model exists.
        loadPage(0)
    }

    /**
     * onComplete runs on done and also on error, so the page fetch that follows goes ahead whether
     * or not the calendar read succeeded.
     */
    private fun loadRoomsFromCache(onComplete: () -> Unit) {
        val contentResolver = Navigator.getInstance().context.contentResolver
        buildRequest<SelroVioModel> {
            submit(repository.fetchEvents(contentResolver, false))
            setOnDone(onComplete)
            onError = { _, _ -> onComplete() }
        }
    }

    /**
     * For each new calendar event emitted, only the first listed room with an equal topic is
     * updated; events with no matching room are dropped.
     */
    fun refreshCalendarState() {
        buildRequest<SelroVioModel> {
            submit(repository.fetchNewEvents(Navigator.getInstance().context.contentResolver))
            onNext = { calendarEvent ->
                // Match the calendar entry to a listed room by its topic
                val room = mutableRooms.value?.firstOrNull { it.topic == calendarEvent.topic }
                if (room != null) {
                    room.calendarId = calendarEvent._id
                    room.isAddedToCalendar = true
                    // A room is sent again as a new list so that observers see the calendar flag
                    // change.
                    replaceRoom(room)
                }
            }
        }
    }

    /**
     * The difference is in minutes from now to lockedUntil. For example, 45 minutes away on the
     * same day gives the minutes string with 45, 300 minutes away on the same day gives the today
     * string at h:mm a, and anything in a later day gives weekday, month, day and time.
     */
    fun formatStartTime(context: Context, event: SelroVioModel): String {
        val timestamp = event.lockedUntil
        val diff = DateUtils.getDurationBetween(DateUtils.getCurrentTimestamp(), timestamp, TimeUnit.MINUTES)
        return when {
            // Both checks are needed, because a time within 1440 minutes can still fall after
            // midnight, and that case takes the dated format.
            diff <= 1440L && DateUtils.isSameDay(DateUtils.getCurrentTimestamp(), timestamp) -> {
                if (diff < 120L || diff > 1440L) {
                    context.getString(R.string.form_in_a_fminutes, diff)
                } else {
                    context.getString(R.string.form_today, AppDate(timestamp).formatOrEmpty("h:mm a"))
                }
            }

            else -> AppDate(timestamp).formatOrEmpty("EEE, MMM dd ・ h:mm a")
        }
    }

    private fun fetchPage(page: Int) {
        // Only the first page marks the status as sent; later pages signal through loadingMore
        // instead.
        if (page == 0) setSent(true)
        if (reachedEnd) return
        if (page > 0) loadingMoreData.value = true
        buildRequest<RoomResponse> {
            submit(
                ApiProvider.getFishbowlAPI()
                    .getRooms(20, ConvoEvents.UPCOMING.name.lowercase(Locale.ENGLISH), page, null)
            )
            onNext = { response ->
                setSent(false)
                loadingMoreData.value = false
                val convoRooms = response.convoRooms
                reachedEnd = convoRooms.isNullOrEmpty()
                if (!convoRooms.isNullOrEmpty()) {
                    val updatedRooms = RoomList<SelroVioModel>()
                    for (room in convoRooms) {
                        // Each incoming room takes the calendar id of a calendar event with the
                        // same topic, if one exists.
                        val existing = repository.findEventByTopic(room)
                        if (existing != null) {
                            room.calendarId = existing.calendarId
                            room.isAddedToCalendar = true
                        }
                        updatedRooms.add(room)
                    }
                    // Appends to the existing rooms and sends them as a new list, so observers get
                    // the merged list rather than just the new page (the same list sent again is no
                    // change to the screen).
                    mutableRooms.value = RoomList<SelroVioModel>().apply {
                        addAll(mutableRooms.value.orEmpty())
                        addAll(updatedRooms)
                    }
                }
            }
            // Errors clear both flags but leave reachedEnd unchanged, so the same page can be
            // requested again.
            onError = { _, _ ->
                setSent(false)
                loadingMoreData.value = false
            }
        }
    }

    /**
     * Only page 0 with calendar permission goes through the calendar read first; every other call
     * fetches directly.
     */
    fun loadPage(page: Int) {
        if (page == 0 && repository.hasCalendarPermission()) {
            loadRoomsFromCache { fetchPage(page) }
            return
        }
        fetchPage(page)
    }

    /**
     * The calendar intent is built only after a non-empty invite link arrives. If the link request
     * fails, launch is never called.
     */
    fun addToCalendar(event: SelroVioModel, launch: (Intent) -> Unit) {
        logAnalytics(AnalyticsProperty.ADD_TO_CALENDAR, event)
        requestInviteLink(event) { url ->
            val intent = IntentFactory().createCalendarEventIntent(
                if (!event.calendarId.isNullOrEmpty()) Intent.ACTION_EDIT else Intent.ACTION_INSERT,
                event.calendarId,
                event.topic,
                event.topicDescription,
                url,
                AppDate(event.lockedUntil),
                AppDate(event.lockedUntil).plus(1, 10)
            )
            launch(intent)
        }
    }

    fun toggleSubscription(event: SelroVioModel) {
        // The request is chosen from the current flag, and the flag is flipped only on success, so
        // a failure leaves the room as it was.
        val observable = if (event.isSubscribed) {
            ApiProvider.getFishbowlAPI().deleteRoomSubscription(event._id)
        } else {
            ApiProvider.getFishbowlAPI().createRoomSubscription(event._id)
        }
        setEnabled(true)
        buildRequest<ServerResponse> {
            submit(observable)
            // The analytics property is picked after the flip, so it reflects the new state.
            onNext = {
                event.isSubscribed = !event.isSubscribed
                replaceRoom(event)
                setEnabled(false)
                logAnalytics(
                    if (event.isSubscribed) AnalyticsProperty.ROOM_SUBSCRIBE else AnalyticsProperty.ROOM_UNSUBSCRIBE,
                    event
                )
            }
            onError = { _, _ -> setEnabled(false) }
        }
    }

    fun shareRoom(event: SelroVioModel) {
        // Copying to the clipboard and logging happen only once a non-empty link is returned.
        requestInviteLink(event) { inviteLink ->
            ClipboardHelper.copyText(inviteLink)
            logAnalytics(AnalyticsProperty.SHARE_ACTION, event)
        }
    }

    fun toggleFeedFollow(event: SelroVioModel) {
        // Follows the feed when not yet joined and unfollows otherwise, opening it single-top.
        val shouldFollow = !isJoinedById(event.feedId)
        Navigator.getInstance().openScreenWithFlags(
            event.feedId, false, shouldFollow, intArrayOf(Intent.FLAG_ACTIVITY_SINGLE_TOP), false
        )
    }

    fun openMutualItems(itemId: String?) {
        // A null or empty id opens nothing.
        if (itemId.isNullOrEmpty()) return
        val extras = Bundle().apply {
            putString("com.vallevia.fishbowl.ui.activities.extra_id", itemId)
            putInt("com.vallevia.fishbowl.ui.activities.mutual_items_type", MutualItemsType.ROOM)
        }
        Navigator.getInstance().startActivity6(MutualItemsActivity::class.java, extras)
    }

    fun showRoomActions(event: SelroVioModel) {
        showInCurrentActivity(RoomActionsDialog.newInstance(event))
    }

    /**
     * A related room tapped: a scheduled one shows its actions, any other is joined, after the user
     * confirms leaving the room they are in.
     */
    fun leaveRoom(event: SelroVioModel) {
        // Only an exact "scheduled" status shows actions; any other status, null included, goes to
        // joining.
        if (event.status == "scheduled") showRoomActions(event)
        else RoomJoinHandler(AnalyticsEvent.PRITARIX_RELATED_EVENTS_TAB).joinOrSwitchRoom(event)
    }

    private fun requestInviteLink(roomModel: SelroVioModel, onLink: (String) -> Unit) {
        setEnabled(true)
        buildRequest<LinkResponse> {
            submit(ApiProvider.getFishbowlAPI().getRoomShareUrl(roomModel._id))
            onNext = { res ->
                setEnabled(false)
                res.url?.let { if (it.isNotEmpty()) onLink(it) }
            }
            onError = { _, _ -> setEnabled(false) }
        }
    }

    private fun logAnalytics(property: AnalyticsProperty, event: SelroVioModel?) {
        // A null event logs nothing, and every event logged here is tagged as a scheduled room.
        event?.let {
            RoomEvent(property, AnalyticsEvent.SCHEDULED_ROOM)
                .addRoomWithScreen(it)
                .track()
        }
    }

    /**
     * Mutates the list in place, then sends it again as a new list. The room keeps its position: it
     * is removed and reinserted at the index found by id.
     */
    fun replaceRoom(updatedRoom: SelroVioModel) {
        // With no list there is nothing to replace and nothing is sent.
        val list = mutableRooms.value ?: return
        val index = list.indexOfFirst { it._id == updatedRoom._id }
        // When no room has that id, the list is left alone and nothing is sent.
        if (index >= 0) {
            list.remove(updatedRoom)
            // Reinserting at the index found by id keeps the room in place; for example, a room at
            // index 3 of 10 stays at 3.
            list.add(index, updatedRoom)
            // A new list is sent, as the same one sent again is no change to the screen.
            mutableRooms.value = RoomList<SelroVioModel>().apply { addAll(list) }
        }
    }
}
