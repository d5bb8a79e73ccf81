/*
 * Holds the discovery screen's lists as LiveData and fills them with two chained module fetches.
 * fetchDiscoveryFeed runs on construction, and its success handler starts fetchGarbeFen, so the
 * bowl suggestion lists load only after the first batch arrives. Two event bus subscriptions then
 * keep the lists current: a "not interested" event drops an item by id, and a post edit replaces
 * the matching post. Rooms in _jalsaLia carry calendar data from CalendarEventSource, set when
 * they load and again through loadConvoRooms and updateRoom. Both subscriptions share one
 * CompositeDisposable, which onCleared disposes.
 */
package discover.all.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.dravetra.buildRequest
import app.events.BusEvent
import app.events.EventBus
import app.events.EventType
import app.feed.DiscoveryModulesTask
import app.model.RoomList
import app.navigation.Navigator
import app.support.CalendarEventSource
import com.vallevia.fishbowl.model.BowlCategory
import com.vallevia.fishbowl.model.SelroVioModel
import com.vallevia.fishbowl.model.PostModel
import com.vallevia.fishbowl.model.network.bowls.BackendBowl
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

class DiscoveryViewModel : ViewModel() {

    /**
     * Every list starts empty, not null, so observers get an empty list before any fetch finishes
     * and the `?.` chains below find a value to copy.
     */
    private val _trendingBowls: MutableLiveData<List<BackendBowl>> = MutableLiveData(listOf())
    val trendingBowlsLive: LiveData<List<BackendBowl>> = _trendingBowls

    private val _garbeFen: MutableLiveData<List<BackendBowl>> = MutableLiveData(listOf())
    val garbeFenLive: LiveData<List<BackendBowl>> = _garbeFen

    private val _suggestedPosts: MutableLiveData<List<PostModel>> = MutableLiveData(listOf())
    val suggestedPostsLive: LiveData<List<PostModel>> = _suggestedPosts

    private val _bowlCategories: MutableLiveData<List<BowlCategory>> = MutableLiveData(listOf())
    val bowlCategoriesLive: LiveData<List<BowlCategory>> = _bowlCategories

    /**
     * Unlike the other fields, this RoomList is changed in place by fetchDiscoveryFeed and
     * updateRoom and then set again, so observers get the same instance each time.
     */
    private val _jalsaLia: MutableLiveData<RoomList<SelroVioModel>> = MutableLiveData(RoomList())
    val jalsaLiaLive: LiveData<RoomList<SelroVioModel>> = _jalsaLia

    private val _suggestedCoworkersBowls: MutableLiveData<List<BackendBowl>> = MutableLiveData(listOf())
    val suggestedCoworkersBowlsLive: LiveData<List<BackendBowl>> = _suggestedCoworkersBowls

    private val _suggestedTitleBowls: MutableLiveData<List<BackendBowl>> = MutableLiveData(listOf())
    val suggestedTitleBowlsLive: LiveData<List<BackendBowl>> = _suggestedTitleBowls

    private val _suggestedPracticeAreaBowls: MutableLiveData<List<BackendBowl>> = MutableLiveData(listOf())
    val suggestedPracticeAreaBowlsLive: LiveData<List<BackendBowl>> = _suggestedPracticeAreaBowls

    /**
     * Collects both bus subscriptions so that onCleared can end them together.
     */
    private val itemsSubDisposable = CompositeDisposable()

    private val repo = CalendarEventSource()

    /**
     * Used as the filter predicate in subscribeToItemUpdates.
     */
    private object NotInterestedFilter : (BusEvent) -> Boolean {
        override fun invoke(busEvent: BusEvent): Boolean {
            return busEvent.type == EventType.DISCOVERY_NOT_INTERESTED
        }
    }

    private fun subscribeToItemUpdates() {
        EventBus.getInstance().events()
            .filter { busEvent -> NotInterestedFilter.invoke(busEvent) }
            .subscribe { busEvent ->
                when (busEvent.payload) {
                    is BackendBowl -> {
                        // A bowl is removed by id from the three suggestion lists only, while
                        // trending and garbeFen lists stay as they are. Example: with payload id
                        // 7, coworkers [5, 7] becomes [5].
                        val busBowl = busEvent.payload as BackendBowl
                        val currentListSuggestedCoworkersBowls = _suggestedCoworkersBowls.value?.toMutableList()
                        currentListSuggestedCoworkersBowls?.let { list ->
                            list.removeAll { bowl -> bowl.id == busBowl.id }
                        }
                        _suggestedCoworkersBowls.value = currentListSuggestedCoworkersBowls

                        val currentListSuggestedTitleBowls = _suggestedTitleBowls.value?.toMutableList()
                        currentListSuggestedTitleBowls?.let { list ->
                            list.removeAll { bowl -> bowl.id == busBowl.id }
                        }
                        _suggestedTitleBowls.value = currentListSuggestedTitleBowls

                        val currentListPracticeAreaBowls = _suggestedPracticeAreaBowls.value?.toMutableList()
                        currentListPracticeAreaBowls?.let { list ->
                            list.removeAll { bowl -> bowl.id == busBowl.id }
                        }
                        _suggestedPracticeAreaBowls.value = currentListPracticeAreaBowls
                    }
                    is PostModel -> {
                        // A post payload is removed by id from suggestedPosts, and payloads of any
                        // other type are ignored.
                        val postModel = busEvent.payload as PostModel
                        val currentListPosts = _suggestedPosts.value?.toMutableList()
                        currentListPosts?.let { list ->
                            list.removeAll { post -> post.id == postModel.id }
                        }
                        _suggestedPosts.value = currentListPosts
                    }
                }
            }
            .addTo(itemsSubDisposable)
    }

