/*
 * Shows rooms grouped under section headers and labels, filtered by one of three event tabs, and
 * applies the changes a list presenter reports. The presenter from createPresenter drives the
 * screen. onCreate resets it and picks the TOP filter, and tab taps send a new filter through
 * selectEventFilter. Results come back through the view callbacks, which find rooms by _id in the
 * shared adapter and update or remove their rows in place. The first showRooms call builds the
 * adapter and later calls append to it, and a delayed popup is kept in disposable so onStop can
 * cancel it.
 */
package com.vallevia.fishbowl.ui.activities

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ActivityConvoRoomsListBinding
import app.list.SerializableBase
import app.presenters.SelroVioListPresenter2
import app.ui.chat.ExploreEventsView
import app.util.getCurrentUser
import app.util.getThemeColor
import app.util.isMessagingBlocked
import app.util.setClickListenerWithDelay as onDebouncedClick
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.ConvoEvents
import com.vallevia.fishbowl.model.SelroVioModel
import com.vallevia.fishbowl.model.InAppNotificationType
import com.vallevia.fishbowl.model.InAppPopUpModel
import com.vallevia.fishbowl.model.InternalMessagePayload
import com.vallevia.fishbowl.model.LabelModel
import com.vallevia.fishbowl.model.RoomSectionHeaderModel
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * Displays the list of rooms to choose
 */
class ConvoRoomsListActivity : BaseConvoRoomsFragment<SelroVioListPresenter2, ActivityConvoRoomsListBinding>(), ExploreEventsView {
    /**
     * Pending timer from showConversationEndedDelayed. onStop disposes and clears it so the popup
     * does not fire after the screen stops.
     */
    private var disposable : Disposable? = null

    override fun createBinding(): ActivityConvoRoomsListBinding {
        return ActivityConvoRoomsListBinding.inflate(layoutInflater)
    }

    /**
     * Headers and labels are the non-room rows that split the list into sections. removeRoomById
     * uses this check to tell whether a room stands alone in its section.
     */
    private fun isHeaderOrLabel(item : SerializableBase) : Boolean {
        return item is LabelModel || item is RoomSectionHeaderModel
    }

    /**
     * Only stops the pull-to-refresh spinner and leaves the list as it is.
     */
    override fun showRoomsEmpty() {
        binding.refreshList.isRefreshing = false
    }

    /**
     * The caller supplies the position, so it must match the room's current row in the adapter.
     */
    override fun updateRoom(selroVio: SelroVioModel, i: Int) {
        adapter?.update(selroVio, i)
    }

    /**
     * Matches by _id rather than by position, so it still finds the row after other rows have
     * moved. If no room has that id, indexOfFirst gives -1 and nothing changes.
     */
    override fun refreshRoomItem(roomModel: SelroVioModel) {
        val adapter1  = adapter ?: return
        adapter1.items.indexOfFirst {
            it is SelroVioModel && it._id == roomModel._id
        }.apply {
            if (this >= 0) {
                adapter1.update(roomModel, this)
            }
        }
    }

    /**
     * Edits the room model the adapter holds in place, then passes that same item back to update
     * so its row is redrawn. Nothing happens if no room has roomId.
     */
    override fun removeParticipant(roomId: String, userId: String?) {
        val adapter1  = adapter ?: return
        adapter1.items.indexOfFirst {
            it is SelroVioModel && it._id == roomId
        }.apply {
            if (this >= 0) {
                val roomModel = adapter1.items[this] as SelroVioModel
                roomModel.participantWasUpdated = false
                roomModel.participants?.remove(userId)
                val updatedRoomModel = adapter1.items[this]
                adapter1.update(updatedRoomModel, this)
            }
        }
    }

