package com.vallevia.fishbowl.ui.activities.onboarding.components

import y1.d0_2

/**
 * Accepts any text value and ignores it. It is shared as a singleton.
 */
internal object TextValueNoOp : (d0_2) -> Unit {
    override fun invoke(@Suppress("UNUSED_PARAMETER") value: d0_2): Unit = Unit
}
