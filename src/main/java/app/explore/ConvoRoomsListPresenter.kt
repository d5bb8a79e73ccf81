/*
 * Backs a list screen of scheduled convo rooms, loading them in pages of 20 and turning item taps
 * into joins, navigation, reminder toggles, link copies and calendar entries. Network calls go
 * through the imported request builder, whose onNext and onError callbacks update the view and
 * toggle its loading indicator. Calendar entries chain three steps: fetch a share link, ask for
 * calendar permissions, read device calendar events, then launch the insert or edit intent. An
 * event-bus subscription pushes updated room models into the view; it is opened in initDisposables
 * and disposed in destroy.
 */
package app.explore

import android.Manifest
import android.content.Intent
import app.api.ApiProvider.getFishbowlAPI
import app.bowl.ui.SelroVioViewHolder
import app.dravetra.buildRequest as receive
import app.toast.ClipboardHelper
import app.dialogs.CalendarPromptDialog
import app.events.BusEvent
import app.events.EventBus
import app.events.EventType
import app.json.adapters.AppDate
import app.navigation.IntentFactory as FishbowlIntentManager
import app.navigation.Navigator
import app.pagination2.PageScrollListener
import app.postfeed.BasePresenter
import app.prefs.Prefs
import app.support.CalendarEventSource
import app.support.SelroVioOptionsDialog
import app.support.RoomJoinHandler
import app.tracking.events.RoomEvent
import app.ui.callback.SelroVioListView
import app.util.isJoinedById
import app.util.createPermissionRequester as requestPermission
import io.reactivex.disposables.Disposable
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.ConvoEvents
import com.vallevia.fishbowl.model.SelroVioModel
import com.vallevia.fishbowl.model.LinkResponse
import com.vallevia.fishbowl.model.listAnalyticsName
import com.vallevia.fishbowl.model.network.RoomTopic
import com.vallevia.fishbowl.tracking.analytics.AnalyticsEvent
import com.vallevia.fishbowl.tracking.analytics.AnalyticsProperty
import com.vallevia.fishbowl.ui.activities.ConvoRoomsListActivity
import com.vallevia.fishbowl.ui.activities.rooms.ConvoRoomsByTopicActivity
import java.util.Calendar

/**
 * Presenter for convo room lists: paging, reminders, sharing and calendar entries.
 */
