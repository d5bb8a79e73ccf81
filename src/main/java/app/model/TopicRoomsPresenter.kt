/*
 * Loads the rooms for one topic from the API, one category at a time, and handles the actions a
 * user takes on each room row. Categories are tried in the order built in init: active first, then
 * the requested category, then the rest. The paging state (categoryIndex, loadedCount,
 * hasShownRooms) is read by loadRooms and moved forward by handleRoomsResponse, which keeps
 * calling loadRooms until a page comes back short or the categories run out. Each network call
 * locks the view sheet with toggleLockedUserSheet(true) and unlocks it on success or error. Adding
 * a room to the calendar runs as a chain: fetch the invite link, get the calendar permissions,
 * load the local calendar events, then launch the calendar intent.
 */
package app.model

import app.bowl.ui.SelroVioViewHolder
import android.Manifest
import android.content.Intent
import app.api.ApiProvider.getFishbowlAPI
import app.dialogs.CalendarPromptDialog
import app.toast.ClipboardHelper.copyToClipboard
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.ConvoEvents
import com.vallevia.fishbowl.model.SelroVioModel
import com.vallevia.fishbowl.model.LabelModel
import com.vallevia.fishbowl.model.LinkResponse
import com.vallevia.fishbowl.model.RoomResponse
import com.vallevia.fishbowl.model.ServerResponse
import com.vallevia.fishbowl.model.network.RoomTopic
import com.vallevia.fishbowl.tracking.analytics.AnalyticsProperty
import com.vallevia.fishbowl.tracking.analytics.AnalyticsProperty.ADD_TO_CALENDAR
import com.vallevia.fishbowl.tracking.analytics.AnalyticsProperty.ROOM_SUBSCRIBE
import com.vallevia.fishbowl.tracking.analytics.AnalyticsProperty.ROOM_UNSUBSCRIBE
import com.vallevia.fishbowl.tracking.analytics.AnalyticsProperty.SHARE_ACTION
import com.vallevia.fishbowl.tracking.analytics.AnalyticsEvent.ROOMS_BY_TOPIC
import com.vallevia.fishbowl.ui.activities.rooms.ConvoRoomsByTopicActivity
import app.json.adapters.AppDate
import com.afollestad.materialdialogs.GravityEnum
import com.afollestad.materialdialogs.MaterialDialog
import app.tracking.events.RoomEvent
import app.tracking.events.ScreenEvent
import app.navigation.IntentFactory as FishbowlIntentManager
import app.navigation.Navigator
import app.dravetra.buildRequest as receive
import app.postfeed.BasePresenter
import app.support.CalendarEventSource
import app.support.SelroVioOptionsDialog
import app.support.RoomJoinHandler
import app.util.isJoinedById
import app.util.createPermissionRequester as requestPermission
import app.base.baseActivity
import app.base.context
import app.util.toLowerEnglish

/**
 * Presenter implementation for loading live, upcoming and historical rooms for a specific topic.
 */
