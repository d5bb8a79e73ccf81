/*
 * Shows a bowl's networking list of people in a three-column staggered grid. A presenter does the
 * loading, and this activity only draws what the ReportView callbacks tell it to. onCreate builds
 * the adapter first, then either loads the bowl by id or binds a bowl passed in the intent.
 * Adapter callbacks go straight to presenter handlers, and pages arrive through showReportItems,
 * which keeps a trailing LoadingModel row as a load-more marker. Pull-to-refresh replaces the
 * adapter and restarts paging at index 0, while going back returns the bowl as a result and
 * empties two NetworkingCache lists.
 */
package com.vallevia.fishbowl.ui.activities

import com.vallevia.fishbowl.R.id as ViewIds
import app.adapters.NetworkingUsersAdapter
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.base.BaseActivity
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.LoadingModel
import com.vallevia.fishbowl.model.defmodels.NetworkingUserWithThingInCommon
import com.vallevia.fishbowl.model.User
import com.vallevia.fishbowl.model.network.bowls.BackendBowl
import com.vallevia.fishbowl.ui.customviews.CustomMenuMessageIcon
import com.vallevia.fishbowl.ui.customviews.DisabledContactView
import com.vallevia.fishbowl.ui.customviews.MenuImageView
import com.vallevia.fishbowl.ui.customviews.SwipeRefreshLayout
import app.databinding.NetworkingBinding
import app.util.getCurrentUser
import app.util.isMessagingBlocked
import app.util.setVisible

import app.presenters.NetworkingPresenter
import app.support.NetworkingCache
import app.ui.chat.ReportView

class NetworkingActivity : BaseActivity<NetworkingPresenter, NetworkingBinding>(), ReportView {

    companion object

    private var adapter: NetworkingUsersAdapter? = null

    /**
     * The old items are cleared and a new adapter is attached before the page counters are reset,
     * so the first page from loadPage lands in an empty list.
     */
    private fun reload() {
        adapter?.items?.clear()
        adapter = null
        setupAdapter()
        presenter.pageIndex = 0
        presenter.pageNumber = 1
        presenter.loadPage(presenter.pageIndex)
    }