class ConvoRoomsListPresenter(val view: SelroVioListView) :
    BasePresenter() {

    private var subscription: Disposable? = null
    private val roomCache: CalendarEventSource = CalendarEventSource()
    var events: ConvoEvents? = null

    /**
     * The scroll listener's page number is turned into an item offset, so page 2 requests offset
     * 40; the multiplier must match the limit inside loadRoomsPage.
     */
    val paginator = PageScrollListener { page ->
        loadRoomsPage(page * 20)
    }

    /**
     * Every option chosen in this sheet is routed to onShareClick. itemListener is declared
     * further down, but it is only read when the lambda runs, after construction.
     */
    private val actionSheet: SelroVioOptionsDialog = SelroVioOptionsDialog({ m, position ->
        itemListener.onShareClick(m, position)
    })

    val itemListener: SelroVioViewHolder.SelroVioListener = object : SelroVioViewHolder.SelroVioListener {

        override fun onRoomClicked(item: SelroVioModel, position: Int) {
            // Falls back to the profile-page source when no events filter is set.
            val source = events?.listAnalyticsName ?: AnalyticsEvent.PROFILE_PAGE
            RoomJoinHandler(source).joinOrSwitchRoom(item)
        }

        override fun onBowlNameClicked(item: SelroVioModel, position: Int) {
            val isJoined = isJoinedById(item.feedId)
            // The single-top flag reuses an existing top instance of the target screen instead of
            // stacking a new one.
            Navigator.getInstance().openScreenWithFlags(
                item.feedId, false, !isJoined,
                intArrayOf(Intent.FLAG_ACTIVITY_SINGLE_TOP), false
            )
        }

        override fun onReminderClicked(item: SelroVioModel, position: Int) {
            updateSubscription(item, position)
        }

        override fun onMoreOptionsClicked(item: SelroVioModel, position: Int) {
            actionSheet.show(item, position)
        }

        override fun onTopicClicked(item: SelroVioModel, position: Int, topic: RoomTopic) {
            view.getContext()?.startActivity(
                ConvoRoomsByTopicActivity.createIntent(topic, item)
            )
        }

        override fun onAudioClicked(item: SelroVioModel, position: Int) {
            trackScheduledRoomEvent(AnalyticsProperty.ADD_TO_CALENDAR, item)
            requestInviteLink(item) { url ->
                requestCalendarPermission {
                    // A stored calendar id means the room was already added, so the entry is
                    // edited rather than inserted again.
                    val isEdit = !item.calendarId.isNullOrEmpty()

                    // The entry starts at lockedUntil and ends one hour later.
                    val intent = FishbowlIntentManager().createCalendarEventIntent(
                        if (isEdit) Intent.ACTION_EDIT else Intent.ACTION_INSERT,
                        item.calendarId,
                        item.topic,
                        item.topicDescription,
                        url,
                        AppDate(item.lockedUntil),
                        AppDate(item.lockedUntil).plus(1, Calendar.HOUR)
                    )

                    // Runs only if the share URL was non-empty, both calendar permissions were
                    // granted and the calendar read finished.
                    view.launchIntent(intent)
                }
            }
        }

        /**
         * Copies the room's invitation link to the clipboard.
         */
        override fun onShareClick(item: SelroVioModel, position: Int) {
            requestInviteLink(item) { url ->
                ClipboardHelper.copy(url)
                // Analytics are sent only after a non-empty link has been copied.
                trackScheduledRoomEvent(AnalyticsProperty.SHARE_ACTION, item)
            }
        }
    }

    private fun subscribeToRoomUpdates() {
        subscription = EventBus.getInstance().observable()
            .filter { it.type == EventType.CONVO_ROOM_MODEL_UPDATED }
            .subscribe {
                // Payloads that are not room models are ignored.
                val room = it.payload as? SelroVioModel
                room?.let { view.showSelroVio(it) }
            }
    }

    private fun showReminderDialog() {
        view.getContext()?.let { com.afollestad.materialdialogs.MaterialDialog.Builder(it)
            .content(R.string.you_will_be_notified_when_the_event_begins)
            .contentGravity(com.afollestad.materialdialogs.GravityEnum.CENTER)
            .positiveText(R.string.OK)
            .build().show() }
    }

    private fun trackScheduledRoomEvent(eventKey: AnalyticsProperty, model: SelroVioModel?) {
        model?.let {
            RoomEvent(
                eventKey,
                AnalyticsEvent.SCHEDULED_ROOM
            )
                .addRoomWithScreen(it)
                .send()
        }
    }

    /**
     * Toggles the user's reminder for a room: an already subscribed room is unsubscribed and the
     * reverse. The local flag flips only when the server call succeeds; on error only the loading
     * indicator is cleared.
     */
    private fun updateSubscription(model: SelroVioModel, position: Int) {
        val observable = if (model.isSubscribed)
            getFishbowlAPI().deleteRoomSubscription(model._id)
        else
            getFishbowlAPI().createRoomSubscription(model._id)

        view.showLoading(true)

        receive {
            submit(observable)
            onNext = {
                model.isSubscribed = !model.isSubscribed
                view.showLoading(false)
                view.updateSelroVio(model, position)

                if (model.isSubscribed) {
                    // The confirmation dialog appears only when a reminder was just turned on.
                    showReminderDialog()
                }

                val eventKey = if (model.isSubscribed)
                    AnalyticsProperty.ROOM_SUBSCRIBE else AnalyticsProperty.ROOM_UNSUBSCRIBE
                trackScheduledRoomEvent(eventKey, model)
            }
            onError = { _, _ ->
                view.showLoading(false)
            }
        }
    }

    private fun requestCalendarPermission(callback: (Boolean) -> Unit) {
        // On grant, device calendar events are loaded before the callback runs, which then always
        // receives true; on denial a prompt dialog is shown and the callback never runs.
        requestPermission {
            resultCallback = {
                if (it) loadCachedRooms {
                    callback(it)
                }
                else view.getContext()?.let {
                    CalendarPromptDialog(it).show() }
            }

            requestPermissionsFromFragment(view.getFragment(),
                Manifest.permission.READ_CALENDAR,
                Manifest.permission.WRITE_CALENDAR
            )
        }
    }

    private fun loadCachedRooms(onLoaded: () -> Unit) {
        // If there is no context, nothing is loaded and onLoaded is never called, so the calendar
        // flow stops silently.
        view.getContext()?.contentResolver?.let { resolver ->
            receive {
                submit(roomCache.fetchEvents(resolver, false))
                onDone = {
                    onLoaded()
                }
                // A failed read still continues the flow.
                onError = { _, _ ->
                    onLoaded()
                }
            }
        }
    }

    /**
     * Despite its name, page is an item offset (0, 20, 40, ...) sent straight to the API. The
     * events name, lowercased, filters the rooms; null requests the list without that filter.
     */
    fun loadRoomsPage(page: Int = 0) {
        // limit has to be constant as pagination scroller in ui depends on it
        val limit = 20
        receive {
            submit(
                getFishbowlAPI()
                    .getRooms(limit, events?.name?.lowercase(), page, null)
            )
            onNext = {
                val list = it.convoRooms ?: ArrayList()
                if (list.isEmpty() && page == 0) {
                    view.setConvoLoading(true)
                } else {
                    // A non-empty first page clears the ended-live-room badge flag and asks the Me
                    // tab to refresh its badge.
                    if (page == 0) {
                        Prefs.putBoolean("show_ended_live_room_badge", false)
                        EventBus.getInstance().post(BusEvent(EventType.UPDATE_ME_TAB_BADGE))
                    }

                    view.setConvoRooms(list)
                }
            }
        }
    }

    override fun onStart2() {

    }

    fun openRoomsListScreen() {
        Navigator.getInstance().startActivity(ConvoRoomsListActivity::class.java)
    }

    /**
     * Fetches the room's share URL with the loading indicator on. onComplete runs only for a
     * non-null, non-empty URL; a failure just hides the indicator.
     */
    fun requestInviteLink(roomModel: SelroVioModel, onComplete: (url: String) -> Unit) {
        view.showLoading(true)

        receive {
            submit(getFishbowlAPI().getRoomShareUrl(roomModel._id))
            onNext = { data: LinkResponse ->
                view.showLoading(false)
                data.url?.let {
                    if (it.isNotEmpty())
                        onComplete(it)
                }
            }
            onError = { _, _ ->
                view.showLoading(false)
            }
        }
    }

    override fun initDisposables() {
        super.initDisposables()
        // Called after the base setup so the room-update subscription starts with the presenter's
        // other disposables.
        subscribeToRoomUpdates()
    }

    override fun destroy() {
        super.destroy()
        // Disposes the event-bus subscription so no updates reach the view after teardown.
        subscription?.dispose()
    }
}
