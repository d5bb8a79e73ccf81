/*
 * Drives a room's listeners screen with two tabs: senior listeners, fetched once at construction,
 * and all room participants, fetched page by page. Both tabs write into one LiveData list of UI
 * models, which starts as ten shimmer placeholders. The senior response replaces that list
 * outright, while each participant page drops the placeholders and appends its rows. When the room
 * has no senior groups, the handler switches to the participant tab and requests the first page.
 * Opening networking copies the current tab's users into NetworkingCache before launching the
 * swipe screen, and starting a thread opens the text screen once the thread is created.
 */
package pritarix.listeners_tab

import android.os.Bundle

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import app.api.ApiProvider.getFishbowlAPI
import app.base.StatusViewModel
import app.dravetra.RetryableRequest
import app.dravetra.buildRequest
import app.navigation.Navigator
import app.pagination.PaginatedLoader
import app.pagination.UiState
import app.prefs.AppPreferences
import app.support.NetworkingCache
import app.tracking.events.ScreenEvent
import app.util.ModelConverters
import app.util.trackDmRequest

import com.vallevia.fishbowl.model.PrinoVoAdapterSealed
import com.vallevia.fishbowl.model.SelroVioModel
import com.vallevia.fishbowl.model.ConvoUserModel
import com.vallevia.fishbowl.model.ThreadModel
import com.vallevia.fishbowl.model.User
import com.vallevia.fishbowl.model.UserThreadModel
import com.vallevia.fishbowl.model.defmodels.NetworkingUserWithThingInCommon
import com.vallevia.fishbowl.model.network.RoomListenersResponse
import com.vallevia.fishbowl.model.network.SeniorListenersResponse
import com.vallevia.fishbowl.model.network.backendErrors.FishbowlBackendErrors
import com.vallevia.fishbowl.model.network.bowls.BackendBowl
import com.vallevia.fishbowl.model.ui.ConvoUserUiModel
import com.vallevia.fishbowl.model.ui.ListenerModel
import com.vallevia.fishbowl.model.ui.SectionLabelModel
import com.vallevia.fishbowl.model.ui.ShimmerModel
import com.vallevia.fishbowl.model.ui.UiModel
import com.vallevia.fishbowl.tracking.analytics.AnalyticsEvent
import com.vallevia.fishbowl.ui.activities.ExplorePeopleSwipeActivity
import com.vallevia.fishbowl.ui.activities.pritarix.all_listeners.RoomListenersActivity

/**
 * When room is null, no senior request is sent and the screen event goes out without a room.
 */
class RoomListenersViewModel(val room: SelroVioModel?) : StatusViewModel() {

    private val listItems: MutableLiveData<List<UiModel>>
    val items: LiveData<List<UiModel>>
        get() = listItems
    /**
     * Starts on the senior tab; in this class only SeniorListenersHandler moves it to the room
     * tab.
     */
    private val selectedTab = MutableLiveData<Int>(TAB_SENIOR_LISTENERS)
    val selectedTabState: LiveData<Int>
        get() = selectedTab

    /**
     * Overwritten by every page response and set true when that page's listeners are null or
     * empty, after which loadNextPageIfNeeded stops calling the paginator.
     */
    private var listenersEmpty = false
    /**
     * Kept only when the response has at least one group, so openNetworking finds null here if the
     * senior list was empty or failed.
     */
    private var seniorListeners: SeniorListenersResponse? = null
    /**
     * The paginator callbacks below write page, isLoading and endReached into this state.
     */
    val paginationState: UiState<ConvoUserModel> by mutableStateOf(UiState<ConvoUserModel>())
    private val paginator: PaginatedLoader<Int, RoomListenersResponse>

