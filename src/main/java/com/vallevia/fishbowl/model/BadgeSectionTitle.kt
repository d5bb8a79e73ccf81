/*
 * Section header row holding a title string resource and an icon drawable resource, both
 * defaulting to -1.
 */
package com.vallevia.fishbowl.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class BadgeSectionTitle(
    @StringRes
    var titleRes: Int = -1,
    @DrawableRes
    var titleIconRes: Int = -1
) : BadgesAdapterSealed(SECTION_TITLE)
