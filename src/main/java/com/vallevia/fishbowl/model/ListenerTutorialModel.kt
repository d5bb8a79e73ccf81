/*
 * Describes one tutorial entry by the Android resource ids of its icon, title and description.
 */
package com.vallevia.fishbowl.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class ListenerTutorialModel(@DrawableRes val icon: Int, @StringRes val title: Int, @StringRes val description: Int)
