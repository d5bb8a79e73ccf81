/*
 * Runs a search screen with a horizontal row of tab headers on top and one fragment per tab below,
 * driven by a SearchPresenter that holds the query, the current search type and the isSearchActive
 * flag. A tab tap or clickFilterOf runs scrollToMode, then showFilter, then setQueryHint.
 * showFilter swaps fragments and, once the query has at least two characters, inserts or removes
 * the thread-filter tabs. The tab helpers do nothing until setHeaders has created modeAdapter.
 * Recent queries come from Prefs and appear in an overlay list that the toolbar opens.
 */
package com.vallevia.fishbowl.ui.activities

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.StringRes
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.BaseItemAdapter
import app.adapter.SingleTypeAdapter
import app.base.BaseActivity
import app.ui.base.ViewCacheFragment
import com.vallevia.fishbowl.R
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.databinding.ExploreActivityBinding
import app.databinding.ExploreHeaderViewHolderBinding
import app.fragments.ExploreEventsFragment
import app.fragments.ExploreFragment
import app.fragments.ExplorePostsFragment
import app.fragments.FeedSort
import app.fragments.TopPostsFragment
import app.ui.holders.BindingViewHolder
import app.prefs.Prefs
import app.presenters.SearchPresenter
import me.everything.android.ui.overscroll.OverScrollDecoratorHelper
import app.recycler.ViewHolderRegistry
import app.support.FragmentTransactionBuilder
import app.support.NetworkingCache
import app.support.TickTimer
import app.types.SearchTab
import app.util.getCurrentUser
import app.util.getThemeColor
import app.util.isMessagingBlocked
import app.bowl.ui.EnumLabelViewHolder
import app.ui.chat.ExploreSearchView as SearchView2

class ExploreActivity : BaseActivity<SearchPresenter, ExploreActivityBinding>(), SearchView2 {
    /**
     * The fragment last shown by showFilter. It is compared with the fragment found by tag to
     * decide what to remove, and it is refreshed after each switch.
     */
    private var currentFragment: ViewCacheFragment<*, *>? = null
    /**
     * Read from the launch intent in onCreate and passed only to the THREADS fragment's arguments;
     * when null, no sort is added.
     */
    private var topFilter: FeedSort? = null
    private var modeAdapter: BaseItemAdapter<SearchTab>? = null

    /**
     * Each header row is marked activated when its item equals presenter.searchType, so selection
     * is worked out at bind time. This is why scrollToMode asks for both the old and new rows to
     * be rebound.
     */
    override fun setHeaders(headers: ArrayList<SearchTab>, activeModeEnum: SearchTab) {
        val registry = ViewHolderRegistry()
        registry.registerFactory(
            R.layout.view_holder_explore_header
        ) {
            EnumLabelViewHolder(
                ExploreHeaderViewHolderBinding.inflate(LayoutInflater.from(it.context), it, false),
                object : EnumLabelViewHolder.ItemClickListener {
                        // scrollToMode runs first so presenter.searchType already names the tapped
                        // tab when showFilter builds the fragment.
                        override fun onItemClick(holder: EnumLabelViewHolder, item: SearchTab, position: Int) {
                            scrollToMode(item)
                            showFilter(item)
                            setQueryHint(item.queryResId)
                        }
                    }
            )
        }
        val castAdapter = SingleTypeAdapter<SearchTab>(registry).apply {
            onBindCallback = { holder: BindingViewHolder<*, *>, item: SearchTab, _: Int ->
                holder.itemView.isActivated = item == presenter.searchType
            }
            addItems(headers)
        }
        modeAdapter = castAdapter
        binding.exploreHeadersRv.apply {
            layoutManager = LinearLayoutManager(this@ExploreActivity, LinearLayoutManager.HORIZONTAL, false)
            adapter = modeAdapter
            setHasFixedSize(true)
            OverScrollDecoratorHelper.setUpOverScroll(this, OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL)
        }
    }

    // Inserts the header tabs right after the threads tab.
    private fun showHeaders() {
        if (!presenter.isSearchActive) {
            // The flag is set before inserting, so a repeat call cannot add the filter tabs twice.
            presenter.isSearchActive = true
            val currentItems = modeAdapter?.items
            // Example: with items [DISCOVER_ALL, THREADS, POSTS], THREADS sits at 1, so the
            // filters go in at 2, 3 and so on. If THREADS is missing, indexOf gives -1 and they go
            // in at 0. If the adapter is null, the result is 1, but nothing is added.
            val afterTConversations = (currentItems?.indexOf(SearchTab.THREADS) ?: 0) + 1
            SearchTab.threadFilters.forEachIndexed { index, item ->
                modeAdapter?.add(
                    item,
                    afterTConversations + index
                )
            }
        }
    }

