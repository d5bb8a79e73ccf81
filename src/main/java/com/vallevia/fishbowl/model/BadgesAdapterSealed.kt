/*
 * Sealed base for badge list rows; type holds one of the view-type constants declared below.
 */
package com.vallevia.fishbowl.model

sealed class BadgesAdapterSealed(
    var type: Int
) {
    companion object {
        const val STATIC = 0
        const val REWARDED = 1
        const val LOCKED = 2
        const val SECTION_TITLE = 3
        const val TITLE = 4
    }
}