    init {
        // Placeholder rows shown until the first response arrives
        val initialItems = mutableListOf<UiModel>().apply {
            repeat(10) {
                add(ShimmerModel)
            }
        }

        listItems = MutableLiveData<List<UiModel>>(initialItems)

        paginator = PaginatedLoader(
            initialPage = paginationState.page,
            pageRequest = { nextPage ->
                getFishbowlAPI().getRoomParticipants(room?._id, nextPage * DEFAULT_PAGE_SIZE, DEFAULT_PAGE_SIZE, 1)
            },
            onLoadingChanged = { isLoading ->
                paginationState.isLoading = isLoading
                setEnabled(isLoading)
            },
            onIncrementPage = { paginationState.page + 1 },
            onRequestErrorHandler = { },
            onNext = { response, currentPage ->
                listenersEmpty = response.listeners.isNullOrEmpty()

                val items = mutableListOf<UiModel>().apply {
                    // Dropping shimmer rows before appending means the first page replaces the ten
                    // placeholders and later pages add to earlier ones.
                    addAll(listItems.value?.filter { it !is ShimmerModel } ?: emptyList())
                    addAll(response.listeners?.map { convoUserModel -> ConvoUserUiModel(convoUserModel) } ?: emptyList())
                }

                listItems.value = items
                paginationState.page = currentPage
                paginationState.endReached = response.listeners?.isEmpty() == true
            }
        )

        // Without an id, the tab stays on senior listeners, so loadNextPageIfNeeded does nothing
        // and the placeholders remain.
        if (room?._id != null) {
            loadSeniorListeners(room._id!!)
        }

        ScreenEvent.withPreviousScreen(AnalyticsEvent.PRITARIX_LISTENERS_TAB)
            .also {
                // The room is attached to the event's builder only when present, and the event is
                // sent in either case.
                if (room != null) {
                    it.builder()
                        .setRoom(room)
                }
            }
            .send()
    }

    private fun loadSeniorListeners(roomId: String) {
        buildRequest(SeniorListenersRequest(roomId, this))
    }

    /**
     * Builds the thread from the target user id and the sign type stored in preferences, then
     * hands it to CreateThreadRequest.
     */
    fun startThreadWithUser(id: String?) {
        buildRequest(CreateThreadRequest(ThreadModel().apply {
            userId = id
            sourceContentType = -1
            signType = AppPreferences.getInstance().signType.ordinal
        }))
    }

    /**
     * Paging runs only on the room tab and only until a page comes back with no listeners.
     */
    fun loadNextPageIfNeeded() {
        if (selectedTab.value == TAB_ROOM_LISTENERS && !listenersEmpty) {
            paginator.load()
        }
    }

    fun openRoomListeners() {
        Bundle().apply {
            putString("com.vallevia.fishbowl.ui.activities.pritarix.all_listeners.extra_room_id", room?._id)
        }.also { Navigator.getInstance().startActivity6(RoomListenersActivity::class.java, it) }
    }

    /**
     * Clears the shared cache first, so the swipe screen sees only users from the currently
     * selected tab.
     */
    fun openNetworking(user: User) {
        val networkingCache = NetworkingCache
        networkingCache.bowlAdapterItems.clear()

        val backendUsers = mutableListOf<PrinoVoAdapterSealed>()
        when (selectedTab.value) {
            TAB_SENIOR_LISTENERS -> {
                seniorListeners?.listenersGroups?.forEach { seniorGroup ->
                    val items = seniorGroup.profiles?.map { profile ->
                        val title = "${seniorGroup.titleName} (${seniorGroup.numberOfTitles})"
                        val bowl = BackendBowl().apply {
                            networkingEnabled = true
                            name = title
                        }

                        PrinoVoAdapterSealed.NetworkingUser(
                            backendBowl = bowl,
                            user = profile,
                        )
                    } ?: ArrayList()
                    backendUsers.addAll(items)
                }
            }

            else -> {
                // Only loaded participant rows are used, so shimmer rows are skipped, and the
                // bowls here carry no name.
                val items = listItems.value?.filterIsInstance<ConvoUserUiModel>()?.map { convoUserUi ->
                    val bowl = BackendBowl().apply { networkingEnabled = true }
                    PrinoVoAdapterSealed.NetworkingUser(bowl, ModelConverters.convoUserToUser(convoUserUi.convoUser))
                }
                items?.run { backendUsers.addAll(items) }
            }
        }
        networkingCache.bowlAdapterItems.addAll(backendUsers)

        Bundle().apply {
            putSerializable("com.vallevia.fishbowl.ui.activities.ExplorePeopleSwipeActivity.extra_user", user)
            // The explore type tells the swipe screen which tab the cached users came from.
            putSerializable(
                "com.vallevia.fishbowl.ui.activities.ExplorePeopleSwipeActivity.extra_explore_people_type",
                if (selectedTab.value == TAB_SENIOR_LISTENERS) NetworkingUserWithThingInCommon.SENIOR_LISTENERS else NetworkingUserWithThingInCommon.LISTENERS,
            )
        }.also { Navigator.getInstance().startActivity6(ExplorePeopleSwipeActivity::class.java, it) }
    }

