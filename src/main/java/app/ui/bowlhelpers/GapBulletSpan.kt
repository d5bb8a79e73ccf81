/*
 * Draws a filled circle bullet in a paragraph's leading margin and reserves room for it plus a
 * gap. It draws only on the line where the span starts. It borrows the shared Paint and restores
 * its style and color afterwards.
 */
package app.ui.bowlhelpers

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.text.Layout
import android.text.Spanned
import android.text.style.LeadingMarginSpan

class GapBulletSpan(
    private val radius: Int = DEFAULT_CIRCLE_SIZE / 2,
    private val gap: Int = 2,
    private val color: Int = 0
) : LeadingMarginSpan {
    private var circlePath: Path? = null

    /**
     * The width is the circle's diameter plus the gap. With the defaults, radius 4 and gap 2, it
     * is 10 pixels.
     */
    override fun getLeadingMargin(first: Boolean): Int {
        return radius * 2 + gap
    }

    override fun drawLeadingMargin(
        canvas: Canvas,
        paint: Paint,
        x: Int,
        dir: Int,
        top: Int,
        baseline: Int,
        bottom: Int,
        text: CharSequence,
        start: Int,
        end: Int,
        first: Boolean,
        layout: Layout?
    ) {
        // The text must be a Spanned, otherwise the cast throws. Comparing the span start to the
        // line start limits drawing to the span's first line.
        if ((text as Spanned).getSpanStart(this) == start) {
            val style = paint.style
            val oldColor = paint.color
            paint.style = Paint.Style.FILL
            // A color of 0 keeps whatever color the paint already has.
            if (color != 0) {
                paint.color = color
            }
            // With a layout, the center sits two radii above the line's baseline. Without one, it
            // sits midway between top and bottom.
            val yPosition: Float = layout?.let {
                val line = it.getLineForOffset(start)
                val baseline: Int = it.getLineBaseline(line)
                baseline + radius * -2.0f
            } ?: (top + bottom) / 2f
            // dir is +1 or -1, so the circle's edge touches x on either side.
            val xPosition = (x + dir * radius).toFloat()
            if (canvas.isHardwareAccelerated) {
                // The path is built once, centered at the origin, and reused by translating the
                // canvas.
                if (circlePath == null) {
                    circlePath = Path()
                    circlePath?.addCircle(0f, 0f, radius.toFloat(), Path.Direction.CW)
                }
                canvas.save()
                canvas.translate(xPosition, yPosition)
                canvas.drawPath(circlePath!!, paint)
                canvas.restore()
            } else {
                canvas.drawCircle(xPosition, yPosition, radius.toFloat(), paint)
            }
            paint.style = style
            paint.color = oldColor
        }
    }

    companion object {
        const val DEFAULT_CIRCLE_SIZE = 8
    }
}
