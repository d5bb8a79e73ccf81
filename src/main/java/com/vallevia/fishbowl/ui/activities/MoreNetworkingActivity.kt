/*
 * Shows a three-column staggered grid of networking users whose category comes from the launching
 * intent. onCreate hands the intent's origin flag and bowl to the presenter, asks it to load
 * users, then sets the title from the category. The presenter answers through showSelectedUsers,
 * which builds the grid on first use and then fills it. Adapter taps and load-more requests go
 * back to listeners held by the presenter.
 */
package com.vallevia.fishbowl.ui.activities

import com.vallevia.fishbowl.R.id as ViewIds
import android.os.Bundle
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.adapters.NetworkingUsersAdapter
import app.base.BaseActivity
import app.databinding.MoreNetworkingBinding
import app.presenters.ExplorePeoplePresenter
import app.ui.chat.UserSelectionView
import app.util.getCurrentUser
import com.vallevia.fishbowl.model.User
import com.vallevia.fishbowl.model.defmodels.NetworkingUserWithThingInCommon
import com.vallevia.fishbowl.model.network.bowls.BackendBowl
import com.github.rubensousa.gravitysnaphelper.OrientationAwareRecyclerView

class MoreNetworkingActivity : BaseActivity<ExplorePeoplePresenter, MoreNetworkingBinding>(),
    UserSelectionView {

    companion object

    private var adapter: NetworkingUsersAdapter? = null

    /**
     * Reads the presenter's listeners when the adapter is built, so user taps, position-aware taps
     * and load-more requests all reach the presenter.
     */
    private fun createAdapter(): NetworkingUsersAdapter {
        return NetworkingUsersAdapter().apply {
            setUserClickListener(presenter.userClickListener)
            setUserWithPositionClickListener(presenter.mutualItemsAction)
            setLoadMoreListener(presenter.pageRequestListener)
        }
    }

    fun setupRecyclerView() {
        val recyclerView =
                findViewById<OrientationAwareRecyclerView>(ViewIds.u_e_nrv_recycler_view)

        // An attached adapter means the grid is already configured, and returning keeps that
        // adapter and its items from being replaced.
        if (recyclerView.adapter != null) {
            return
        }

        recyclerView.layoutManager =
                StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)
        adapter = createAdapter()
        recyclerView.adapter = adapter
    }

    override fun createPresenter() = ExplorePeoplePresenter(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val defaultR = 0f
        val defaultG = 50f
        // A blank title is set first and is only replaced inside the intent block, so with no
        // intent the screen keeps it.
        setCustomTitle("", defaultR, defaultG)

        intent?.let {
            // A missing extra, or one that does not cast to the enum, falls back to BOWLS.
            val type = it.getSerializableExtra("com.vallevia.fishbowl.ui.activities.networking_type") as? NetworkingUserWithThingInCommon
                    ?: NetworkingUserWithThingInCommon.BOWLS
            val fromExplore = it.getBooleanExtra("com.vallevia.fishbowl.ui.activities.extra_is_from_explore", false)
            // Assigned before loadUsers, so anything the load reads from these fields holds this
            // intent's values.
            presenter.fromExplore = fromExplore
            val bowl = it.getSerializableExtra("com.vallevia.fishbowl.ui.activities.extra_bowl") as? BackendBowl
            presenter.bowl = bowl
            presenter.loadUsers(type)
            val currentUser = getCurrentUser()
            // True only when a bowl was passed and its id is non-empty; a null bowl gives a null
            // id, which isNullOrEmpty treats as empty.
            val isFromBowl = presenter.bowl?.id.isNullOrEmpty().not()
            setCustomTitle(type.getTitleName(currentUser, isFromBowl), defaultR, defaultG)
        }
    }

    override fun createBinding(): MoreNetworkingBinding {
        return MoreNetworkingBinding.inflate(layoutInflater)
    }

    override fun showSelectedUsers(users: ArrayList<User>) {
        if (this.adapter == null) {
            setupRecyclerView()
        }

        adapter?.let {
            // reset runs before the size is read, so the insert range starts at whatever reset
            // leaves; if it leaves 0 items and 12 users arrive, positions 0 to 11 are announced.
            it.reset()
            val startPoint = it.items.size
            it.items.addAll(users)
            it.notifyItemRangeInserted(startPoint, users.size)
        }
    }
}