    /**
     * Accepts both the edited event and the details-updated event, so either one refreshes the
     * post.
     */
    private object PostEditEventFilter : (BusEvent) -> Boolean {
        override fun invoke(busEvent: BusEvent): Boolean {
            return busEvent.type == EventType.POST_EDITED || busEvent.type == EventType.POST_DETAILS_WAS_UPDATED
        }
    }

    private fun subscribeToPostEdits() {
        EventBus.getInstance().events()
            .filter(PostEditEventFilter)
            .subscribe { busEvent ->
                val editedPost = (busEvent.payload as? PostModel)
                val posts = _suggestedPosts.value ?: emptyList()
                // A post is replaced only when its id is already in the list, so an edited post
                // that was never suggested is not added. Example: [a, b, c] with b edited gives
                // [a, b', c], keeping the order.
                if (editedPost != null && posts.map { it.id }.contains(editedPost.id)) {
                    _suggestedPosts.value = posts.map { oldPost ->
                        if (oldPost.id == editedPost.id) editedPost else oldPost
                    }
                }
            }
            .addTo(itemsSubDisposable)
    }

    /**
     * The feed fetch starts before the bus subscriptions are made, so events sent before these
     * lines are not seen. Stored calendar events are read only when calendar permission is
     * granted, and the empty callback means nothing waits on that read.
     */
    init {
        fetchDiscoveryFeed()
        if (repo.hasCalendarPermission()) {
            observeConvoRooms { }
        }
        subscribeToItemUpdates()
        subscribeToPostEdits()
    }

    /**
     * For each new calendar event, the first room with the same topic gets the event's _id as
     * calendarId and is marked as added. updateRoom then puts it back in place by _id.
     */
    fun loadConvoRooms() {
        buildRequest<SelroVioModel> {
            val context = Navigator.getInstance().context
            val cr = context.contentResolver
            submit(repo.fetchNewEvents(cr))
            setOnNext { room ->
                // find item and update
                val updatedRoom = _jalsaLia.value?.firstOrNull { it.topic == room.topic }
                if (updatedRoom != null) {
                    updatedRoom.calendarId = room._id
                    updatedRoom.isAddedToCalendar = true
                    updateRoom(updatedRoom)
                }
            }
        }
    }

    /**
     * onDone runs whether the request ends normally or with an error, so a caller's follow-up step
     * is not skipped when the read fails.
     */
    private fun observeConvoRooms(onDone: () -> Unit) {
        val contentResolver = Navigator.getInstance().context.contentResolver
        buildRequest<SelroVioModel> {
            submit(repo.fetchEvents(contentResolver, false))
            setOnDone { onDone() }
            setOnError { _, _ -> onDone() }
        }
    }

    fun updateRoom(event: SelroVioModel) {
        // Returns without a change if the list holds no value.
        val currentJalsaLia = _jalsaLia.value ?: return

        // The room is located by _id, but remove() relies on the model's equality. The list is
        // mutated in place and then set again as the LiveData value, which notifies observers.
        val idx = currentJalsaLia.indexOfFirst { it._id == event._id }
        // If no room has the same _id, the list is left unchanged. Example: a match at index 2 is
        // removed and the new object is inserted again at index 2.
        if (idx >= 0) {
            currentJalsaLia.remove(event)
            currentJalsaLia.add(idx, event)
            _jalsaLia.value = currentJalsaLia
        }
    }

    /**
     * Asks for the four bowl modules by name, and any module missing from the result clears its
     * list to empty.
     */
    private fun fetchGarbeFen() {
        val task = DiscoveryModulesTask()
        task.setOnSuccess { result ->
            _suggestedCoworkersBowls.value = result.suggestedCoworkersBowls ?: listOf()
            _suggestedTitleBowls.value = result.suggestedTitleBowl ?: listOf()
            _suggestedPracticeAreaBowls.value = result.suggestedPracticeAreaBowls ?: listOf()
            _garbeFen.value = result.garbeFen ?: listOf()
        }
        task.fetchModules(arrayOf(
            "suggestedCoworkersBowls", "suggestedTitleBowl", "suggestedPracticeAreaBowls",
            "garbeFen"))
    }

    private fun fetchDiscoveryFeed() {
        val task = DiscoveryModulesTask()
        task.setOnSuccess { result ->
            _suggestedPosts.value = result.suggestedPosts ?: listOf()
            _bowlCategories.value = result.bowlCategories ?: listOf()
            _trendingBowls.value = result.trendingBowls ?: listOf()

            // Each incoming room is matched to a stored calendar event by topic. On a match, it
            // takes that event's calendarId and is marked as added before it joins the list.
            val jalsaLiaLocal = result.jalsaLia?.let { rooms ->
                val roomList = RoomList<SelroVioModel>()
                rooms.forEach { room ->
                    val event = repo.findEventByTopic(room)
                    if (event != null) {
                        room.calendarId = event.calendarId
                        room.isAddedToCalendar = true
                    }
                    roomList.add(room)
                }
                roomList
            }

            // New rooms are added after the ones already in the list rather than replacing them,
            // and the same instance is set again to notify observers.
            _jalsaLia.value = _jalsaLia.value?.apply {
                if (jalsaLiaLocal != null) addAll(jalsaLiaLocal)
            }

            // The second fetch starts only from this success handler, so if the first fetch fails,
            // the garbeFen and suggestion lists stay empty.
            fetchGarbeFen()
        }
        task.fetchModules(arrayOf("suggestedPosts", "trendingBowls", "bowlCategories",
            "jalsaLia"))
    }

    /**
     * Disposing here ends both bus subscriptions, so they stop changing this ViewModel's LiveData
     * after it is cleared.
     */
    override fun onCleared() {
        itemsSubDisposable.dispose()
        super.onCleared()
    }
}
