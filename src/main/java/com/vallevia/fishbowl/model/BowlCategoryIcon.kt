/*
 * Parcelable icon value: an image url with its width and height, defaulting to empty and zero.
 */
package com.vallevia.fishbowl.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class BowlCategoryIcon(val url: String = "", val width: Int = 0, val height: Int = 0) : Parcelable
