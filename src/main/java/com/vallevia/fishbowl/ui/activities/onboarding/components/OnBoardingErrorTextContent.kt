package com.vallevia.fishbowl.ui.activities.onboarding.components

import l0.k_2

internal class OnBoardingErrorTextContent(
    private val errorText: String,
    private val textResId: Int,
    private val sizeResId: Int,
    private val changedFlags: Int
) : Function2<k_2, Int, Unit> {
    override fun invoke(composer: k_2, changed: Int) {
        // Nothing changed and the composer allows skipping
        if ((changed and 0xb) == 2 && composer.j()) {
            composer.J()
        } else {
            // Text that is empty or only whitespace renders no hint at all.
            if (errorText.isNotBlank()) {
                // The last argument marks the fourth parameter as defaulted
                TextHint(
                    errorText,
                    textResId,
                    sizeResId,
                    0,
                    composer,
                    (changedFlags shr 9 and 0xe) or (changedFlags shr 9 and 0x70) or (changedFlags shr 9 and 0x380),
                    8
                )
            }
        }
    }
}
