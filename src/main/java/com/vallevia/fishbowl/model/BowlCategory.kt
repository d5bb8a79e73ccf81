/*
 * Parcelable bowl category with a name, id, bowl count, icon and background. @Parcelize generates
 * the Parcelable code from the constructor properties.
 */
package com.vallevia.fishbowl.model

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class BowlCategory(
    val categoryName: String,
    val categoryId: String,
    val numberOfBowls: Int,
    val icon: com.vallevia.fishbowl.model.BowlCategoryIcon,
    val background: com.vallevia.fishbowl.model.BowlCategoryBackground
) : Parcelable
