@file:JvmName("ColorExtensions")

package com.vallevia.fishbowl.extensions

import android.content.Context
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/** The colour of a resource, for the given context's theme. */
fun getColorCompat(@ColorRes colorRes: Int, context: Context): Int = ContextCompat.getColor(context, colorRes)
