package com.vallevia.fishbowl.ui.activities.onboarding.components

import androidx.compose.runtime.Composable

@Composable
internal fun OnBoardingErrorTextContent(
    errorText: String,
    textResId: Int,
    sizeResId: Int
) {
    // Text that is empty or only whitespace renders no hint at all.
    if (errorText.isNotBlank()) {
        // The fourth parameter, the font, is left at its default
        TextHint(
            errorText,
            textResId,
            sizeResId
        )
    }
}
