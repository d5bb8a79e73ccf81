/*
 * A LinearLayout that shows one row per ReactionCounter, each row holding an optional icon
 * followed by a count label. Icon and text sizes are read from styled attributes at construction.
 * Callers fill reactions and then call addReactionViews, which appends rows without removing any
 * earlier ones.
 */
package com.vallevia.fishbowl.views

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.ReactionCounter

class LastSeenReactionView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    /**
     * Rows are built from this list only when addReactionViews runs, so later changes to the list
     * are not shown.
     */
    var reactions: ArrayList<ReactionCounter> = ArrayList()
    var textColor = Color.BLACK
    var textSize = 0
    var iconSize = 0


    init {
        val ta: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.LastSeenReactionView, 0, 0)
        // These indices follow the attribute order of R.styleable.LastSeenReactionView, and an
        // unset attribute gives 0 px.
        textSize = ta.getDimensionPixelSize(1,0)
        iconSize = ta.getDimensionPixelSize(0,0)
        // The TypedArray must be recycled once its values are read.
        ta.recycle()
    }

    private fun createIconView(iconRes: Int): ImageView {
        // The icon is a square of iconSize pixels, so an unset size makes it zero-sized.
        val params = ViewGroup.LayoutParams(iconSize, iconSize)
        return ImageView(context).apply {
            setBackgroundResource(iconRes)
            layoutParams = params
        }
    }

    private fun createCountView(count:Int): TextView {
        val layoutParams = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT)
            return TextView(context).apply {
                setLayoutParams(layoutParams)
                setTextColor(textColor)
                // The qualified reference is needed because TextView has its own textSize, and the
                // unit is PX because the value was already converted to pixels.
                setTextSize(TypedValue.COMPLEX_UNIT_PX, this@LastSeenReactionView.textSize.toFloat())
                // The left padding of 20 raw pixels separates the count from the icon.
                setPadding(20, 0, 0, 0)
                text = context.getString(R.string.last_seen_reaction_count, count)
            }
    }

    private fun createReactionRow(counter: ReactionCounter):LinearLayout{
        val layoutParams = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        ).apply {
            // Horizontal margins of 10 px space adjacent rows apart.
            setMargins(10, 0, 10, 0)
        }

        return LinearLayout(context).apply {
            setOrientation(HORIZONTAL)
            setGravity(Gravity.CENTER_VERTICAL)
            setLayoutParams(layoutParams)
            // When the reaction type has no rounded drawable, the row holds only the count.
            counter.reactionType.roundedDrawableId?.let {
                addView(createIconView(it))
            }
            addView(createCountView(counter.count))
        }
    }
    /**
     * Calling this twice adds every row a second time.
     */
    fun addReactionViews(){
        reactions.forEach {
            addView(createReactionRow(it))
        }
    }
}