    private fun hideHeaders() {
        if (presenter.isSearchActive) {
            presenter.isSearchActive = false
            modeAdapter?.run {
                // Walking from the end means each removal shifts only items that have already been
                // checked, so none are skipped.
                for (i in items.size - 1 downTo 0) {
                    if (SearchTab.threadFilters.contains(items[i])) {
                        removeItem(i)
                    }
                }
            }
        }
    }

    override fun clearSearch() {
        binding.toolbar.clearQuery()
    }

    override fun showFilter(filter: SearchTab) {
        val tag = filter.name
        val fragment = FragmentTransactionBuilder()
            .setFragmentManager(supportFragmentManager)
            .findFragmentByTag(tag)
        val args = Bundle().apply {
            putString(EXTRA_SEARCH_QUERY, presenter.query)
            if (filter == SearchTab.THREADS) {
                topFilter?.let {
                    putSerializable(ExplorePostsFragment.EXTRA_TOP_FILTER, it)
                }
            }
        }

        val query = presenter.query
        // Only queries of two or more characters change the header row; shorter queries still
        // switch the fragment below.
        if (!query.isNullOrEmpty() && query.length >= 2) {
            // Headers are shown when moving to THREADS from a fragment that is neither
            // ExplorePostsFragment nor ExploreFragment. They are hidden when moving to a tab other
            // than POSTS, COMMENTS or THREADS away from a TopPosts, ExplorePosts or Explore
            // fragment.
            if (filter == SearchTab.THREADS &&
                currentFragment !is ExplorePostsFragment &&
                currentFragment !is ExploreFragment
            ) {
                showHeaders()
            } else if (
                (filter == SearchTab.POSTS || filter == SearchTab.COMMENTS || filter == SearchTab.THREADS) == false &&
                currentFragment.let { it is TopPostsFragment || it is ExplorePostsFragment || it is ExploreFragment }
            ) {
                hideHeaders()
            }
        }
        // A new instance is built on every call, even when a tagged fragment is reused. Here it
        // only decides whether the toolbar filter shows, and it is hidden for the events fragment.
        val newFragment = filter.newInstance(args)
        binding.toolbar.setFilterVisible(newFragment !is ExploreEventsFragment)

        FirebaseCrashlytics.getInstance().log("$tag-${presenter.query}")

        val transaction = supportFragmentManager.beginTransaction()
        currentFragment?.let {
            // The outgoing fragment is removed only when it is a different object from the one
            // found by tag, but setupViews is called on it either way.
            if (it !== fragment) transaction.remove(it)
            it.setupViews()
        }
        // A fragment found by tag is attached again and retitled with the query, or with an empty
        // string when the query is null. Otherwise the new one is added under the filter's name,
        // so a later findFragmentByTag for the same tab finds it.
        currentFragment = if (fragment != null) {
            transaction.attach(fragment)
            (fragment as ViewCacheFragment<*, *>).apply {
                title = presenter.query ?: ""
            }
        } else {
            transaction.add(binding.exploreFragmentsContainer.id, newFragment, tag)
            newFragment
        }
        transaction.commit()
        // The lambda reads currentFragment when the timer fires, so if another switch happens
        // first, the newer fragment is the one refreshed.
        TickTimer({
            currentFragment?.refreshContent()
        }, 300).start()
    }

    override fun setQueryHint(@StringRes queryHintId: Int) {
        binding.toolbar.setQueryHint(getString(queryHintId))
    }

    override fun onSearchActiveChanged(active: Boolean) {
        // When search turns off on a posts or explore fragment, the screen goes back to the
        // THREADS tab. The TopPostsFragment checks below then see the fragment that clickFilterOf
        // chose.
        if (!active) {
            when (currentFragment) {
                is ExplorePostsFragment, is ExploreFragment -> clickFilterOf(SearchTab.THREADS)
            }
        }
        if (!active && currentFragment is TopPostsFragment) {
            hideHeaders()
        } else if (active && currentFragment is TopPostsFragment) {
            showHeaders()
        }
    }

    override fun scrollToTab(filter: SearchTab) {
        // Scrolls by the tab's index in the adapter, which accounts for inserted header tabs.
        modeAdapter?.items?.indexOf(filter)?.takeIf { it >= 0 }?.let {
            binding.exploreHeadersRv.scrollToPosition(it)
        }
    }

    override fun showRecentSearch(show: Boolean) {
        val recentSearch = binding.recentSearchRl
        val recentQueries = Prefs.getList("recent_search", String::class.java)
        // The overlay is shown only when show is true and saved queries exist; in every other case
        // it is hidden and cleared.
        if (recentQueries?.isNotEmpty() == true) {
            recentSearch.visibility = if (show) View.VISIBLE else View.GONE
            if (show) {
                recentSearch.showRecentQueries(recentQueries as ArrayList<String>)
            } else {
                recentSearch.clearRecentSearches()
            }
        } else {
            recentSearch.visibility = View.GONE
            recentSearch.clearRecentSearches()
        }
    }

