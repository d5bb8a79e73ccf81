/*
 * Spreads spacing across a grid of spanCount columns so every column ends up the same width. Every
 * row after the first gets spacing on top. The column is position modulo spanCount, which assumes
 * each item fills one span.
 */
package recyclerview.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class GridSpacingItemDecoration(
    private val spacing: Int,
    private val spanCount: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect, view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position = parent.getChildAdapterPosition(view)
        val column = position % spanCount

        // With spacing 30 and spanCount 3, columns 0, 1 and 2 get left/right offsets of 0/20,
        // 10/10 and 20/0.
        outRect.left = column * spacing / spanCount
        outRect.right = spacing - (column + 1) * spacing / spanCount
        if (position >= spanCount) {
            outRect.top = spacing
        }
    }
}