    /**
     * Each call makes and attaches a new adapter, so callers that must keep existing rows check
     * adapter for null first, as showReportItems does.
     */
    fun setupAdapter() {
        adapter = NetworkingUsersAdapter().also {
            it.setInviteListener(presenter.onBackPressed)
            it.setUserClickListener(presenter.onUserClick)
            it.setUserWithPositionClickListener(presenter.onMutualItems)
            it.setLoadMoreListener(presenter.onPageChange)
            it.setItemClickListener(presenter.onMoreNetworking)
        }
        findViewById<RecyclerView>(ViewIds.mNetworkingList).apply {
            layoutManager = StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)
            // The qualified this is needed because inside apply, a bare adapter means the
            // RecyclerView's own property.
            adapter = this@NetworkingActivity.adapter
        }
    }

    //region view actions
    override fun showReportReason(text: String) {
        findViewById<AppCompatTextView>(ViewIds.mNetworkingFilter).text = text
    }

    override fun clearViewCache() { }

    fun setTitleVisible(visible: Boolean) {
        val title = findViewById<TextView>(ViewIds.mNetworkingTitle)
        title.setVisible(visible)
    }

    override fun setReportSent(sent: Boolean) {
        findViewById<DisabledContactView>(ViewIds.mDisabledContactActivity).setDismissed(sent)
    }

    override fun setReportLoading(loading: Boolean) {
        findViewById<SwipeRefreshLayout>(ViewIds.mLoadMoreRefresh).isRefreshing = false
    }

    override fun showReportItems(users: ArrayList<Any?>) {
        if (adapter == null) setupAdapter()
        adapter?.apply {
            // A LoadingModel row found here is the load-more marker that an earlier call appended.
            val listIndex = items.indexOfFirst { it is LoadingModel }
            when {
                listIndex != -1 -> {
                    // With a marker present, a batch of exactly one item leaves it in place, and
                    // any other size, including zero, removes it. For example, setReportVisible
                    // passes one item, so an existing marker stays.
                    if (users.size > 1 || users.size == 0) {
                        items.removeAt(listIndex)
                        notifyItemRemoved(listIndex)
                    }
                }
                // With no marker, one is appended to the incoming batch only while refresh is
                // enabled, so it becomes the last row after addAll.
                findViewById<SwipeRefreshLayout>(ViewIds.mLoadMoreRefresh).isEnabled -> {
                    users.add(LoadingModel())
                }
            }

            // The insert position is the size before addAll. With 10 rows and 5 new users it is
            // notifyItemRangeInserted(10, 5), and users.size already counts an appended marker.
            val lastIndex = items.size
            items.addAll(users)
            notifyItemRangeInserted(lastIndex, users.size)
        }
    }

    override fun onViewReady() {
        findViewById<TextView>(ViewIds.mSearchPeopleButton).setOnClickListener {
            presenter.openBowlChat()
        }
        findViewById<TextView>(ViewIds.mBackButton).setOnClickListener {
            presenter.onBackPressed()
        }

        // Only the on state reaches the presenter, so unchecking, including the forced uncheck in
        // setReportEnabled, sends nothing.
        findViewById<SwitchCompat>(ViewIds.mNetworkingSwitch).setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                presenter.setNetworkingEnabled(isChecked)
            }
        }

        findViewById<SwipeRefreshLayout>(ViewIds.mLoadMoreRefresh).setOnRefreshListener {
            reload()
        }

        findViewById<MenuImageView>(ViewIds.mBackIcon).setOnClickListener {
            presenter.onBackPressed()
        }
        findViewById<MenuImageView>(ViewIds.mDotsMenu).setOnClickListener {
            presenter.openBowlSettings()
        }
    }

    override fun createPresenter(): NetworkingPresenter {
        return NetworkingPresenter(this)
    }

    override fun createBinding(): NetworkingBinding {
        return NetworkingBinding.inflate(layoutInflater)
    }

    override fun setReportEnabled(enabled: Boolean) {
        // The switch is only ever forced off here, never on. The scroll view and the title then
        // get opposite visibility.
        if (!enabled) findViewById<SwitchCompat>(ViewIds.mNetworkingSwitch).isChecked = enabled
        findViewById<NestedScrollView>(ViewIds.mScrollView).setVisible(enabled)
        setTitleVisible(!enabled)
    }

    override fun showReportError(text: String) {
        findViewById<TextView>(ViewIds.mNetworkingDetails).text = text
    }

    override fun setReportVisible(visible: Boolean) {
        // Refresh is disabled before the call, so showReportItems appends no marker and adds just
        // the single Any() row.
        findViewById<SwipeRefreshLayout>(ViewIds.mLoadMoreRefresh).isEnabled = false
        val list = ArrayList<Any?>()
        list.add(Any())
        showReportItems(list)
    }

    override fun showReportDetails(text: String) {
        findViewById<TextView>(ViewIds.mNetworkingTitle).text = text
    }

    //endregion

    override fun onBackPressed() {
        // The result must be set before super.onBackPressed finishes the activity, so the caller
        // gets presenter.bowl under the extra_bowl key.
        setResult(RESULT_OK, Intent().apply {
            putExtra("com.vallevia.fishbowl.ui.activities.extra_bowl", presenter.bowl)
        })
        // The BOWLS and MUTUAL entries are replaced with new empty lists, so this bowl's users are
        // not kept in the shared cache.
        NetworkingCache.apply {
            usersByThing[NetworkingUserWithThingInCommon.BOWLS] = ArrayList<User>()
            usersByThing[NetworkingUserWithThingInCommon.MUTUAL] = ArrayList<User>()
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setUpToolbar(findViewById(ViewIds.mMainToolbar))
        setScreenTitle("")

        findViewById<Toolbar>(R.id.mMainToolbar).navigationIcon?.setColorFilter(
            ContextCompat.getColor(
                this,
                R.color.white
            ),
            PorterDuff.Mode.SRC_ATOP
        )

        presenter.apply {
            // The safe cast yields null for a missing or non-BackendBowl extra instead of
            // throwing.
            val bowl: BackendBowl? = intent?.getSerializableExtra("com.vallevia.fishbowl.ui.activities.backend_bowl") as? BackendBowl
            val bowlId: String? = intent?.getStringExtra("com.vallevia.fishbowl.ui.activities.backend_bowl_id")

            // The adapter exists before any data path runs, so rows from loadBowl or bindBowl have
            // a list to go into.
            setupAdapter()
            // Only an id without a bowl object triggers loading. Otherwise the passed bowl,
            // possibly null, is stored, and bindBowl runs only when it is not null.
            if (bowl == null && !bowlId.isNullOrEmpty()) {
                refreshContactsPermission()
                setReportEnabled(true)
                presenter.loadBowl(bowlId)
            } else {
                this.bowl = bowl
                this.bowl?.let { bindBowl(it) }
            }
        }

        // The icon is enabled unless the current user is known to be blocked, and a null current
        // user counts as not blocked.
        findViewById<CustomMenuMessageIcon>(ViewIds.mMessagesIcon).setMessagesEnabled(
            !(getCurrentUser()?.isMessagingBlocked() ?: false)
        )
    }

    override fun onRestart() {
        super.onRestart()
        // The contacts permission is rechecked each time the stopped activity comes back to the
        // foreground.
        presenter.refreshContactsPermission()
    }

}
