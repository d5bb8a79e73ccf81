/*
 * Carries a scroll direction label with the position of a visible item.
 */
package com.vallevia.fishbowl.model

data class RecyclerViewScrollDirectionModel(
    val direction: String,
    val visibleItemPos: Int
)
