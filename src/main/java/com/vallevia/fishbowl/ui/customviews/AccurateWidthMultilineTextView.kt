/*
 * Shrinks a wrapped text view's measured width to its widest laid-out line plus the compound
 * paddings, so no empty space is left beside lines that wrapped early; the measured height comes
 * unchanged from the normal measure.
 */
package com.vallevia.fishbowl.ui.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import kotlin.math.ceil

class AccurateWidthMultilineTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {

    val viewCache: MutableMap<Int, View> = LinkedHashMap()

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val linesCount = layout.lineCount
        var maxLineWidth = 0f
        for (i in 0 until linesCount) {
            val lineWidth = layout.getLineMax(i)
            if (lineWidth > maxLineWidth) {
                maxLineWidth = lineWidth
            }
        }
        // ceil keeps a fractional width from being cut, for example a widest line of 120.3 px
        // gives 121.
        setMeasuredDimension(ceil(maxLineWidth).toInt() + compoundPaddingLeft + compoundPaddingRight, measuredHeight)
    }
}
