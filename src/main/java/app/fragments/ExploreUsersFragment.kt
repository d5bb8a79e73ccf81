/*
 * Shows a paged grid of users from ExplorePeoplePresenter in three staggered columns, with
 * pull-to-refresh and an empty-state view. On creation it stores the search query from the
 * arguments, requests results and builds an adapter. setItems appends each delivered page after
 * the items already shown. clearItems swaps in a brand-new adapter rather than emptying the
 * current one, wiring the presenter's click and paging handlers into each new instance. setupViews
 * disables the presenter; setTitle re-enables it and passes the new query.
 */
package app.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.adapters.NetworkingUsersAdapter
import app.databinding.PeopleBinding
import app.explore.ExplorePeoplePresenter
import app.ui.base.ViewCacheFragment
import app.ui.callback.GenericListView
import app.util.ViewUtils
import java.util.LinkedHashMap

class ExploreUsersFragment : ViewCacheFragment<ExplorePeoplePresenter, PeopleBinding>(), GenericListView {

    companion object {
        fun newInstance(args: Bundle): ExploreUsersFragment {
            val fragment = ExploreUsersFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun createViewModel(): ExplorePeoplePresenter {
        return ExplorePeoplePresenter(this)
    }
    private var adapter: NetworkingUsersAdapter? = null

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): PeopleBinding {
        return PeopleBinding.inflate(inflater, container, false)
    }

    /**
     * The enabled flag is ignored; this only stops the refresh spinner.
     */
    override fun setEnabled(enabled: Boolean) {
        binding?.refresher?.isRefreshing = false
    }

    override fun setItems(items: ArrayList<Any>) {
        // Without an adapter, clearItems creates one, so the first page is not dropped.
        if (adapter == null) {
            clearItems()
        }
        adapter?.also {
            it.reset()
            // The start index is taken before adding. For example, 12 existing rows plus 6 new
            // ones notifies an insert at 12 with count 6.
            val start = it.items.size
            it.items.addAll(items)
            it.notifyItemRangeInserted(start, items.size)
        }
    }

    override fun setChecked(checked: Boolean) {
        // The empty view and the list container are shown mutually exclusively.
        binding?.emptyContainer?.root?.let { ViewUtils.setVisible(it, checked) }
        binding?.refresher?.let { ViewUtils.setVisible(it, !checked) }
    }

    override fun onViewReady() {
        binding?.refresher?.setOnRefreshListener { onRefreshRequested() }
    }

    /**
     * Paging is reset and results are requested, then the adapter is replaced so the old rows
     * disappear.
     */
    private fun onRefreshRequested() {
        viewModel?.also {
            it.resetPaging()
            it.refreshResults()
        }
        clearItems()
    }

    override fun setupViews() {
        viewModel?.enabled = false
    }

    override fun setTitle(title: String?) {
        viewModel?.enabled = true
        viewModel?.onQueryChanged(title)
    }

    override fun refreshContent() {
        viewModel?.refreshResults()
    }

    override fun clearItems() {
        adapter?.items?.clear()
        adapter = NetworkingUsersAdapter()
        adapter?.apply {
            setUserClickListener(viewModel?.onUserClick)
            setUserWithPositionClickListener(viewModel?.onMutualItemsClick)
            setLoadMoreListener(viewModel?.onPageChanged)
            setItemClickListener(viewModel?.onMoreNetworkingClick)
        }
        binding?.peopleList?.also {
            // The layout manager is rebuilt alongside every new adapter.
            it.layoutManager = StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)
            it.adapter = adapter
            it.setItemViewCacheSize(10)
            it.setHasFixedSize(true)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel?.query = arguments?.getString("com.vallevia.fishbowl.ui.activities.ExploreActivity.search_query")
        viewModel?.refreshResults()
        clearItems()
    }

    private val viewCache: MutableMap<Int, View?> = LinkedHashMap()
    override fun clearViews() {
        viewCache.clear()
    }
}
