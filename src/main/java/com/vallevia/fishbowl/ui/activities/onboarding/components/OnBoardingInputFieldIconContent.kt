package com.vallevia.fishbowl.ui.activities.onboarding.components

import l0.k_2

internal class OnBoardingInputFieldIconContent(
    private val iconResId: Int,
    private val tintResId: Int,
    private val sizeResId: Int,
    private val changedFlags: Int
) : Function2<k_2, Int, Unit> {
    override fun invoke(composer: k_2, changed: Int) {
        // Nothing changed and the composer allows skipping
        if ((changed and 0xb) == 2 && composer.j()) {
            composer.J()
        } else {
            // An iconResId of -1 means no icon, so nothing is emitted in that case.
            if (iconResId != -1) {
                // The flags keep bits 9 to 17 of changedFlags as three 3-bit groups for the first
                // three arguments. For example, changedFlags 0x400 yields 0x2.
                TextHintResource(
                    iconResId,
                    tintResId,
                    sizeResId,
                    composer,
                    (changedFlags shr 9 and 0x380) or ((changedFlags shr 9 and 0xe) or (changedFlags shr 9 and 0x70))
                )
            }
        }
    }
}