    /**
     * Does nothing when the adapter is null or the filter is not one of its items.
     */
    private fun clickFilterOf(filter: SearchTab) {
        with(binding.exploreHeadersRv) {
            modeAdapter?.items?.indexOf(filter)?.takeIf { it >= 0 }?.let {
                // Applies the same steps as tapping the tab, whether or not its row is laid out.
                scrollToMode(filter)
                showFilter(filter)
                setQueryHint(filter.queryResId)
            }
        }
    }

    private fun scrollToMode(searchTab: SearchTab) {
        var selectedPosition: Int? = null
        var index: Int? = null
        // One pass finds the row of the current type and the row of the target. If the target is
        // already current, only selectedPosition is set and a single row is rebound.
        modeAdapter?.items?.forEachIndexed { i, item ->
            if (item == presenter.searchType) {
                selectedPosition = i
            } else if (item == searchTab) {
                index = i
            }
        }

        if (selectedPosition != null) {
            modeAdapter?.notifyItemChanged(selectedPosition!!)
        }
        index?.let {
            modeAdapter?.notifyItemChanged(it)
        }
        // RecyclerView applies notifyItemChanged on its next layout, which comes after this
        // update, so the activated state reflects the new tab.
        presenter.updateSearchType(searchTab)
    }

    override fun createPresenter(): SearchPresenter = SearchPresenter(this)

    override fun createBinding() = ExploreActivityBinding.inflate(layoutInflater)

    override fun onViewReady() {
        with(binding) {
            toolbar.setOnClicked {
                // Tapping the toolbar while on DISCOVER_ALL first switches to THREADS, then opens
                // recent searches.
                if (presenter.searchType == SearchTab.DISCOVER_ALL) {
                    clickFilterOf(SearchTab.THREADS)
                }
                showRecentSearch(true)
            }
            recentSearchRl.run {
                onItemClicked = { query ->
                    toolbar.setQuery(query)
                    showRecentSearch(false)
                }
                onItemRemoved = { presenter.removeRecentSearch(it) }
                onClose = { showRecentSearch(false) }
            }
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // The shared user cache is emptied after the back navigation is handled.
        NetworkingCache.usersByThing.clear()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupToolbar(binding.toolbar, R.color.colorPrimary)
        binding.toolbar.refreshSearchEnabled()
        intent?.run {
            // From API 33 the typed getSerializableExtra is used. Older versions cast with as?, so
            // an extra of the wrong type gives null.
            val exploreMode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getSerializableExtra(EXTRA_EXPLORE_MODE, SearchTab::class.java)
            } else {
                @Suppress("DEPRECATION")
                getSerializableExtra(EXTRA_EXPLORE_MODE) as? SearchTab
            }
            topFilter = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getSerializableExtra(ExplorePostsFragment.EXTRA_TOP_FILTER, FeedSort::class.java)
            } else {
                @Suppress("DEPRECATION")
                getSerializableExtra(ExplorePostsFragment.EXTRA_TOP_FILTER) as? FeedSort
            }
            // exploreMode may be null when the intent has no mode extra; the presenter receives it
            // as it is.
            presenter.setInitialSearchType(exploreMode)
            if (getBooleanExtra(EXTRA_OPEN_KEYBOARD, false)) {
                showRecentSearch(true)
            }
        }
        binding.toolbar.apply {
            setQueryListener(presenter)
            // Search is shown only when a current user exists and isMessagingBlocked is false for
            // that user.
            setSearchVisible(getCurrentUser()?.takeUnless { it.isMessagingBlocked() } != null)
        }
    }

    override fun onPause() {
        // Search is turned off before the screen closes, so onSearchActiveChanged(false) can run while the
        // views are still in use; opening a result keeps it.
        if (isFinishing) binding.toolbar.setSearchActive(false)
        super.onPause()
    }

    companion object {
        /**
         * Intent keys: the starting tab, the query copied into fragment arguments, and whether
         * recent searches open at launch.
         */
        const val EXTRA_EXPLORE_MODE = "com.vallevia.fishbowl.ui.activities.ExploreActivity.explore_mode"
        const val EXTRA_SEARCH_QUERY = "com.vallevia.fishbowl.ui.activities.ExploreActivity.search_query"
        const val EXTRA_OPEN_KEYBOARD = "com.vallevia.fishbowl.ui.activities.ExploreActivity.extra_open_keyboard"
    }
}
