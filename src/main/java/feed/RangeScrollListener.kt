/*
 * After each scroll, reports the visible adapter positions as one inclusive range, from the first
 * visible item to the last.
 */
package feed

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import kotlin.ranges.IntRange

class RangeScrollListener(private val onItemRangeShown: (IntRange) -> Unit) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // Only LinearLayoutManager and its subclasses, such as GridLayoutManager, report visible
        // positions; with any other manager, nothing is reported.
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        val firstVisible = layoutManager.findFirstVisibleItemPosition()
        val lastVisible = layoutManager.findLastVisibleItemPosition()
        onItemRangeShown(firstVisible..lastVisible)
    }
}
