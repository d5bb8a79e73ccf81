/*
 * Shows the icon through TextHintResource with its tint and size resources, and shows nothing when
 * iconResId is -1.
 */
package com.vallevia.fishbowl.ui.activities.onboarding.components

import androidx.compose.runtime.Composable

@Composable
internal fun OnBoardingInputFieldIconContent(
    iconResId: Int,
    tintResId: Int,
    sizeResId: Int
) {
    if (iconResId != -1) {
        TextHintResource(
            iconResId,
            tintResId,
            sizeResId
        )
    }
}
