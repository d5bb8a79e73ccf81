/*
 * Holds two strings, to and from, as a Parcelable value that defaults to empty strings.
 */
package com.vallevia.fishbowl.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class BowlCategoryBackground(val to: String = "", val from: String = "") : Parcelable
