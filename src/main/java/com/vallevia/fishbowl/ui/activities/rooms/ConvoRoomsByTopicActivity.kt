/*
 * Shows a paged list of rooms for one topic, using the topic and room status carried in the
 * launching intent. The presenter is built from the topic id and an event kind derived from that
 * status, and it answers through the list-view callbacks, which append rooms and labels to one
 * adapter or update a room in place. A scroll listener requests the next page when the list bottom
 * is reached and stays disarmed until the next batch arrives.
 */
package com.vallevia.fishbowl.ui.activities.rooms

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.LoadingAdapter
import app.base.BaseActivity
import app.bowl.ui.SelroVioViewHolder
import app.bowl.ui.LabelViewHolder
import app.databinding.LabelHolderBinding
import app.databinding.RoomsByTopicActivityBinding
import app.databinding.RoomsEventBinding
import app.model.SelroVioListView
import app.model.TopicRoomsPresenter
import app.navigation.Navigator
import app.recycler.ViewHolderRegistry
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.ConvoEvents
import com.vallevia.fishbowl.model.SelroVioModel
import com.vallevia.fishbowl.model.LabelModel
import com.vallevia.fishbowl.model.network.RoomTopic
import recyclerview.decoration.EdgeSpacingDecoration
import java.io.Serializable

class ConvoRoomsByTopicActivity : BaseActivity<TopicRoomsPresenter, RoomsByTopicActivityBinding>(),
    SelroVioListView {

    private lateinit var roomsAdapter: LoadingAdapter
    private val topic by lazy {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            // API 33 and newer use the type-checked getSerializable, while older releases use the
            // untyped call with a safe cast; a missing extra, or one of another type, yields a
            // topic made from two empty strings instead of null.
            intent.extras?.getSerializable("com.vallevia.fishbowl.ui.activities.rooms.topic", RoomTopic::class.java) ?: RoomTopic("", "")
        else
            intent.extras?.getSerializable("com.vallevia.fishbowl.ui.activities.rooms.topic") as? RoomTopic ?: RoomTopic("", "")
    }
    private val roomEvents by lazy {
        // Any status other than "inactive" or "active", including a missing extra, maps to
        // UPCOMING; for example createIntent with a null room stores a null status, so the screen
        // opens on UPCOMING.
        when (intent.extras?.getString("com.vallevia.fishbowl.ui.activities.rooms.room_status")) {
            "inactive" -> ConvoEvents.HISTORICAL
            "active" -> ConvoEvents.ACTIVE
            else -> ConvoEvents.UPCOMING
        }
    }

    companion object {
        fun createIntent(topic: RoomTopic, room: SelroVioModel?): Intent {
            return Intent(Navigator.getInstance().context, ConvoRoomsByTopicActivity::class.java).apply {
                putExtra("com.vallevia.fishbowl.ui.activities.rooms.topic", topic as Serializable)
                putExtra("com.vallevia.fishbowl.ui.activities.rooms.room_status", room?.status)
            }
        }
    }

    override fun createPresenter(): TopicRoomsPresenter {
        // Reading topic and roomEvents here runs their lazy initialisers, so the intent extras
        // must already be in place when the presenter is created.
        return TopicRoomsPresenter(this, topic.id, roomEvents)
    }

    override fun createBinding(): RoomsByTopicActivityBinding {
        return RoomsByTopicActivityBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCustomTitle(topic.name, 0f, 50f)
        supportActionBar?.elevation = 0f
        // The adapter and scroll listener are attached before the first load so that rooms the
        // presenter returns have an adapter to land in; offset 0 asks for the first page.
        setupRecyclerView()
        presenter.loadRooms(0)
    }

    override fun onActivityResultReceived(result: ActivityResult) {
        presenter.loadCalendarRooms()
    }

    private fun setupRecyclerView() {
        binding.roomsList.apply {
            layoutManager = LinearLayoutManager(this@ConvoRoomsByTopicActivity, LinearLayoutManager.VERTICAL, false)

            val registry = ViewHolderRegistry().apply {
                registerWithClass(
                    R.layout.view_holder_rooms_event,
                    SelroVioModel::class.java
                ) { parent: ViewGroup ->
                    SelroVioViewHolder(
                        RoomsEventBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                        presenter.roomAdapterListener
                    )
                }
                registerWithClass(R.layout.view_holder_label, LabelModel::class.java) { parent: ViewGroup ->
                    LabelViewHolder(
                        LabelHolderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                    )
                }
            }
            roomsAdapter = LoadingAdapter(registry)
            adapter = roomsAdapter

            addOnScrollListener(scrollListener)
            setHasFixedSize(true)
            addItemDecoration(EdgeSpacingDecoration(0, 100))
        }
    }

    override fun showRooms(rooms: ArrayList<SelroVioModel>) {
        // A copy of the list is handed to the adapter, and new rooms re-arm paging for the next
        // bottom-of-list scroll.
        roomsAdapter.addItems(ArrayList(rooms))
        scrollListener.setCanLoadMore(true)
    }

    override fun showLabel(label: LabelModel) {
        roomsAdapter.add(label, roomsAdapter.itemCount)
    }

    override fun showEmptyState() {
        // Once the listener is removed, no further pages are requested even though showRooms can
        // still set the flag.
        binding.roomsList.removeOnScrollListener(scrollListener)
    }

    // Requests the next page once the list reaches its bottom; re-armed when new rooms arrive.
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        private var canLoadMore = false
        fun setCanLoadMore(canLoad: Boolean) {
            canLoadMore = canLoad
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            if (!recyclerView.canScrollVertically(1) && canLoadMore) {
                // The flag is cleared before the request so repeated scroll events at the bottom
                // do not start duplicate loads.
                canLoadMore = false
                // The presenter's loadedCount serves as the start of the next page, just as 0 does
                // for the first load.
                presenter.loadRooms(presenter.loadedCount)
            }
        }
    }

    override fun findRoomById(roomId: String?): SelroVioModel? {
        return roomsAdapter.items.find {
            it is SelroVioModel && it.topic == roomId
        } as? SelroVioModel?
    }

    override fun indexOfRoom(selroVio: SelroVioModel): Int {
        return roomsAdapter.items.indexOfFirst {
            // Matching on _id lets an updated copy of a room be found at its old position; the
            // result is -1 when no room matches.
            it is SelroVioModel && it._id == selroVio._id
        }
    }

    override fun updateRoom(selroVio: SelroVioModel, index: Int) {
        roomsAdapter.update(selroVio, index)
    }
}
