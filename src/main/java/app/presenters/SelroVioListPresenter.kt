/*
 * Loads scheduled rooms event by event, matches them against the device calendar, and handles the
 * actions a user takes on each room row. loadPage may first read local calendar events. It then
 * calls loadRooms, which picks an endpoint for the event at index, runs syncCalendarState on each
 * returned room and hands the response to the subclass hooks. The index, page and offset counters
 * are shared state: advancePage and reset change them and start a new load. Row actions toggle the
 * subscription, add the room to the calendar or share its invite link. A lock sheet is shown while
 * a network call runs and is hidden when it succeeds or fails.
 */
package app.presenters

import android.Manifest
import android.content.Intent
import app.api.ApiProvider.getFishbowlAPI
import app.bowl.ui.SelroVioViewHolder
import app.dravetra.buildRequest as receive
import app.toast.ClipboardHelper
import app.dialogs.CalendarPromptDialog
import app.json.adapters.AppDate
import app.list.SerializableBase
import app.navigation.IntentFactory as FishbowlIntentManager
import app.navigation.Navigator
import app.postfeed.BasePresenter
import app.support.CalendarEventSource
import app.support.SelroVioOptionsDialog
import app.tracking.events.RoomEvent
import app.ui.chat.RoomListView
import app.ui.holders.ItemCallback
import app.util.isJoinedById
import app.util.createPermissionRequester as requestPermission
import app.base.baseActivity
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.ConvoEvents
import com.vallevia.fishbowl.model.SelroVioModel
import com.vallevia.fishbowl.model.LabelModel
import com.vallevia.fishbowl.model.LinkResponse
import com.vallevia.fishbowl.model.RoomResponse
import com.vallevia.fishbowl.model.ServerResponse
import com.vallevia.fishbowl.model.network.ConvoTopRoomsResponse
import com.vallevia.fishbowl.model.network.RoomTopic
import com.vallevia.fishbowl.tracking.analytics.AnalyticsEvent
import com.vallevia.fishbowl.tracking.analytics.AnalyticsProperty
import java.util.Locale
import com.afollestad.materialdialogs.GravityEnum
import com.afollestad.materialdialogs.MaterialDialog

abstract class SelroVioListPresenter(val view: RoomListView) : BasePresenter(view) {

    /**
     * Set back to zero, together with page, when moving to the next event or resetting.
     */
    protected var offset = 0

    /**
     * Position in events that decides which event's rooms load. It can move past the end, and then
     * currentEvent is null and loadRooms does nothing.
     */
    protected var index = 0
        private set

    /**
     * Incremented on every advancePage call and set back to 1 for a new event; addEventLabel
     * inserts a label only while this is 1.
     */
    var page = 1
        private set

    /**
     * Ordered events supplied by the subclass that index walks through.
     */
    abstract val events: ArrayList<ConvoEvents>

    /**
     * Calendar source read by loadLocalRooms and loadCalendarRooms and queried for each room in
     * syncCalendarState.
     */
    private val calendarRepo = CalendarEventSource()

    val roomListener: SelroVioViewHolder.SelroVioListener = object : SelroVioViewHolder.SelroVioListener {
        override fun onTopicClicked(
            item: SelroVioModel,
            position: Int,
            topic: RoomTopic
        ) = onTopicSelected(topic, item)

        // The third argument is true when the user has not joined the room's feed; SINGLE_TOP
        // reuses an activity already at the top of the stack.
        override fun onBowlNameClicked(item: SelroVioModel, position: Int) {
            Navigator.getInstance().openScreenWithFlags(
                item.feedId,
                false,
                !isJoinedById(item.feedId),
                intArrayOf(Intent.FLAG_ACTIVITY_SINGLE_TOP),
                false
            )
        }

        override fun onReminderClicked(item: SelroVioModel, position: Int) {
            toggleSubscription(item, position)
        }

        override fun onMoreOptionsClicked(item: SelroVioModel, position: Int) {
            roomAdapter.show(item, position)
        }

        override fun onRoomClicked(item: SelroVioModel, position: Int) {
            onRoomClick(item)
        }

        // Tracks the tap, then fetches the invite link and asks for calendar permission. Once
        // permission is granted and local events are reloaded, it launches a calendar intent that
        // carries the link and starts at lockedUntil.
        override fun onAudioClicked(item: SelroVioModel, position: Int) {
            trackRoomEvent(AnalyticsProperty.ADD_TO_CALENDAR, item)
            fetchInviteLink(item) { url ->
                requestCalendarPermission { granted ->
                    val existingId = item.calendarId
                    // A room with a stored calendar id edits that event; a null or empty id
                    // inserts a new one.
                    val action = when (existingId.isNullOrEmpty()) {
                        true -> Intent.ACTION_INSERT
                        else -> Intent.ACTION_EDIT
                    }
                    val intent = FishbowlIntentManager().createCalendarEventIntent(
                        action,
                        item.calendarId,
                        item.topic,
                        item.topicDescription,
                        url,
                        AppDate(item.lockedUntil),
                        AppDate(item.lockedUntil).plus(1, 10)
                    )
                    view.launchActivityForResult(intent)
                }
            }
        }

        // The link is copied and the share is tracked only when the fetch returns a non-empty URL.
        override fun onShareClick(item: SelroVioModel, position: Int) {
            fetchInviteLink(item) { url ->
                ClipboardHelper.copy(url)
                trackRoomEvent(AnalyticsProperty.SHARE_ACTION, item)
            }
        }
    }

