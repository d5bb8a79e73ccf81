/*
 * Loads a room's listeners page by page and exposes them as an accumulating LiveData list plus a
 * total count. Paging progress is kept in a Compose-held UiState. Construction starts a load, and
 * each successful page appends to the list and records its page. Two actions use buildRequest: one
 * starts a direct thread with a listener, the other opens that listener's profile dialog.
 */
package app.velnolin.listeners

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.api.ApiProvider
import app.base.StatusViewModel
import app.dravetra.buildRequest
import app.dialogs.UserProfileDialog
import app.navigation.Navigator
import app.pagination.PaginatedLoader
import app.pagination.UiState
import app.prefs.AppPreferences
import app.util.showInCurrentActivity
import app.util.trackDmRequest
import com.vallevia.fishbowl.model.ConvoUserModel
import com.vallevia.fishbowl.model.ThreadModel
import com.vallevia.fishbowl.model.network.RoomListenersResponse

/**
 * roomId may be null and is passed to the request unchecked.
 */
class RoomListenersViewModel(private val roomId: String?) : StatusViewModel() {
    private val mutableListeners = MutableLiveData<List<ConvoUserModel>>()
    val listeners: LiveData<List<ConvoUserModel>> = mutableListeners
    private val mutableCount = MutableLiveData<Int>()
    val count: LiveData<Int> = mutableCount

    /**
     * uiState always returns the object held in pagingState. The paginator callbacks change its
     * fields in place rather than replacing it.
     */
    private val pagingState = mutableStateOf(UiState<ConvoUserModel>())
    val uiState get() =  pagingState.value
    /**
     * The initial key is whatever page UiState holds when the view model is built.
     */
    private val paginator = PaginatedLoader(uiState.page,
        {
            // Each request asks for 20 items starting at the page times 20; for example, page 2
            // requests from 40.
            ApiProvider.getFishbowlAPI().getRoomParticipants(roomId, it * 20, 20,1)
        }, {
            // The loading flag is mirrored both into uiState and into setEnabled.
            uiState.isLoading = it
            setEnabled(it)
        },
        {
            // The next key is derived from the stored page, which the success callback updates.
            uiState.page + 1
        },
        // Load errors are ignored
        {},
        { newItem, page ->
            val list = arrayListOf<ConvoUserModel>()
            // Existing items are copied first, so each page is appended and never replaces the
            // list. A null current value starts from empty.
            list.addAll(mutableListeners.value ?: arrayListOf())
            newItem.listeners?.let { list.addAll(it) }
            mutableListeners.value = list
            // The count is taken only from the first successful response; later pages do not
            // refresh it.
            if (mutableCount.value == null) {
                mutableCount.value = newItem.countOfListeners
            }
            uiState.page = page
            // The end is marked only when the response has an empty listeners list. A null
            // listeners field leaves endReached false.
            uiState.endReached = newItem.listeners?.isEmpty() == true
        })

    init {
        loadFirstPage()
    }

    fun loadFirstPage() {
        paginator.load()
    }

    /**
     * Builds a thread for the chosen user, using the sign type's ordinal from stored preferences.
     * On success, the DM request is tracked before the text screen opens for the returned thread
     * id.
     */
    fun startThread(whichUser: ConvoUserModel) {
        val threadModel = ThreadModel()
        threadModel.userId = whichUser.userId
        threadModel.sourceContentType = -1
        threadModel.signType = AppPreferences.getInstance().signType.ordinal

        buildRequest {
            submit(ApiProvider.getFishbowlAPI().createThread(threadModel))
            onNext = {
                trackDmRequest(it)
                Navigator.getInstance().openTextScreen(it.id)
            }
        }
    }

    /**
     * Fetches the user's profile and, on success, shows it as a dialog in the current activity.
     */
    fun openProfile(userModel: ConvoUserModel) {
        buildRequest {
            submit(ApiProvider.getFishbowlAPI().getUserProfileWithContacts(userModel.userId, true))
            onNext = {
                val fragment = UserProfileDialog.Factory.newInstance(it)
                showInCurrentActivity(fragment)
            }
        }
    }
}
