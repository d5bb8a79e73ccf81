/*
 * Pairs a layout view id with a tab view id, both Android id resources.
 */
package com.vallevia.fishbowl.model

import androidx.annotation.IdRes

data class NavigationTabTooltipData(@IdRes val layoutId: Int, @IdRes val tabId: Int)