    /**
     * Must stay below roomListener, because initializers run in declaration order and the bound
     * reference reads roomListener when it is created. The dialog's share option reuses the row
     * share handler, and a selection goes to onRoomSelected.
     */
    private val roomAdapter = SelroVioOptionsDialog(roomListener::onShareClick) { onRoomSelected(it) }

    val topicListener: ItemCallback<RoomTopic> = object : ItemCallback<RoomTopic> {
        // Topics picked from this list carry no room, so the subclass receives null.
        override fun onItemAt(item: RoomTopic, position: Int) =
            onTopicSelected(item, null)

    }

    val refreshAction: () -> Unit = { onRefreshed() }

    /**
     * Null for any index outside events, for example index 3 when there are 3 events.
     */
    private val currentEvent: ConvoEvents? get() = when {
        index < 0 || index >= events.size -> null
        else -> events[index]
    }

    /**
     * Also true when events is empty, since index 0 is at least -1.
     */
    val isLastEvent get() = index >= events.size - 1

    abstract fun onRoomsLoaded(response: RoomResponse)

    abstract fun onTopRoomsLoaded(response: ConvoTopRoomsResponse)

    abstract fun onRefreshed()

    abstract fun onTopicSelected(topic: RoomTopic, room: SelroVioModel?)

    abstract fun onRoomSelected(room: SelroVioModel)

    /**
     * onComplete runs after success and after an error, so the caller's load goes on even if the
     * calendar cannot be read.
     */
    private fun loadLocalRooms(onComplete: () -> Unit) = receive<SelroVioModel> {
        val cr = view.getContext2().contentResolver
        submit(calendarRepo.fetchEvents(cr, false))
        onDone = onComplete
        onError = { _, _ ->
            onComplete()
        }
    }

    private fun loadRooms(position: Int) {
        // Lowercases with a fixed locale so the event name does not change with the device
        // language; returns when there is no current event.
        val event = currentEvent?.name?.lowercase(Locale.ENGLISH) ?: return
        when {
            // The TOP event uses its own endpoint. Every other non-empty event name is requested
            // with position from loadPage, and a blank name loads nothing.
            currentEvent == ConvoEvents.TOP -> loadTopRooms()
            event.isNotEmpty() -> receive<RoomResponse> {
                submit(getFishbowlAPI().getRooms(20, event, position, null))
                onNext = { response ->
                    response.convoRooms?.forEach(this@SelroVioListPresenter::syncCalendarState)
                    onRoomsLoaded(response)
                }
            }
        }
    }

    private fun loadTopRooms() = receive<ConvoTopRoomsResponse> {
        submit(getFishbowlAPI().getTopRooms())
        onNext = { response ->
            response.upcomingRooms.forEach(this@SelroVioListPresenter::syncCalendarState)
            onTopRoomsLoaded(response)
        }
    }

    private fun syncCalendarState(model: SelroVioModel) {
        // Only scheduled rooms have their calendar flags updated; other rooms keep what they had.
        if (model.status != "scheduled")
            return

        val event = calendarRepo.findEventByTopic(model)
        // addedToCalendar and calendarId are both reset on every sync, so no stale id remains after
        // the event disappears.
        model.isAddedToCalendar = event != null
        model.calendarId = event?._id
    }

    private fun showNotifyConfirmation() =
        MaterialDialog.Builder(view.getContext2())
            .content(R.string.you_will_be_notified_when_the_event_begins)
            .contentGravity(GravityEnum.CENTER)
            .positiveText(R.string.OK)
            .build().show()

    private fun trackRoomEvent(property: AnalyticsProperty, model: SelroVioModel?) {
        // A null room produces no analytics event.
        if (model == null)
            return

        RoomEvent(property, AnalyticsEvent.SCHEDULED_ROOM).addRoomWithScreen(model).track()
    }