    /**
     * A function object that buildRequest invokes with the request, so the API call and success
     * handler are set on it.
     */
    class CreateThreadRequest(private val threadModel: ThreadModel) : (RetryableRequest<UserThreadModel>) -> Unit {

        override fun invoke(request: RetryableRequest<UserThreadModel>) {
            request.run {
                submit(getFishbowlAPI().createThread(threadModel))
                onNext = ThreadCreatedHandler
            }
        }

        object ThreadCreatedHandler : (UserThreadModel) -> Unit {
            override fun invoke(userThread: UserThreadModel) {
                trackDmRequest(userThread)
                // Tracks the DM request before navigating to the created thread's text screen.
                Navigator.getInstance().openTextScreen(userThread.id)
            }
        }
    }

    /**
     * Holds the view model so the handlers can write its private tab and list state.
     */
    class SeniorListenersRequest(
        private val roomId: String,
        private val viewModel: RoomListenersViewModel
    ) : (RetryableRequest<SeniorListenersResponse>) -> Unit {

        override fun invoke(request: RetryableRequest<SeniorListenersResponse>) {
            request.run {
                submit(getFishbowlAPI().getSeniorListeners(roomId))
                onNext = SeniorListenersHandler(viewModel)
                onError = SeniorListenersErrorHandler(viewModel)
            }
        }

        class SeniorListenersHandler(private val viewModel: RoomListenersViewModel) : (SeniorListenersResponse) -> Unit {
            override fun invoke(response: SeniorListenersResponse) {
                val seniorGroups = response.listenersGroups
                // The tab must change before loadNextPageIfNeeded runs, since that call pages only
                // on the room tab.
                if (seniorGroups.isNullOrEmpty()) {
                    viewModel.selectedTab.value = TAB_ROOM_LISTENERS
                    viewModel.loadNextPageIfNeeded()
                } else {
                    viewModel.seniorListeners = response

                    // Each group becomes a section label followed by its profiles, and the result
                    // replaces the whole list, placeholders included.
                    val models = mutableListOf<UiModel>().apply {
                        seniorGroups.forEach { group ->
                            add(SectionLabelModel("${group.titleName} (${group.numberOfTitles})"))
                            addAll(group.profiles?.map { user -> ListenerModel(user) } ?: emptyList())
                        }
                    }
                    viewModel.listItems.value = models
                }
            }
        }

        class SeniorListenersErrorHandler(private val viewModel: RoomListenersViewModel) : (Throwable, FishbowlBackendErrors?) -> Unit {
            override fun invoke(throwable: Throwable, backendError: FishbowlBackendErrors?) {
                // On failure the status is disabled, while the tab and the placeholder list are
                // left unchanged.
                viewModel.setEnabled(false)
            }
        }
    }

    private companion object {
        // Tab 0 lists senior listeners, tab 1 pages through all room listeners
        const val TAB_SENIOR_LISTENERS = 0
        const val TAB_ROOM_LISTENERS = 1
        const val DEFAULT_PAGE_SIZE = 20
    }
}
