/*
 * Shows a short list of rooms from a `RoomCarouselModel`, either as a horizontal carousel or as a
 * vertical list. A `LoadingAdapter` is driven by a registry that maps each model class to its
 * layout and holder. The room list ends with one "see all" item. While the holder is bound, it
 * listens on the shared `EventBus` for calendar updates and patches the matching room in place.
 * Dragging the list asks the presenter to load rooms.
 */
package app.bowl.ui

import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.R.id as ViewIds
import com.vallevia.fishbowl.model.SelroVioModel
import com.vallevia.fishbowl.model.RoomCarouselModel
import com.vallevia.fishbowl.model.ui.SeeAllButtonModel
import com.vallevia.fishbowl.model.ui.SeeAllRoomsViewModel
import app.events.BusEvent
import app.events.EventBus
import app.events.EventType
import app.util.getThemeColor
import app.base.BaseViewHolder
import app.prinovo.RoomCarouselPresenter
import app.prinovo.RoomCarouselView
import app.support.EmptyPageListener
import app.support.RecyclerPageListener
import io.reactivex.disposables.Disposable
import app.adapter.LoadingAdapter
import app.list.SerializableBase
import app.recycler.ViewHolderRegistry
import app.databinding.RoomsEventBinding
import app.databinding.SeeAllBinding
import app.databinding.SeeMoreRoomsHorizontalBinding

/**
 * `layoutMode` and `seeAllListener` should be set before binding, because both are read while the
 * adapter and the list are built.
 */
