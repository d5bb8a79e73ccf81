/*
 * List row that carries one title string resource and is tagged with the TITLE view type.
 */
package com.vallevia.fishbowl.model

import androidx.annotation.StringRes

data class BadgeAdapterTitle(
    @StringRes
    val titleRes: Int = -1
): BadgesAdapterSealed(TITLE)
