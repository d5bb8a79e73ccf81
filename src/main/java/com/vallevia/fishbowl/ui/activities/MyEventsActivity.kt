/*
 * Shows the user's events as a refreshable room list, with an empty-state view inflated on demand.
 * Pull-to-refresh asks for a reload. showRoomsRefresh switches between the list and the empty view
 * according to whether the adapter has items, and showRoomsEmpty only stops the spinner.
 */
package com.vallevia.fishbowl.ui.activities

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.databinding.MyEventsBinding
import app.presenters.ConvoRoomsPresenter
import app.ui.chat.RoomListActions
import app.util.setOnClick
import app.util.setVisible
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.SelroVioModel

class MyEventsActivity : BaseConvoRoomsFragment<ConvoRoomsPresenter, MyEventsBinding>(),
    RoomListActions {

    /**
     * Keeps the inflated empty state, so the inflate step runs once and later refreshes only
     * toggle its visibility.
     */
    private var emptyView: View? = null

    private fun setupExploreClick() {
        emptyView?.let {
            val exploreText = it.findViewById<TextView>(R.id.v_e_me_explore_events_tv)
            // Tapping the explore link closes this screen.
            exploreText.setOnClick {
                closeScreen()
            }
        }
    }

    override fun showRoomsEmpty() {
        binding.refresher.isRefreshing = false
    }

    override fun showRoomsRefresh() {
        // A null adapter or a null item list counts as empty.
        val empty = adapter?.items.isNullOrEmpty()
        val emptyContainer = emptyView
        if (emptyContainer == null) {
            // On the first call the container is inflated and wired, but its visibility is not set
            // from empty here.
            emptyView = binding.emptyStateContainer.inflate()
            setupExploreClick()
        } else {
            emptyContainer.setVisible(empty)
        }

        // The list is shown only when there are items, the opposite of the empty view.
        binding.refresher.setVisible(empty.not())
    }

    override fun onViewReady() {
        binding.refresher.setOnRefreshListener { showRoomsLoading() }
    }

    override fun getRecyclerView(): RecyclerView = binding.eventsList

    override fun updateRoom(selroVio: SelroVioModel, position: Int) {
        adapter?.update(selroVio, position)
    }

    override fun createPresenter() = ConvoRoomsPresenter(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showTitleRes(R.string.my_events, 0f, 50f)
        // Called after the title is set, once the base onCreate has run.
        presenter.reset()
    }

    override fun createBinding() = MyEventsBinding.inflate(layoutInflater)
}
