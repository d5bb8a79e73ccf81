package app.util

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import app.navigation.Navigator

/** The colour of a resource, read through the context the navigator holds. */
fun getColor(@ColorRes colorRes: Int): Int = ContextCompat.getColor(Navigator.getInstance().getContext(), colorRes)

/** Colours a drawable with [color] in the given blend [mode]. */
fun Drawable.tintDrawable(@ColorInt color: Int, mode: PorterDuff.Mode) {
    colorFilter = PorterDuffColorFilter(color, mode)
}

/** [Drawable.tintDrawable] for callers that hand the drawable in. */
@JvmName("tintDrawableOf")
fun tintDrawable(drawable: Drawable, @ColorInt color: Int, mode: PorterDuff.Mode) = drawable.tintDrawable(color, mode)
