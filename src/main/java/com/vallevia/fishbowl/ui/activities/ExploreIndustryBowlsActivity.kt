/*
 * Shows a paged list of bowls for one industry, based on a BackendBowl passed in the launch
 * intent. onCreate reads that bowl, fills the header and toolbar, builds the list and asks the
 * presenter for the first page. The presenter then drives the screen through the view callbacks:
 * appending pages, toggling loading and empty state, removing a bowl or reloading. Scrolling
 * reports page numbers from PageScrollListener to the presenter, which loads those pages and
 * appends them here.
 */
package com.vallevia.fishbowl.ui.activities

import android.os.Build
import android.os.Bundle
import android.view.View
import app.adapters.BowlExploreAdapter
import app.base.BaseActivity
import app.databinding.ExploreBowlsInIndustryBinding
import app.pagination2.PageChangeListener
import app.pagination2.PageScrollListener
import app.presenters.BowlExplorePresenter
import app.ui.chat.BowlExploreView
import app.util.getThemeColor
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.network.bowls.BackendBowl
import com.vallevia.fishbowl.recycleViewUniversal.kotlin.universalRecyclerView.WrappedLinearLayoutManager

class ExploreIndustryBowlsActivity : BaseActivity<BowlExplorePresenter, ExploreBowlsInIndustryBinding>(), BowlExploreView {

    /**
     * Null until setUpRecyclerView runs; every callback reaches it through ?. except appendBowls,
     * which builds it first.
     */
    private var adapter: BowlExploreAdapter? = null
    /**
     * Forwards each page number reported while scrolling to the presenter's page handler.
     */
    private val scrollListener = PageScrollListener(object : PageChangeListener {
        override fun onPageChanged(nextPage: Int) {
            presenter.pageChangeListener.invoke(nextPage)
        }
    })

    companion object {}

    /**
     * Routes row clicks and bowl clicks to the presenter's handlers, so the presenter must exist
     * before this runs.
     */
    private fun createAdapter(): BowlExploreAdapter {
        return BowlExploreAdapter().apply {
            setItemClickListener(presenter.itemClickListener)
            setBowlClickListener(presenter.bowlClickListener)
        }
    }

    /**
     * Each call builds a new, empty adapter and attaches it, so any earlier rows disappear from
     * view. If the view has no context, the layout manager is set to null.
     */
    fun setUpRecyclerView() {
        adapter = createAdapter().apply {
            val recyclerView = binding.industryBowls
            recyclerView.layoutManager = recyclerView.context?.let { WrappedLinearLayoutManager(it, true) }
            recyclerView.adapter = this
            recyclerView.setItemViewCacheSize(30)
            recyclerView.addOnScrollListener(scrollListener)
        }
    }

    /**
     * Adds a page after the existing rows and notifies only that range. For example, with 20 rows
     * and a page of 10, the new rows fill indexes 20 to 29 via notifyItemRangeInserted(20, 10).
     */
    override fun appendBowls(bowls: ArrayList<*>) {
        if (adapter == null) {
            setUpRecyclerView()
        }
        adapter?.run {
            resetShimmer()
            val previousIndex = items.size
            items.addAll(previousIndex, bowls)
            notifyItemRangeInserted(previousIndex, bowls.size)
        }
    }

    override fun setLoading(loading: Boolean) {
        binding.toolbar.setLoading(loading)
    }

    override fun setEmptyStateVisible(visible: Boolean) {
        // Resets the shimmer on the empty path as well, so an empty result is handled the same way
        // as a page of rows.
        adapter?.resetShimmer()
        binding.emptyContainer.root.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun bindBowlHeader(bowl: BackendBowl) {
        binding.apply {
            title.text = getString(R.string.s_industry_bowls, bowl.name)
            subtitle.text = getString(R.string.explore_popular_bowls_in_, bowl.name)
        }
    }

    override fun createPresenter(): BowlExplorePresenter {
        return BowlExplorePresenter(this)
    }

    override fun createBinding(): ExploreBowlsInIndustryBinding {
        return ExploreBowlsInIndustryBinding.inflate(layoutInflater)
    }

    override fun onViewReady() {
    }

    /**
     * Clears the old rows and then rebuilds the adapter, so the next appendBowls inserts from
     * index 0.
     */
    override fun reloadBowls() {
        setEmptyStateVisible(false)
        adapter?.items?.clear()
        setUpRecyclerView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val toolbar = binding.toolbar

        setupToolbar(
            toolbar,
            R.color.colorPrimary
        )

        intent?.run {
            // On API 33 and above the typed overload is used; older versions use the untyped call
            // with a safe cast. A missing or wrong-typed extra gives null, which skips the header,
            // the list setup and the first load.
            val extraBowl = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getSerializableExtra("com.vallevia.fishbowl.ui.activities.bowl", BackendBowl::class.java)
            } else {
                getSerializableExtra("com.vallevia.fishbowl.ui.activities.bowl") as? BackendBowl
            }
            extraBowl?.let { bowl ->
                bindBowlHeader(bowl)
                setUpRecyclerView()
                presenter.bowl = bowl
                // Requests page 0 with an empty query.
                presenter.loadBowlPage("", 0)
            }
        }
        toolbar.apply {
            setQueryListener(presenter)
            setSearchVisible(false)
            // Uses the bowl name in the title when one is set; otherwise it falls back to the
            // format string without an argument.
            val text = presenter.bowl.name?.let {
                getString(R.string.explore_bowls_in, it)
            } ?: getString(R.string.explore_bowls_in)

            setToolbarTitle(text)
        }

    }

    override fun onDestroy() {
        setLoading(false)
        super.onDestroy()
    }

    /**
     * Matches rows by bowl id rather than by object, and removes only the first match. Nothing
     * happens if there is no match or no adapter.
     */
    override fun removeBowl(bowl: BackendBowl) {
        adapter?.run {
            val index = items.indexOfFirst { it is BackendBowl && it.id == bowl.id }
            if (index != -1) {
                items.removeAt(index)
                notifyItemRemoved(index)
            }
        }
    }

    override fun clearSearch() {
        binding.toolbar.clearSearch()
    }
}
