package com.vallevia.fishbowl.ui.customviews

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.vallevia.fishbowl.R
import app.support.ScreenUtils
import java.util.ArrayList

/**
 * Class using the [ViewPager.OnPageChangeListener] that extends linear layout and changes
 * circles based on the position of the children viewgroup.
 */

class ViewScrollPages : LinearLayout, ViewPager.OnPageChangeListener {

    private var selectedDot: ImageView? = null

    /**
     * Optional array of colors to determine which color to select depending on the page we are on.
     */
    var selectedColors: IntArray? = null

    var onPageSelected: ((Int) -> Unit)? = null

    /**
     * Complete setter for page scroll. Must reference our class and amount of dots.
     */
    fun attachToPager(pager: ViewPager, count: Int) {
        // Each call adds this listener again, so attaching twice delivers every page change twice.
        pager.addOnPageChangeListener(this)
        rebuildDots(count)
        // This highlights the pager's current page right after the dots are built.
        onPageSelected(pager.currentItem)
    }

    /**
     * The default is 6dp in pixels. A non-null styleable attribute 0 overrides it.
     */
    private var dotSize: Int = ScreenUtils.dpToPx(6.0F).toInt()

    /**
     * Color of selected dot.
     */
    var selectedColor: Int = -1

    /**
     * Default color when dot not selected.
     */
    var unSelectedBackground: Int? = null

    /**
     * View caching mechanism
     */
    @JvmField
    val viewCache: MutableMap<Int, View> = mutableMapOf()

    /**
     * Scroll listener that will call onPageSelected to the correct position.
     */
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // recyclerview is not being scrolled...
                val i =
                    (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                // Once scrolling settles, the first visible position is treated as the selected
                // page.
                onPageSelected(i)
            }
        }
    }

    private val dots = ArrayList<ImageView>()

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val a = context.obtainStyledAttributes(attrs, R.styleable.ViewScrollPages)
        // Attribute 0 may be a direct dimension or a reference to a dimension resource.
        val dotSizeType = a.getType(0)
        if (dotSizeType != TypedValue.TYPE_NULL) {
            dotSize = when (dotSizeType) {
                TypedValue.TYPE_DIMENSION -> a.getDimensionPixelSize(
                    0,
                    40
                )
                else -> context.resources.getDimensionPixelSize(
                    a.getResourceId(
                        0,
                        -1
                    )
                )
            }
        }
        // This stores a resource id, not a colour value, and it is later passed to
        // setBackgroundResource. A value of -1 means unset.
        selectedColor = a.getResourceId(
            1,
            -1
        )
        unSelectedBackground = a.getResourceId(
            2,
            android.R.color.black
        )
        a.recycle()
    }

    private fun createDot(): ImageView {
        val dot = ImageView(context)
        val layoutParams = LayoutParams(dotSize, dotSize)
        // The margin is 10 raw pixels, not dp.
        val margin = 10
        layoutParams.setMargins(margin, margin, margin, margin)
        dot.layoutParams = layoutParams
        dot.setBackgroundResource(unSelectedBackground ?: Color.BLACK)
        return dot
    }

    private fun rebuildDots(count: Int) {
        // All existing children are dropped, so this view must hold only dots.
        removeAllViews()
        dots.clear()
        for (position in 0 until count) {
            val dot = createDot()
            addView(dot)
            dots.add(dot)
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageSelected(position: Int) {
        // dots[position] throws if position is not below the dot count.
        if (dots.size >= 1) {
            // Disable previous dot if there is one.
            selectedDot?.setBackgroundResource(unSelectedBackground ?: Color.BLACK)

            // Selected Dot
            selectedDot = dots[position]
            // The new dot is coloured, and the callback called, whether or not selectedColors
            // is set.
            run {
                // Check null in case user didn't insert selectedColors
                val color =
                    if (selectedColors?.count() == dots.size) selectedColors!![position]
                    else {
                        // Per-page colours are used only when the array size equals the dot count.
                        // Otherwise selectedColor is used, or black if it is unset.
                        if (selectedColor != -1) selectedColor
                        else android.R.color.black
                    }
                selectedDot?.setBackgroundResource(color)
                onPageSelected?.invoke(position)
            }
        }
    }
}