    /**
     * Chooses delete or create from the state before the call. The local flag flips only after the
     * server answers, and the confirmation dialog appears only after subscribing. The analytics
     * property follows the new state, so an unsubscribed room that succeeds logs ROOM_SUBSCRIBE.
     */
    private fun toggleSubscription(model: SelroVioModel, position: Int) {
        val observable = if (model.isSubscribed) getFishbowlAPI().deleteRoomSubscription(model._id)
        else getFishbowlAPI().createRoomSubscription(model._id)
        view.toggleLockedUserSheet(true)
        receive<ServerResponse> {
            submit(observable)
            onNext = {
                model.isSubscribed = !model.isSubscribed
                view.toggleLockedUserSheet(false)
                view.updateRoom(model, position)
                if (model.isSubscribed) {
                    showNotifyConfirmation()
                }
                val event = if (model.isSubscribed) AnalyticsProperty.ROOM_SUBSCRIBE else AnalyticsProperty.ROOM_UNSUBSCRIBE
                trackRoomEvent(event, model)
            }
            // On failure the flag is left unchanged and only the lock sheet is hidden.
            onError = { _, _ -> view.toggleLockedUserSheet(false) }
        }
    }

    /**
     * Asks for both read and write calendar access. When access is granted, local events are
     * reloaded before onResult(true) runs. When it is refused, a prompt dialog is shown and
     * onResult is never called.
     */
    private fun requestCalendarPermission(onResult: (Boolean) -> Unit) =
        requestPermission {
            resultCallback = { granted ->
                when (granted) {
                    true -> loadLocalRooms({
                        onResult(granted)
                    })
                    else -> CalendarPromptDialog(view.getContext2()).show()
                }
            }
            requestPermissionsEach(
                view.baseActivity,
                Manifest.permission.READ_CALENDAR,
                Manifest.permission.WRITE_CALENDAR
            )
        }

    /**
     * Each newly found calendar event is matched to a visible room by topic; the room is marked as
     * added and stores the event id.
     */
    fun loadCalendarRooms() {
        receive<SelroVioModel> {
            val cr = view.getContext2().contentResolver
            submit(calendarRepo.fetchNewEvents(cr))
            onNext = { event ->
                view.findRoom(event.topic)?.let { room ->
                    room.isAddedToCalendar = true
                    room.calendarId = event._id
                    val index = view.indexOfRoom(room)
                    // Only positions greater than zero are refreshed and subscribed, so a room at
                    // position 0 and negative results are skipped.
                    if (index > 0) {
                        view.updateRoom(room, index)
                        // The subscription is toggled only when off, so a room already subscribed
                        // stays subscribed when its calendar event is found.
                        if (!room.isSubscribed) toggleSubscription(room, index)
                    }
                }
            }
        }
    }

    fun loadPage(position: Int) {
        // Local calendar events are reloaded only for the first page of an event and only with
        // calendar permission; otherwise rooms load directly.
        if (position == 0 && calendarRepo.hasCalendarPermission()) {
            loadLocalRooms({ loadRooms(position) })
        } else {
            loadRooms(position)
        }
    }

    /**
     * onComplete runs only with a non-empty URL; the lock sheet is hidden on success and on error
     * either way.
     */
    fun fetchInviteLink(roomModel: SelroVioModel, onComplete: (String) -> Unit) {
        view.toggleLockedUserSheet(true)
        receive<LinkResponse> {
            submit(getFishbowlAPI().getRoomShareUrl(roomModel._id))
            onNext = { response ->
                view.toggleLockedUserSheet(false)
                val url = response.url
                if (!url.isNullOrEmpty())
                    onComplete(url)
            }
            onError = { _, _ -> view.toggleLockedUserSheet(false) }
        }
    }

    /**
     * Without moveToNextIndex only page grows and nothing loads. With it, index 0 at page 3
     * becomes index 1 at page 1 and offset 0, and loading starts at position 0.
     */
    protected fun advancePage(moveToNextIndex: Boolean) {
        page++
        if (moveToNextIndex) {
            page = 1
            offset = 0
            index++
            loadPage(0)
        }
    }

    /**
     * Returns to the first event and page, then reloads from position 0.
     */
    open fun reset() {
        page = 1
        offset = 0
        index = 0
        loadPage(0)
    }

    override fun onStart2() {

    }

    protected fun addEventLabel(rooms: ArrayList<SerializableBase>) {
        val event = ConvoEvents.event(events, index)
        if (page == 1 && event != null) {
            // The second argument is whether rooms had entries before the label was inserted at
            // the front.
            rooms.add(0, LabelModel.getEventLabel(event, rooms.isNotEmpty()))
        }
    }

    /**
     * Does nothing by default; subclasses override it to react to room taps.
     */
    open fun onRoomClick(item: SelroVioModel) {

    }
}
