/*
 * Adds outer spacing to a list run by a LinearLayoutManager. Adapter item 0 gets edgeSpacing
 * before it, and the last item gets itemSpacing after it. These go on left/right for horizontal
 * lists and top/bottom for vertical ones. Middle items keep the default offsets. Any other layout
 * manager makes the cast throw.
 */
package recyclerview.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class EdgeSpacingDecoration(private val edgeSpacing :Int = 0, private val itemSpacing:Int = 0) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val layoutManager = (parent.layoutManager as LinearLayoutManager)
        val orientation = layoutManager.orientation
        val position = parent.getChildAdapterPosition(view)
        // Position 0 is checked first, so in a one-item list that item gets only the leading
        // edgeSpacing and never the trailing itemSpacing.
        if (position == 0) {
            if (orientation == LinearLayoutManager.HORIZONTAL) {
                outRect.left = edgeSpacing
            } else {
                outRect.top = edgeSpacing
            }
        } else {
            val adapter = parent.adapter
            if (adapter != null && position == adapter.itemCount - 1) {
                if (orientation == LinearLayoutManager.HORIZONTAL) {
                    outRect.right = itemSpacing
                } else {
                    outRect.bottom = itemSpacing
                }
            } else {
                super.getItemOffsets(outRect, view, parent, state)
            }
        }
    }
}
