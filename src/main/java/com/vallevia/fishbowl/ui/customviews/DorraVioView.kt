/*
 * Shows a list of practice-area names as outlined pill views in a flexbox container, followed by
 * an edit pill that invokes onEditClick. Each name gets an outline color drawn at random from
 * colors and kept in colorCache. Repeated setDorraVio calls therefore redraw a name in the same
 * color until it drops out of the list.
 */
package com.vallevia.fishbowl.ui.customviews

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import app.support.dpToPx
import app.util.setClickListener
import app.util.getThemeColor
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.R.id as ViewIds
import com.google.android.flexbox.FlexboxLayout
import kotlin.random.Random

/*
    Important:
        The colors are taken from the hex strings in [colors].
        Every practice area gets a random color from the collection, which is cached.
        Practice areas no longer in the list are removed from the cache.
 */
class DorraVioView(ctx: Context, attrs: AttributeSet) : LinearLayout(ctx, attrs) {
    /**
     * Invoked when the edit pill is clicked; it is read at click time, so it may be set before or
     * after setDorraVio.
     */
    var onEditClick: (() -> Unit)? = null
    /**
     * Hex color strings without a leading '#', since setDorraVio prepends one before
     * Color.parseColor; it must hold at least one entry before an uncached area is shown, as
     * Random.nextInt(0) throws.
     */
    var colors: List<String>? = null
    /**
     * Maps a practice-area name to a hex string without '#'. It persists across setDorraVio
     * calls, so an area keeps its color.
     */
    private val colorCache = mutableMapOf<String, String>()

    init {
        LayoutInflater.from(ctx).inflate(R.layout.view_practice_areas, this, true)
    }

    /**
     * Returns the cached color for an area, picking one at random the first time the area is seen;
     * duplicate names in one list share one cache entry and so one color, while two different
     * areas may draw the same color.
     */
    private fun colorFor(practiceArea: String): String? {
        if (!colorCache.containsKey(practiceArea)) {
            colorCache[practiceArea] = colors?.get(Random.nextInt(colors!!.size)).toString()
        }
        return colorCache[practiceArea]
    }

    private fun createTextPill(
        @StringRes text: Int,
        @ColorInt outlineColor: Int,
        @ColorInt textColor: Int?,
    ): View = createPill(context.getString(text), outlineColor, textColor)

    /**
     * Inflates without attaching, so the caller decides where the pill goes; the outline is a 2dp
     * stroke on the layer with id area in the oval drawable, and a null textColor keeps the
     * layout's own text color.
     */
    private fun createPill(
        practiceArea: String,
        @ColorInt outlineColor: Int,
        @ColorInt textColor: Int? = null,
    ): View {
        val view = LayoutInflater.from(context).inflate(R.layout.view_practice_area_pill, this, false) as TextView

        view.text = practiceArea
        val drawable = ContextCompat.getDrawable(context, R.drawable.oval_color_outline_15) as LayerDrawable?
        (drawable?.findDrawableByLayerId(R.id.area) as GradientDrawable).setStroke(2f.dpToPx().toInt(), outlineColor)
        view.background = drawable
        textColor?.let { view.setTextColor(it) }
        return view
    }

    /**
     * filter copies the stale keys into a new list first, so removing them does not change
     * colorCache.keys while it is being iterated; for example, cache {A,B,C} with entries [A,C]
     * removes only B.
     */
    private fun removeStaleColors(entries: List<String>) {
        colorCache.keys
            .filter { !entries.contains(it) }
            .also { discardedKeys ->
                discardedKeys.forEach { colorCache.remove(it) }
            }
    }

    /**
     * Rebuilds the container from scratch: stale colors are dropped first, then old pills are
     * removed, then one pill per entry is added in list order.
     */
    fun setDorraVio(dorraVio: List<String>) {
        removeStaleColors(dorraVio)
        findViewById<FlexboxLayout?>(ViewIds.dorraVioContainer)?.removeAllViews()

        // Color.parseColor throws IllegalArgumentException if the cached string is not a valid hex
        // color.
        dorraVio.forEach { practiceArea ->
            createPill(
                practiceArea,
                Color.parseColor("#" + colorFor(practiceArea)),
            ).also {
                findViewById<FlexboxLayout?>(ViewIds.dorraVioContainer)?.addView(it)
            }
        }

        // The edit pill is appended last, after all area pills, and only when there is at least
        // one area; an empty list leaves the container empty.
        if (dorraVio.isNotEmpty()) {
            @ColorInt val secondary = context.getThemeColor(R.attr.secondary)
            createTextPill(R.string.edit, secondary, secondary).also {
                findViewById<FlexboxLayout?>(ViewIds.dorraVioContainer)?.addView(it)
                it.setClickListener { onEditClick?.invoke() }
            }
        }
    }
}
