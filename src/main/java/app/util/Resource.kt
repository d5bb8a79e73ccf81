package app.util

import android.content.Context
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/** The colour of this colour resource, read through [context]. */
fun @receiver:ColorRes Int.getColorWithContext(context: Context?): Int = ContextCompat.getColor(requireNotNull(context), this)

@JvmName("getColorResWithContext")
fun getColorWithContext(@ColorRes colorRes: Int, context: Context?): Int = colorRes.getColorWithContext(context)
