/*
 * Adds two optional scroll callbacks on top of PageScrollListener's paging behavior; each override
 * calls super first, so the paging logic sees every event before the extra callback does.
 */
package app.support

import androidx.recyclerview.widget.RecyclerView
import app.pagination2.PageChangeListener
import app.pagination2.PageScrollListener

class RecyclerPageListener(onPageChanged: PageChangeListener) : PageScrollListener(onPageChanged) {

    private var scrollStateChangedCallback: ((recyclerView: RecyclerView, newState: Int) -> Unit)? =
        null
    private var scrolledCallback: ((recyclerView: RecyclerView, dx: Int, dy: Int) -> Unit)? =
        null

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        scrollStateChangedCallback?.invoke(recyclerView, newState)
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        scrolledCallback?.invoke(recyclerView, dx, dy)
    }

    /**
     * Passing null removes the callback; a later call replaces any earlier one, as each field
     * holds one lambda.
     */
    fun setOnScrollStateChanged(value: ((recyclerView: RecyclerView, newState: Int) -> Unit)?) {
        scrollStateChangedCallback = value
    }

    fun setOnScrolled(value: ((recyclerView: RecyclerView, dx: Int, dy: Int) -> Unit)?) {
        scrolledCallback = value
    }
}
