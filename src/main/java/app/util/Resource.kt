package app.util

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

/** The colour of this colour resource, read through [context]. */
fun @receiver:ColorRes Int.getColorWithContext(context: Context?): Int = ContextCompat.getColor(requireNotNull(context), this)

@JvmName("getColorResWithContext")
fun getColorWithContext(@ColorRes colorRes: Int, context: Context?): Int = colorRes.getColorWithContext(context)

/** The drawable of this drawable resource, read through [context]. */
fun @receiver:DrawableRes Int.getDrawable(context: Context): Drawable? = ContextCompat.getDrawable(context, this)

@JvmName("getDrawableRes")
fun getDrawable(@DrawableRes drawableRes: Int, context: Context): Drawable? = drawableRes.getDrawable(context)
