/*
 * Puts spacing to the right of every item except the last adapter item. When the RecyclerView has
 * no adapter, no offsets are set at all.
 */
package recyclerview.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class TrailingSpacingDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        parent.adapter?.let { adapter ->

            if (parent.getChildAdapterPosition(view) != adapter.itemCount-1) {
                outRect.right = spacing
            }
        }
    }

}
