/*
 * Shows company search results in a swipe-refreshable list run by CompanySearchPresenter, which
 * calls back through the CompanyListView methods. When the view is created, the fragment reads the
 * search query from its arguments, builds the list and asks the presenter to search. Results come
 * back through showCompanies and are appended to the adapter. A new search or a pull-to-refresh
 * discards the current adapter and builds a fresh one before more results arrive. The presenter
 * stays disabled from setupViews until setTitle passes it a query.
 */
package app.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.adapters.CompanyListAdapter
import app.bowl.ScrollChecker
import app.databinding.CompanyHubBinding
import app.explore.CompanySearchPresenter
import me.everything.android.ui.overscroll.VerticalOverScrollBounceEffectDecorator
import app.ui.base.ViewCacheFragment
import app.ui.callback.CompanyListView
import com.vallevia.fishbowl.model.Company
import com.vallevia.fishbowl.recycleViewUniversal.kotlin.universalRecyclerView.WrappedLinearLayoutManager
import com.vallevia.fishbowl.ui.util.ScrollManager

class CompanySearchFragment : ViewCacheFragment<CompanySearchPresenter, CompanyHubBinding>(), CompanyListView {
    private val scrollManager = ScrollManager()
    private var adapter: CompanyListAdapter? = null

    /**
     * Each call makes a new adapter, sets the presenter as its listener and attaches it to the
     * list. If the fragment has no context, the list gets a null layout manager.
     */
    private fun setupRecyclerView() {
        adapter = CompanyListAdapter().also {
            it.listener = viewModel
        }

        binding?.companyHubList?.apply {
            layoutManager = context?.let { WrappedLinearLayoutManager(it) }
            adapter = this@CompanySearchFragment.adapter
            setHasFixedSize(true)
        }
    }

    override fun setupViews() {
        viewModel?.enabled = false
    }

    override fun setTitle(query: String?) {
        viewModel?.enabled = true
        viewModel?.onQueryChanged(query)
    }

    override fun refreshContent() {
        viewModel?.refreshResults()
    }

    override fun createViewModel(): CompanySearchPresenter = CompanySearchPresenter(this)

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): CompanyHubBinding = CompanyHubBinding.inflate(inflater, container, false)


    /**
     * When newSearch is true, the old adapter's items are cleared and the adapter is dropped, so
     * the check below builds and attaches a fresh one.
     */
    override fun showCompanies(companies: ArrayList<Company>, newSearch: Boolean) {
        if (newSearch) {
            adapter?.companies?.clear()
            adapter = null
        }

        if (adapter == null) {
            setupRecyclerView()
        }

        adapter?.resetToShimmer()

        // Results are appended. With 20 items already held and 10 arriving, this notifies an
        // insert of 10 rows starting at position 20.
        val oldSize = adapter?.companies?.size ?: 0
        adapter?.companies?.addAll(companies)
        adapter?.notifyItemRangeInserted(oldSize, companies.size)
    }

    override fun setCompaniesLoading(isLoading: Boolean) {
        binding?.swipeRefresh?.isRefreshing = isLoading
    }

    override fun onViewReady() {
        binding?.swipeRefresh?.setOnRefreshListener { refreshCompanies(this) }
    }

    private fun refreshCompanies(companySearchFragment: CompanySearchFragment) {
        companySearchFragment.reload()
    }

    /**
     * Pull-to-refresh also runs this. It rebuilds the adapter, clears the presenter's
     * empty-results flag and searches again without a query argument.
     */
    fun reload() {
        adapter?.companies?.clear()
        adapter = null
        setupRecyclerView()
        viewModel?.resultsEmpty = false
        viewModel?.searchCompanies()
    }

    override fun setEmptyVisible(visible: Boolean) {
        binding?.emptyContainer?.root?.visibility = if (visible) View.VISIBLE else View.GONE
    }



    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Null when the arguments lack this key, for example when the fragment was created without
        // going through newInstance with it set.
        val searchQuery = arguments?.getString("com.vallevia.fishbowl.ui.activities.ExploreActivity.search_query")

        setupRecyclerView()
        viewModel?.searchCompanies(searchQuery)

        binding?.companyHubList?.let {
            VerticalOverScrollBounceEffectDecorator(ScrollChecker(it, ScrollChecker.ScrollDirection.BOTTOM))

            binding?.scrollButton?.let { scroll ->
                scrollManager.setupScrolling(
                    scroll,
                    it
                )
            }
        }
    }

    companion object {
        fun newInstance(args: Bundle): CompanySearchFragment {
            val fragment = CompanySearchFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
