package app.support

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout

/**
 * A mediator to link a TabLayout with a RecyclerView. This class coordinates changes between the
 * RecyclerView's scroll position and the selected tab.
 *
 *
 * A TabLayoutMediator instance is responsible for responding to the RecyclerView's scroll changes
 * after calling [attach] and it will keep both in sync.
 */
class TabLayoutMediator(
    private val tabLayout: TabLayout,
    private val recyclerView: RecyclerView,
    private var tabCount: Int,
    private val tabConfigurationStrategy: (tab: TabLayout.Tab, position: Int) -> Unit
) {
    private var adapter: RecyclerView.Adapter<*>? = null
    private var attached = false
    private var scrollFromTab = false

    private var pageCallback: RecyclerView.OnScrollListener? = null
    private var tabSelectedListener: TabLayout.OnTabSelectedListener? = null

    /**
     * Starts true so the first onTabSelected, fired when populateTabs selects tab 0, does not
     * start a scroll; selectTab sets it again before every programmatic selection.
     */
    private var suppressTabSelection = true

    private val smoothScroller: RecyclerView.SmoothScroller = TabSmoothScroller(recyclerView.context)

    /**
     * A LinearSmoothScroller that snaps the target item to the start.
     */
    private class TabSmoothScroller(context: Context?) : LinearSmoothScroller(context) {

        override fun getHorizontalSnapPreference(): Int {
            return SNAP_TO_START
        }
    }

    /** Link the TabLayout and the RecyclerView together.  */
    fun attach() {
        // A second attach would register duplicate listeners and rebuild the tabs twice.
        if (attached) {
            throw java.lang.IllegalStateException("TabLayoutMediator is already attached")
        }

        adapter = recyclerView.adapter
        // The adapter must be set first; attached stays false when this throws, so attach may be
        // retried.
        if (adapter == null) {
            throw java.lang.IllegalStateException(
                "TabLayoutMediator attached before RecyclerView has" + " an adapter"
            )
        }
        attached = true

        // Add our custom scroll listener to the RecyclerView
        pageCallback = TabPageChangeCallback().apply {
            recyclerView.addOnScrollListener(this)
        }

        // Now we'll add a tab selected listener to scroll the RecyclerView to the
        // item when a Tab is selected

        tabSelectedListener = object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Only a user tap scrolls the list; a selection made by selectTab is consumed here
                // and clears the flag.
                if (!suppressTabSelection) {
                    val tabPos = tab?.position
                    tabPos?.let {
                        smoothScroller.targetPosition = it
                        // Marks the scroll as tab-driven; it is cleared when the list comes to
                        // rest.
                        scrollFromTab = true
                        recyclerView.layoutManager?.startSmoothScroll(smoothScroller)
                    }
                } else {
                    suppressTabSelection = false
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                //ignore
            }

            // A reselect of the current tab scrolls nothing, but it still clears a leftover
            // suppression so the next tap scrolls.
            override fun onTabReselected(tab: TabLayout.Tab?) {
                suppressTabSelection = false
            }
        }
        tabLayout.addOnTabSelectedListener(tabSelectedListener!!)

        populateTabs()
    }

    private inner class TabPageChangeCallback : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            // The tab is synced only once the list stops, not on every scroll frame, so a
            // tab-driven smooth scroll does not flicker through the tabs it passes.
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                scrollFromTab = false
            }
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                if (scrollFromTab) {
                    scrollFromTab = false
                    return
                }
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager

                val currentPos = layoutManager.findFirstVisibleItemPosition()

                // Skipping an unchanged tab avoids setting suppressTabSelection with no selection
                // event to clear it.
                if (tabLayout.selectedTabPosition != currentPos) {
                    selectTab(currentPos)
                }

            }
        }
    }

    private fun populateTabs() {
        tabLayout.removeAllTabs()

        // Tabs are added unselected; tabCount is fixed at construction, so a changed item count is
        // not reflected.
        for (i in 0 until tabCount) {
            val newTab = tabLayout.newTab()
            tabConfigurationStrategy(newTab, i)
            tabLayout.addTab(newTab, false)
        }
        selectTab(0)
    }

    private fun selectTab(tabIndex: Int) {
        // Set before selecting so the listener treats this selection as programmatic.
        suppressTabSelection = true
        tabLayout.setScrollPosition(tabIndex, 0f, true, true)
        tabLayout.selectTab(tabLayout.getTabAt(tabIndex), true)
    }
}
