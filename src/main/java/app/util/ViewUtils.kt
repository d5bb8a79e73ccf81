package app.util

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.view.View
import androidx.annotation.AttrRes
import app.support.SafeClickListener
import app.theme.AttrUtils

/**
 * Visibility, click and theme-colour helpers for views, called as ViewUtils.x(view, ...) and as
 * extensions.
 */
object ViewUtils {

    /** VISIBLE when [visible], GONE otherwise. */
    @JvmStatic
    fun setVisible(view: View?, visible: Boolean) {
        view?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /** GONE when [gone], VISIBLE otherwise. */
    @JvmStatic
    fun setGone(view: View?, gone: Boolean) = setVisible(view, !gone)

    /** GONE when [hidden], VISIBLE otherwise. */
    @JvmStatic
    fun setHidden(view: View?, hidden: Boolean) = setVisible(view, !hidden)

    /** VISIBLE when [visible], INVISIBLE (keeping its space) otherwise. */
    @JvmStatic
    fun setVisibleOrInvisible(view: View?, visible: Boolean) {
        view?.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    /** Fades the view in when it becomes visible; hiding is immediate. */
    @JvmStatic
    fun setVisibleAnimated(view: View, visible: Boolean) {
        if (visible && view.visibility != View.VISIBLE) {
            view.alpha = 0f
            view.visibility = View.VISIBLE
            view.animate().alpha(1f).start()
        } else {
            setVisible(view, visible)
        }
    }

    /** Marks the view activated, which its state-list drawables and colours show. */
    @JvmStatic
    fun setViewActive(view: View, active: Boolean) {
        view.isActivated = active
    }

    @JvmStatic
    fun getThemeColor(view: View, @AttrRes attr: Int): Int = AttrUtils.getThemeColor(view, attr)

    @JvmStatic
    fun resolveAttrColor(view: View, @AttrRes attr: Int): Int = AttrUtils.getThemeColor(view, attr)

    @JvmStatic
    fun getAttrColor(view: View, @AttrRes attr: Int): Int = AttrUtils.getThemeColor(view, attr)

    @JvmStatic
    fun getColorFromAttr(context: Context, @AttrRes attr: Int): Int = AttrUtils.getColor(context, attr, "Theme attribute not found")

    @JvmStatic
    fun setClickListener(view: View?, listener: (View) -> Unit) {
        view?.setOnClickListener(listener)
    }

    @JvmStatic
    fun setOnClickListener(view: View?, action: (View) -> Unit) = setClickListener(view, action)

    @JvmStatic
    fun setOnClick(view: View?, action: (View) -> Unit) = setClickListener(view, action)

    /** A click listener that drops a second tap within a second of the last accepted one. */
    @JvmStatic
    fun setSafeClickListener(view: View?, action: (View) -> Unit) {
        view?.setOnClickListener(SafeClickListener(1000, action))
    }

    @JvmStatic
    fun setOnSingleClickListener(view: View?, action: (View) -> Unit) = setSafeClickListener(view, action)
}

/** VISIBLE when [visible], GONE otherwise. */
fun View.setVisible(visible: Boolean) = ViewUtils.setVisible(this, visible)

@JvmName("setViewVisible")
fun setVisible(view: View?, visible: Boolean) = ViewUtils.setVisible(view, visible)

fun View.visibleIf(visible: Boolean) = ViewUtils.setVisible(this, visible)

fun View.setShown(shown: Boolean) = ViewUtils.setVisible(this, shown)

fun View.setOnClick(action: (View) -> Unit) = ViewUtils.setClickListener(this, action)

@JvmName("setViewOnClick")
fun setOnClick(view: View?, action: (View) -> Unit) = ViewUtils.setClickListener(view, action)

fun View.onClick(action: (View) -> Unit) = ViewUtils.setClickListener(this, action)

fun View.setClickListener(action: (View) -> Unit) = ViewUtils.setClickListener(this, action)

/** A click listener that drops a second tap within a second of the last accepted one. */
fun View.setDebouncedClickListener(action: (View) -> Unit) = ViewUtils.setSafeClickListener(this, action)

/** GONE when [gone], VISIBLE otherwise. */
fun View.setGone(gone: Boolean) = ViewUtils.setGone(this, gone)

/** VISIBLE when set, GONE when cleared. */
var View.visible: Boolean
    get() = visibility == View.VISIBLE
    @JvmName("setVisibleFlag") set(value) = ViewUtils.setVisible(this, value)

fun View.setOnClickAction(action: (View) -> Unit) = ViewUtils.setClickListener(this, action)

/** Tints the drawable with [color] in the given blend [mode]. */
fun Drawable.setDrawableTint(color: Int, mode: PorterDuff.Mode) {
    colorFilter = PorterDuffColorFilter(color, mode)
}
