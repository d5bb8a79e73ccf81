/*
 * Activity base class that shows a paged room list in a RecyclerView through a LoadingAdapter,
 * mapping each model class to its own view holder and passing presenter listeners into the
 * holders. The first showRooms call builds the list and later calls append to it. Scrolling
 * reports page changes, which become presenter.loadPage requests. listHeight remembers the last
 * requested offset so each offset is asked for once, until showRoomsLoading clears it and resets
 * the presenter. findRoom and indexOfRoom search the adapter's current items, whatever row types
 * they hold.
 */
package com.vallevia.fishbowl.ui.activities

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.adapter.LoadingAdapter
import app.base.BaseActivity
import app.databinding.LabelHolderBinding
import app.databinding.RoomsEventBinding
import app.databinding.RoomsTopicsBinding
import app.databinding.ViewHolderRoomsSectionHeaderBinding
import app.bowl.ui.SelroVioViewHolder
import app.bowl.ui.LabelViewHolder
import app.bowl.ui.RoomTopicsViewHolder
import app.bowl.ui.SectionHeaderViewHolder
import app.pagination2.PageChangeListener
import app.pagination2.PageScrollListener
import app.presenters.SelroVioListPresenter
import app.recycler.ViewHolderRegistry
import app.ui.chat.RoomListView
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.SelroVioModel
import com.vallevia.fishbowl.model.LabelModel
import com.vallevia.fishbowl.model.RoomSectionHeaderModel
import com.vallevia.fishbowl.model.RoomTopicsModel
import recyclerview.decoration.EdgeSpacingDecoration
import app.list.SerializableBase

abstract class BaseConvoRoomsFragment<T: SelroVioListPresenter, B: ViewBinding> : BaseActivity<T, B>(),
    RoomListView {
    companion object {
        /**
         * Shared factory lambda that inflates the label row without attaching it, so the
         * RecyclerView can attach it later.
         */
        private val LabelViewHolderFactory = { parent: ViewGroup ->
            val binding = LabelHolderBinding.inflate(LayoutInflater.from(parent.context),
                parent,
                false
            )
            LabelViewHolder(binding)
        }
    }
    /**
     * Lazy because resources are only usable once the activity is attached, not while the instance
     * is being constructed.
     */
    private val headerMarginPx by lazy {
        resources.getDimension(R.dimen.margin_10).toInt()
    }
    private var convoAdapter: LoadingAdapter? = null
    /**
     * Last item offset handed to presenter.loadPage, used to skip a repeat request for the same
     * offset.
     */
    private var listHeight = 0
    protected val adapter get() = convoAdapter
    abstract fun getRecyclerView(): RecyclerView
    private fun computeMarginPx(): Int{
        return headerMarginPx
    }
    /**
     * Clearing listHeight lets offsets that were requested before be requested again after the
     * presenter reset.
     */
    override fun showRoomsLoading() {
        convoAdapter?.showLoading()
        listHeight = 0
        presenter.reset()
    }

    /**
     * Runs once, from the first showRooms call, when convoAdapter is still null; the adapter is
     * stored in convoAdapter so later calls append to it.
     */
    open fun setupRecyclerView(convoRooms: ArrayList<SerializableBase>) {
        getRecyclerView().run {
            layoutManager = LinearLayoutManager(this@BaseConvoRoomsFragment, RecyclerView.VERTICAL, false)
            adapter = LoadingAdapter(ViewHolderRegistry().also {
                it.registerWithClass(R.layout.view_holder_label, LabelModel::class.java, LabelViewHolderFactory)
                // Header holders take presenter.refreshAction, so a header can trigger a reload.
                it.registerWithClass(R.layout.view_holder_rooms_section_header, RoomSectionHeaderModel::class.java) { parent ->
                    SectionHeaderViewHolder(
                        ViewHolderRoomsSectionHeaderBinding.inflate(
                            LayoutInflater.from(parent.context),
                            parent,
                            false
                        ),
                        presenter.refreshAction
                    )
                }
                it.registerWithClass(R.layout.view_holder_rooms_topics, RoomTopicsModel::class.java) { parent ->
                    RoomTopicsViewHolder(
                        RoomsTopicsBinding.inflate(
                            LayoutInflater.from(parent.context),
                            parent,
                            false
                        ),
                        presenter.topicListener
                    )
                }
                // Room rows get the lazily read margin_10 dimension as horizontal margin.
                it.registerWithClass(R.layout.view_holder_rooms_event, SelroVioModel::class.java) { parent ->
                    SelroVioViewHolder(
                        RoomsEventBinding.inflate(
                            LayoutInflater.from(parent.context),
                            parent,
                            false
                        ),
                        presenter.roomListener,
                        horizontalMargin = computeMarginPx()
                    )
                }
            }).also { adapter ->
                adapter.changeListener = scrollListener
                adapter.addItems(convoRooms)
                convoAdapter = adapter
            }
            addOnScrollListener(scrollListener)
            setHasFixedSize(true)
            setItemViewCacheSize(1000)
            // Adds edge spacing of 0 and 100 through EdgeSpacingDecoration.
            addItemDecoration(EdgeSpacingDecoration(0, 100))
        }
    }

    private val scrollListener = PageScrollListener(object : PageChangeListener {
        override fun onPageChanged(page: Int) {
            // request each page offset only once
            val loadingIndex = (presenter.page * 21)
            // With zero or one item in the adapter no page is requested.
            if ((adapter?.itemCount ?: 0) > 1) {
                if (loadingIndex != listHeight) {
                    listHeight = loadingIndex
                    presenter.loadPage(presenter.page * 21)
                }
            }
        }
    })

    /**
     * Returns the first room whose topic equals the argument; a null topic matches rooms whose
     * topic is null, and null comes back when the list is not built yet.
     */
    override fun findRoom(topic: String?): SelroVioModel? {
        val items = convoAdapter?.items ?: return null

        items.forEach { item ->
            if (item is SelroVioModel && item.topic == topic) {
                return item
            }
        }

        return null
    }

    /**
     * The index counts every adapter item, labels and headers included, so it is an adapter
     * position; rooms are matched by _id, and -1 means none or no adapter yet.
     */
    override fun indexOfRoom(selroVio: SelroVioModel): Int {
        val items = convoAdapter?.items ?: return -1
        var index = 0
        items.forEach { item ->
            if (item is SelroVioModel && item._id == selroVio._id) {
                return index
            }
            index += 1
        }
        return -1
    }

    override fun onActivityResultReceived(result: ActivityResult) {
        // Any activity result triggers a reload of the calendar rooms, whatever the result holds.
        presenter.loadCalendarRooms()
    }

    override fun showRooms(convoRooms: ArrayList<SerializableBase>) {
        // Appends to the existing adapter, or builds the list with these items on the first call.
        convoAdapter?.let {
            it.addItems(convoRooms)
        } ?: setupRecyclerView(convoRooms)
    }
}
