/*
 * Draws a vertical line after each visible child except the last, at that child's right edge plus
 * its right margin. Each line covers the middle 30% of the RecyclerView's height. The color comes
 * from the constructor and the stroke width is fixed at 10 pixels.
 */
package recyclerview.decoration

import android.graphics.Canvas
import android.graphics.Paint
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ColumnDividerDecoration(color: Int) : RecyclerView.ItemDecoration() {

    private val paint: Paint = Paint()

    init {
        paint.color = color
        paint.strokeWidth = 10f
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // The line is inset by 35% at both ends. For a 200-pixel-tall list, it runs from y=70 to
        // y=130.
        val startY = parent.height * 0.35
        val stopY = parent.height - parent.height * 0.35
        var child: View
        var layoutParams: RecyclerView.LayoutParams
        var currentX: Float
        // Stopping one short of childCount leaves no divider after the last attached child. With
        // zero or one child, the range is empty and nothing is drawn.
        for (i in 0 until parent.childCount - 1) {
            child = parent.getChildAt(i)
            layoutParams = child.layoutParams as RecyclerView.LayoutParams
            currentX = child.right.toFloat() + layoutParams.rightMargin
            c.drawLine(currentX, startY.toFloat(), currentX, stopY.toFloat(), paint)

        }
    }
}