class RoomCarouselViewHolder(private val rootView: View) : BaseViewHolder<RoomCarouselPresenter, RoomCarouselModel>(rootView),
    RoomCarouselView {
    /**
     * Replaced on each `bindRooms` call with a non-empty list. `updateRoom` patches this adapter's
     * items.
     */
    private var roomsAdapter: LoadingAdapter? = null
    private var roomsSubscription: Disposable? = null
    /**
     * Kept so the next bind can remove the scroll listener added by the previous one.
     */
    private var pageListener: RecyclerPageListener? = null
    /**
     * Only `LinearLayoutManager.HORIZONTAL` gives the horizontal carousel. Any other value,
     * including the default 0, gives a vertical list.
     */
    var layoutMode: Int = 0
    /**
     * Room holders get this value when they are created. The see-all lambdas read it when clicked,
     * so they use the listener set at that moment.
     */
    var seeAllListener: SeeAllListener? = null

    override fun createPresenter(): RoomCarouselPresenter {
        return RoomCarouselPresenter(this)
    }

    /**
     * Each call overwrites `roomsSubscription`. Only bus events that pass `CalendarUpdateFilter`
     * and carry a `SelroVioModel` reach `updateRoom`.
     */
    private fun subscribeToCalendarUpdates() {
        roomsSubscription = EventBus.instance.events()
            .filter(CalendarUpdateFilter)
            .subscribe { event ->
                val data = event.data
                if (data is SelroVioModel) {
                    updateRoom(data)
                }
            }
    }

    /**
     * The subscription must be created before it is handed to the presenter. Otherwise
     * `addDisposable` would get null or the previous subscription.
     */
    override fun onBind() {
        subscribeToCalendarUpdates()
        presenter?.addDisposable(roomsSubscription)
        // Shows at most four rooms. For example, a model with six rooms shows four plus the
        // see-all item. A null model or null room list gives an empty list, and `bindRooms` then
        // returns early.
        bindRooms(model?.rooms?.take(4) ?: listOf())
    }

    override fun bindListeners() {
    }

    override fun unbind() {
    }

    override fun bindRooms(rooms: List<SelroVioModel>): Unit = rootView.run {
        // An empty list leaves the adapter, divider and listeners from any earlier bind unchanged.
        if (rooms.isEmpty()) return@run
        val registry = ViewHolderRegistry().apply {
            registerWithClass(R.layout.view_holder_rooms_event, SelroVioModel::class.java) {
                RoomsEventBinding.inflate(LayoutInflater.from(it.context), it, false).run {
                    return@registerWithClass SelroVioViewHolder(
                        this,
                        seeAllListener,
                        simpleLayout = true
                    )
                }
            }
            registerWithClass(R.layout.view_holder_see_more_rooms_horizontal, SeeAllRoomsViewModel::class.java) {
                SeeMoreRoomsHorizontalBinding.inflate(LayoutInflater.from(it.context), it, false).run {
                    return@registerWithClass SeeAllRoomsViewHolder(this) { seeAllListener?.onSeeAllClicked() }
                }
            }
            registerWithClass(R.layout.view_holder_see_all, SeeAllButtonModel::class.java) {
                SeeAllBinding.inflate(LayoutInflater.from(it.context), it, false).run {
                    return@registerWithClass SeeAllButtonViewHolder(this) { seeAllListener?.onSeeAllClicked() }
                }
            }
        }
        // The rooms are added first, then the see-all item is added at index `rooms.lastIndex +
        // 1`. That index equals `rooms.size`, so with four rooms it lands at index 4, directly
        // after them.
        roomsAdapter = LoadingAdapter(registry).apply {
            val items: MutableList<SerializableBase> = mutableListOf()
            items.addAll(rooms)
            addItems(ArrayList(items))

            // Horizontal carousels end with a "see more" card, vertical lists with a "see all" button.
            val item = if (layoutMode == LinearLayoutManager.HORIZONTAL) {
                SeeAllRoomsViewModel
            } else {
                SeeAllButtonModel(rootView.context.getThemeColor(R.attr.grayWhiteText))
            }
            add(item, rooms.lastIndex + 1)
        }

        findViewById<RecyclerView>(ViewIds.rooms_recycler_view).apply {
            val orientation = if (layoutMode == LinearLayoutManager.HORIZONTAL) {
                RecyclerView.HORIZONTAL
            } else {
                RecyclerView.VERTICAL
            }
            // The divider's orientation follows `layoutMode`, so the spacer drawable sits between
            // items along the scrolling axis.
            val divider = DividerItemDecoration(context, orientation)
            ContextCompat.getDrawable(context, R.drawable.item_decoration_spacer)?.let {
                divider.setDrawable(it)
            }
            // The divider of an earlier call is removed first, so binding the same view again
            // does not stack the dividers.
            if (itemDecorationCount > 0) {
                // Only the decoration at index 0 is removed. This keeps a single divider when this
                // method is the only one that adds decorations to the list.
                removeItemDecorationAt(0)
            }
            addItemDecoration(divider)
            layoutManager = LinearLayoutManager(context, if (layoutMode == LinearLayoutManager.HORIZONTAL) {
                LinearLayoutManager.HORIZONTAL
            } else {
                LinearLayoutManager.VERTICAL
            }, false)
            adapter = roomsAdapter
            // The previous page listener is removed first, so one drag triggers one `loadRooms`
            // call instead of one call per earlier bind.
            pageListener?.let { removeOnScrollListener(it) }
            addOnScrollListener(RecyclerPageListener(EmptyPageListener()).also { pageListener = it }.apply {
                setOnScrollStateChanged { _, state ->
                    if (state == RecyclerView.SCROLL_STATE_DRAGGING) {
                        presenter?.loadRooms()
                    }
                }
            })
        }
    }

    /**
     * Finds the first room whose `topic` matches the updated item. It copies only the calendar
     * flag and calendar id onto the adapter's own object, then refreshes that row. If no room
     * matches, the position is -1 and nothing changes.
     */
    fun updateRoom(item: SelroVioModel) {
        roomsAdapter?.run {
            val room = items.filterIsInstance<SelroVioModel>().firstOrNull { it.topic == item.topic }
            val position = room?.let { items.indexOf(it) } ?: -1
            if (position >= 0 && room != null) {
                room.isAddedToCalendar = item.isAddedToCalendar
                room.calendarId = item.calendarId
                update(room, position)
            }
        }
    }

    /**
     * Lets only `CONVO_ROOM_CALENDAR_UPDATED` events through to the subscriber.
     */
    private object CalendarUpdateFilter : (BusEvent) -> Boolean {
        override fun invoke(event: BusEvent): Boolean = event.type == EventType.CONVO_ROOM_CALENDAR_UPDATED
    }

    /**
     * Extends the room holder's listener, so one object serves both the room rows and the see-all
     * items.
     */
    interface SeeAllListener : SelroVioViewHolder.SelroVioListener {
        fun onSeeAllClicked()
    }
}
