package com.vallevia.fishbowl.ui.customviews

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatTextView

/**
 * A TextView whose compound drawables are set from resources, optionally all at one icon size.
 * A resource id of -1 (or 0) means none.
 */
class DrawableTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle,
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /** Puts [resId] at the start, keeping the other compound drawables. */
    fun setStartDrawable(@DrawableRes resId: Int) {
        val drawables = compoundDrawablesRelative
        setCompoundDrawablesRelativeWithIntrinsicBounds(drawableOf(resId), drawables[1], drawables[2], drawables[3])
    }

    /** The same as [setStartDrawable], under the names other callers use. */
    fun setDrawable(@DrawableRes resId: Int) = setStartDrawable(resId)

    fun loadDrawable(@DrawableRes resId: Int) = setStartDrawable(resId)

    /** Puts [res] alone at the end, at the size of [widthRes] x [heightRes]. */
    fun setEndDrawable(res: Int, widthRes: Int, heightRes: Int) = setDrawableResources(0, 0, res, 0, widthRes, heightRes)

    /**
     * Sets the four compound drawables; with [iconWidthRes] and [iconHeightRes] (dimension
     * resources) set, each is drawn at that size, else at its own.
     */
    fun setDrawableResources(start: Int, top: Int, end: Int, bottom: Int, iconWidthRes: Int, iconHeightRes: Int) {
        val drawables = listOf(start, top, end, bottom).map { resId ->
            drawableOf(resId)?.apply {
                val width = if (iconWidthRes > 0) resources.getDimensionPixelSize(iconWidthRes) else intrinsicWidth
                val height = if (iconHeightRes > 0) resources.getDimensionPixelSize(iconHeightRes) else intrinsicHeight
                setBounds(0, 0, width, height)
            }
        }
        setCompoundDrawablesRelative(drawables[0], drawables[1], drawables[2], drawables[3])
    }

    private fun drawableOf(resId: Int): Drawable? =
        if (resId > 0) AppCompatResources.getDrawable(context, resId) else null
}
