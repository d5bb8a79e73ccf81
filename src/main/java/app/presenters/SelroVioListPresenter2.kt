package app.presenters

import app.api.ApiProvider.getFishbowlAPI
import app.base.baseActivity
import app.dialogs.StartConvoDialog
import app.dravetra.buildRequest as receive
import app.events.EventBus
import app.events.EventType
import app.list.SerializableBase
import app.navigation.Navigator
import app.support.RoomJoinHandler
import app.ui.chat.ExploreEventsView
import app.util.currentUserId
import app.util.showInFragment
import com.vallevia.fishbowl.model.ConvoEvents
import com.vallevia.fishbowl.model.LabelModel
import com.vallevia.fishbowl.model.RoomResponse
import com.vallevia.fishbowl.model.RoomTopicsModel
import com.vallevia.fishbowl.model.SelroVioModel
import com.vallevia.fishbowl.model.User
import com.vallevia.fishbowl.model.network.bowls.BackendBowl
import com.vallevia.fishbowl.model.network.ConvoTopRoomsResponse
import com.vallevia.fishbowl.model.network.RoomTopic
import com.vallevia.fishbowl.tracking.analytics.AnalyticsEvent
import com.vallevia.fishbowl.ui.activities.MyEventsActivity
import com.vallevia.fishbowl.ui.activities.rooms.ConvoRoomsByTopicActivity
import io.reactivex.disposables.Disposable

/**
 * The rooms list: the chosen filter's rooms (top ones with the topics to browse, upcoming ones or
 * those the user attended), kept in step with rooms that end, change or are left elsewhere.
 */
class SelroVioListPresenter2(private val listView: ExploreEventsView) : SelroVioListPresenter(listView) {

    private var filter: ConvoEvents = ConvoEvents.TOP

    override val events: ArrayList<ConvoEvents>
        get() = arrayListOf(filter)

    private var busSubscription: Disposable? = null

    /** Shows the rooms of another filter from the start (the screen has loaded its first filter already). */
    fun filterListener(event: ConvoEvents) {
        if (event == filter) return
        filter = event
        listView.showRoomsLoading()
    }

    fun openMyEvents() {
        Navigator.getInstance().startActivity(MyEventsActivity::class.java)
    }

    /** Joins [room]; without one, offers to start a room in the user's company bowl, else in the first of their bowls with rooms. */
    fun openRoom(room: SelroVioModel?) {
        if (room != null) return onRoomClick(room)
        receive<ArrayList<BackendBowl>> {
            submit(getFishbowlAPI().currentFeeds)
            onNext = { bowls ->
                val bowl = bowls.firstOrNull { it.type == User.FeedType.CompanyBowl && it.primaryCompanyBowl } ?: bowls.firstOrNull { it.roomEnabled }
                bowl?.let { StartConvoDialog.newInstance(SelroVioModel().apply { feed = it }).showInFragment(listView.baseActivity) }
            }
        }
    }

    override fun onRoomClick(item: SelroVioModel) {
        RoomJoinHandler(AnalyticsEvent.ROOM_LIST).joinOrSwitchRoom(item)
    }

    override fun onRoomsLoaded(response: RoomResponse) {
        val rooms = ArrayList<SerializableBase>(response.convoRooms ?: ArrayList())
        offset += rooms.size
        addEventLabel(rooms)
        listView.showRooms(rooms)
        listView.showRoomsEmpty()
        advancePage(offset >= response.countOfRooms)
    }

    override fun onTopRoomsLoaded(response: ConvoTopRoomsResponse) {
        val items = ArrayList<SerializableBase>()
        if (response.topics.isNotEmpty()) items.add(RoomTopicsModel(response.topics))
        items.add(LabelModel.getEventLabel(ConvoEvents.ACTIVE, response.activeRooms.isNotEmpty()))
        items.addAll(response.activeRooms)
        items.add(LabelModel.getEventLabel(ConvoEvents.UPCOMING, response.upcomingRooms.isNotEmpty()))
        items.addAll(response.upcomingRooms)
        // The top events: past rooms shown without their people, which the user may mark "not interested".
        items.addAll(response.topRooms.onEach { it.isTopEvent = true })
        listView.showRooms(items)
        listView.showRoomsEmpty()
        advancePage(true)
    }

    override fun onRefreshed() {
        listView.showRoomsLoading()
    }

    override fun onTopicSelected(topic: RoomTopic, room: SelroVioModel?) {
        listView.getContext2().startActivity(ConvoRoomsByTopicActivity.createIntent(topic, room))
    }

    /** "Not interested", once the options sheet has told the server: the room leaves this user's list. */
    override fun onRoomSelected(room: SelroVioModel) {
        listView.removeRoomById(room._id)
    }

    override fun initDisposables() {
        super.initDisposables()
        busSubscription = EventBus.getInstance().events().subscribe { event ->
            val room = event.data as? SelroVioModel ?: return@subscribe
            when (event.type) {
                EventType.CONVO_ROOM_MODEL_UPDATED -> listView.refreshRoomItem(room)
                EventType.LEAVE_CONVO_ROOM -> room._id?.let { listView.removeParticipant(it, currentUserId) }
                EventType.CONVO_ROOM_TERMINATED -> {
                    listView.removeRoomById(room._id)
                    listView.showConversationEndedDelayed()
                }
                else -> {}
            }
        }
    }

    override fun destroy() {
        super.destroy()
        busSubscription?.dispose()
    }
}