class TopicRoomsPresenter(

    private val view: SelroVioListView,
    private val topicId: String,
    targetCategory: ConvoEvents

) : BasePresenter(view) {

    /**
     * Row callbacks for the room list. Each callback passes its work to a presenter method, so
     * this object holds no state of its own.
     */
    val roomAdapterListener: SelroVioViewHolder.SelroVioListener = object : SelroVioViewHolder.SelroVioListener {

        override fun onReminderClicked(item: SelroVioModel, index: Int) {
            toggleSubscription(item, index)
        }

        override fun onMoreOptionsClicked(item: SelroVioModel, index: Int) {
            // paginator is declared further down, but this body runs only on a click, after
            // construction has finished.
            paginator.show(item, index)
        }

        override fun onTopicClicked(item: SelroVioModel, index: Int, topic: RoomTopic) {
            view.context.startActivity(ConvoRoomsByTopicActivity.createIntent(topic, item))
        }

        override fun onBowlNameClicked(item: SelroVioModel, index: Int) {
            // The third argument is true only when the user has not yet joined the bowl with this
            // feedId.
            val boolJoined: Boolean = !isJoinedById(item.feedId)
            Navigator.getInstance().openScreenWithFlags(item.feedId, false, boolJoined, intArrayOf(Intent.FLAG_ACTIVITY_SINGLE_TOP), false)
        }

        override fun onRoomClicked(item: SelroVioModel, index: Int) {
            val handler = RoomJoinHandler(ROOMS_BY_TOPIC)
            handler.joinOrSwitchRoom(item)
        }

        override fun onAudioClicked(item: SelroVioModel, index: Int) {
            trackRoomEvent(ADD_TO_CALENDAR, item)
            // The calendar intent is built only if a non-empty invite link comes back and
            // permission is granted. ACTION_EDIT is used when the room already has a calendarId,
            // and ACTION_INSERT otherwise. The start time is taken from lockedUntil.
            fetchInviteLink(item) { inviteUrl ->
                requestCalendarPermission { _ ->
                    val intent = FishbowlIntentManager().createCalendarEventIntent(
                        if (!item.calendarId.isNullOrEmpty()) Intent.ACTION_EDIT else Intent.ACTION_INSERT,
                        item.calendarId,
                        item.topic,
                        item.topicDescription,
                        inviteUrl,
                        AppDate(item.lockedUntil),
                        AppDate(item.lockedUntil).plus(1, 10))
                    view.launchActivityForResult(intent)
                }
            }
        }

        override fun onShareClick(item: SelroVioModel, index: Int) {
            // The link is copied and the share is tracked only when the server returns a non-empty
            // URL.
            fetchInviteLink(item) { inviteUrl ->
                copyToClipboard(inviteUrl)
                RoomEvent(SHARE_ACTION, ROOMS_BY_TOPIC)
                    .addRoomWithScreen(item)
                    .send()
            }
        }
    }

    override fun onStart2() {}

    /**
     * Index into categories of the category now being paged.
     */
    private var categoryIndex: Int = 0
    /**
     * Set once any page holds rooms. It keeps the empty state hidden when only later categories
     * come back empty.
     */
    private var hasShownRooms: Boolean = false
    /**
     * The order here is only a starting point, because init sorts it in place.
     */
    private val categories: MutableList<ConvoEvents?> = mutableListOf(ConvoEvents.ACTIVE, ConvoEvents.UPCOMING, ConvoEvents.HISTORICAL)
    /**
     * Declared after roomAdapterListener because it needs that listener's onShareClick at
     * construction.
     */
    private val paginator = SelroVioOptionsDialog(roomAdapterListener::onShareClick)

    /**
     * A page of exactly this many rooms is taken to mean the category may hold more.
     */
    private val pageSize = 20
    private val roomStore = CalendarEventSource()

    private fun showCurrentEventLabel() {
        // categoryIndex is valid here because this runs only before advanceCategory, for a
        // category that loadRooms has just found.
        val labelModel = LabelModel.getEventLabel(categories[categoryIndex]!!, true)
        view.showLabel(labelModel)
    }

    private fun advanceCategory() {
        categoryIndex += 1
        // Resets the offset so the next category is paged from its start.
        loadedCount = 0
    }

    private fun requestCalendarPermission(onSuccess: (Boolean) -> Unit) {
        requestPermission {

            // On grant, the local calendar rooms load before onSuccess runs. On denial only the
            // prompt dialog shows and onSuccess is never called.
            resultCallback = { granted ->
                if (granted) {
                    loadLocalRooms {
                        onSuccess.invoke(granted)
                    }
                } else CalendarPromptDialog(view.context).show()
            }

            requestPermissionsEach(view.baseActivity, Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
        }
    }

    /**
     * onSuccess runs after either success or error, so the calendar flow goes on even if the local
     * fetch fails. If there is no content resolver, it never runs.
     */
    private fun loadLocalRooms(onSuccess: () -> Unit) {
        val resolver = view.context.contentResolver
        if (resolver != null) {
            receive<SelroVioModel> {
                submit(this@TopicRoomsPresenter.roomStore.fetchEvents(resolver, false))
                onDone = { onSuccess.invoke() }
                onError = { _, _ -> onSuccess.invoke() }
            }
        }
    }

    fun loadCalendarRooms() {
        val context = view.context
        receive<SelroVioModel> {
            val observable = this@TopicRoomsPresenter.roomStore.fetchNewEvents(context.contentResolver)
            submit(observable)
            // Each new calendar event is matched to a loaded room by the event's topic. The match
            // is marked as added and given the event's id as its calendarId.
            onNext = { event ->
                val updatedIndex = view.findRoomById(event.topic)
                updatedIndex?.let {
                    it.isAddedToCalendar = true
                    it.calendarId = event._id
                }

                updatedIndex?.let { updated ->
                    val index = view.indexOfRoom(updated)
                    // Only a match at a position above 0 is redrawn and has its subscription
                    // toggled. A match at position 0 keeps its calendar fields but nothing else
                    // changes.
                    if (index > 0) {
                        view.updateRoom(updated, index)
                        this@TopicRoomsPresenter.toggleSubscription(updated, index)
                    }
                }
            }
        }
    }

    /**
     * The offset for the next page in the current category. Only this class may change it.
     */
    var loadedCount: Int = 0
        private set


    fun loadRooms(start: Int) {
        // getOrNull returns null once categoryIndex passes the last category, so calls after that
        // load nothing and leave the sheet unlocked.
        val currentEvent = categories.getOrNull(categoryIndex)
        val eventCategory: String? = currentEvent?.name?.toLowerEnglish()
        if (eventCategory != null) {
            view.toggleLockedUserSheet(true)
            receive<RoomResponse> {
                // start is the paging offset and pageSize is the page limit. Both apply to the
                // current category name, lowercased.
                val observable = getFishbowlAPI().getRooms(this@TopicRoomsPresenter.pageSize, eventCategory, start, this@TopicRoomsPresenter.topicId)
                submit(observable)
                onNext = { response ->
                    this@TopicRoomsPresenter.view.toggleLockedUserSheet(false)
                    this@TopicRoomsPresenter.handleRoomsResponse(response)
                }
                onError = { _, _ -> this@TopicRoomsPresenter.view.toggleLockedUserSheet(false) }
            }
        }
    }

    /**
     * A full page means the category may hold more rooms, so the offset grows and the same
     * category is paged again. A short page ends the category. For example, pages of 20, 20 and 7
     * rooms give offsets 20 and 40, then the third page moves on to the next category with the
     * count reset to 0. An empty page skips straight to the next category from offset 0. Only
     * after the last category is also empty, and no rooms were shown, does the empty state show.
     */
    private fun handleRoomsResponse(response: RoomResponse) {
        // A response with no room list ends paging with no change of state.
        val rooms = response.convoRooms ?: return
        if (rooms.isEmpty()) {
            if (categoryIndex == categories.size - 1) {
                if (!hasShownRooms) view.showEmptyState()
            } else {
                advanceCategory()
                loadRooms(0)
            }
        } else {
            // The category label is shown only once, above the first page of each category.
            if (loadedCount == 0) showCurrentEventLabel()
            if (rooms.size == pageSize) {
                loadedCount += rooms.size
            } else advanceCategory()
            hasShownRooms = true
            view.showRooms(rooms)
        }
    }

    private fun fetchInviteLink(model: SelroVioModel, onSuccess: (String) -> Unit) {
        view.toggleLockedUserSheet(true)
        receive<LinkResponse> {

            val observable = getFishbowlAPI().getRoomShareUrl(model._id)
            submit(observable)

            onNext = { response ->
                this@TopicRoomsPresenter.view.toggleLockedUserSheet(false)
                val url = response.url
                if (!url.isNullOrEmpty()) {
                    // A null or empty URL unlocks the sheet but never calls onSuccess.
                    onSuccess.invoke(url)
                }
            }

            onError = { _, _ -> this@TopicRoomsPresenter.view.toggleLockedUserSheet(false) }
        }
    }

    private fun showEventNotifiedDialog() {
        MaterialDialog.Builder(view.context)
            .content(R.string.you_will_be_notified_when_the_event_begins)
            .contentGravity(GravityEnum.CENTER)
            .positiveText(R.string.OK)
            .build()
            .show()
    }

    private fun trackRoomEvent(property: AnalyticsProperty, model: SelroVioModel?) {
        if (model != null) {
            RoomEvent(property, ROOMS_BY_TOPIC)
                .addRoomWithScreen(model)
                .send()
        }
    }

    private fun toggleSubscription(model: SelroVioModel, index: Int) {
        // The request is chosen from the current state: delete if subscribed, create if not. The
        // local flag only flips once the server answers.
        val observable = if (model.isSubscribed) {
            getFishbowlAPI().deleteRoomSubscription(model._id)
        } else getFishbowlAPI().createRoomSubscription(model._id)
        view.toggleLockedUserSheet(true)
        receive<ServerResponse> {

            submit(observable)

            onNext = { response ->
                model.isSubscribed = !model.isSubscribed
                this@TopicRoomsPresenter.view.toggleLockedUserSheet(false)
                this@TopicRoomsPresenter.view.updateRoom(model, index)
                if (model.isSubscribed) {
                    this@TopicRoomsPresenter.showEventNotifiedDialog()
                }

                val analyticsEvent =
                    if (model.isSubscribed) ROOM_SUBSCRIBE else ROOM_UNSUBSCRIBE

                this@TopicRoomsPresenter.trackRoomEvent(analyticsEvent, model)

            }

            // On failure only the sheet is unlocked, and the subscription state stays as it was.
            onError = { _, _ -> this@TopicRoomsPresenter.view.toggleLockedUserSheet(false) }
        }
    }


    fun trackScreenView() {
        ScreenEvent.forScreen(ROOMS_BY_TOPIC).send()
    }

    init {

        // Active rooms first, then the requested category, then the rest
        categories.apply {
            if (size > 1) {
                // sortWith is stable, so rooms with equal keys keep their order. For a target of
                // HISTORICAL the order becomes ACTIVE, HISTORICAL, UPCOMING. For a target of
                // ACTIVE, the other two both get key 2 and stay as UPCOMING, HISTORICAL.
                sortWith(compareBy<ConvoEvents?> { event ->
                    if (event == ConvoEvents.ACTIVE) 0 else if (event == targetCategory) 1 else 2
                })
            }
        }
    }
}