    override fun removeRoomById(roomId : String?) {
        val adapter1  = adapter ?: return
        adapter1.items.indexOfFirst {
            it is SelroVioModel && it._id == roomId
        }.apply {
            // A match at position 0, or no match (-1), leaves the list unchanged.
            if (this > 0) {
                // The room is the only item under its header: remove the header together with the room
                val hasMultipleHeader =  (this + 1 >= adapter1.items.size || isHeaderOrLabel(adapter1.getItem(this + 1) as SerializableBase)) && isHeaderOrLabel(adapter1.getItem(this - 1) as SerializableBase)
                // Example: with [Header A, Room1, Header B, Room2], Room1 is at 1, the next item
                // is a header and so is the previous one, so position 0 is removed twice: first
                // Header A, then Room1, which has shifted down, leaving [Header B, Room2]. With
                // [Header A, Room1, Room2], only Room1 is removed.
                if (hasMultipleHeader) {
                    adapter1.removeItem(this - 1)
                    adapter1.removeItem(this - 1)
                } else {
                    adapter1.removeItem(this)
                }
            }
        }
    }

    override fun showConversationEndedDelayed() {
        // Waits 500 ms, then shows the conversation-ended text and the kicked image as an internal
        // in-app notification. The subscription is stored so onStop can drop it if the screen
        // stops first.
        disposable = Observable.timer(500, TimeUnit.MILLISECONDS)
            .subscribe {
                this@ConvoRoomsListActivity.showInAppNotification(InAppPopUpModel("", "").apply {
                    internalMessagePayload = InternalMessagePayload().also { payload ->
                        payload.title = this@ConvoRoomsListActivity.getString(R.string.conversation_ended)
                        payload.imageDrawableRes = R.drawable.ic_kicked_60
                    }
                }, InAppNotificationType.INTERNAL_NOTIFICATION)
            }
    }

    /**
     * The first batch creates the adapter through setupRecyclerView. Later batches are appended to
     * the existing items rather than replacing them.
     */
    override fun showRooms(convoRooms: ArrayList<SerializableBase>) {
        if (adapter == null) {
            setupRecyclerView(convoRooms)
        } else {
            adapter?.addItems(convoRooms)
        }
    }

    override fun getRecyclerView(): RecyclerView {
        return binding.roomList
    }

    /**
     * Pull-to-refresh restarts loading through showRoomsLoading. The three filter tabs share
     * selectEventFilter, which tells the presenter the new filter and moves the highlight.
     */
    override fun onViewReady() = with(binding) {
        refreshList.setOnRefreshListener {
            showRoomsLoading()
        }

        userScheduledEventsIcon.onDebouncedClick {
            presenter.openMyEvents()
        }

        startEventText.onDebouncedClick {
            presenter.openRoom(null)
        }

        roomEventSelector.topEventsText.onDebouncedClick {
            selectEventFilter(ConvoEvents.TOP, it)
        }

        roomEventSelector.upcomingEventsText.onDebouncedClick {
            selectEventFilter(ConvoEvents.UPCOMING, it)
        }

        roomEventSelector.attendedEventsText.onDebouncedClick {
            selectEventFilter(ConvoEvents.MINE_HISTORICAL, it)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.toolbar.run {
            setUpToolbar(
                this,
                color = R.color.colorPrimary
            )
        }
        updateMenuIcon()
        // reset runs before the TOP filter is sent to the presenter, and the same call marks the
        // TOP tab as active when the screen opens.
        presenter.reset()
        selectEventFilter(ConvoEvents.TOP, binding.roomEventSelector.topEventsText)
    }

    override fun onStop() {
        super.onStop()
        disposable?.dispose()
        disposable = null
    }

    override fun createPresenter(): SelroVioListPresenter2 {
        return SelroVioListPresenter2(this)
    }

    /**
     * Clears the activated state on all three tabs and then sets it on the tapped view, so exactly
     * one tab is highlighted when view is one of them.
     */
    private fun selectEventFilter(event: ConvoEvents, view: View) {
        presenter.filterListener(event)
        binding.roomEventSelector.topEventsText.isActivated = false
        binding.roomEventSelector.upcomingEventsText.isActivated = false
        binding.roomEventSelector.attendedEventsText.isActivated = false
        view.isActivated = true
    }

    /**
     * Hides the messages container when isMessagingBlocked returns true. Otherwise it enables
     * messages and shows the container. With no current user nothing changes.
     */
    private fun updateMenuIcon() {
        getCurrentUser()?.let { user ->
            val messagesEnabled = user.isMessagingBlocked()
            binding.messagesContainer.apply {
                if (!messagesEnabled) {
                    setMessagesEnabled(true)
                }
                setContainerVisible(!messagesEnabled)
            }
        }
    }
}
