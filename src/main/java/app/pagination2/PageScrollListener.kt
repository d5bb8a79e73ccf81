/*
 * Scroll listener that reports a new page number each time scrolling stops at the far end of the
 * list in its scroll direction, unless paging is paused; resetPaging and pausePaging let the owner
 * restart the count or stop reports.
 */
package app.pagination2

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

open class PageScrollListener(private val onPageChanged: PageChangeListener) : RecyclerView.OnScrollListener(),
    AdapterListener {
    /** Runs [onPage] with each page. */
    constructor(onPage: (Int) -> Unit) : this(PageChangeListener(onPage))

    /**
     * Last page number reported; it starts at 0, so the first end-of-list report after a reset is
     * 1.
     */
    private var pageIndex = 0
    private var paused = false

    override fun resetPaging() {
        pageIndex = 0
        paused = false
    }

    override fun pausePaging() {
        paused = true
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        val layoutManager = recyclerView.layoutManager
        // Without a linear layout manager the list is treated as vertical
        val atBottom = if ((layoutManager as? LinearLayoutManager)?.orientation
                ?: LinearLayoutManager.VERTICAL == LinearLayoutManager.VERTICAL
        ) {
            // canScrollVertically(1) is false once no more content lies below the viewport.
            !recyclerView.canScrollVertically(1)
        } else {
            !recyclerView.canScrollHorizontally(1)
        }
        if (atBottom && !paused) {
            pageIndex++;
            onPageChanged.onPageChanged(pageIndex)
        }
    }
}
