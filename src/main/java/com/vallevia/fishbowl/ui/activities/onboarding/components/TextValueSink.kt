/*
 * Text layout sink that swallows every TextLayoutResult passed in, with no effect and no state.
 */
package com.vallevia.fishbowl.ui.activities.onboarding.components

import androidx.compose.ui.text.TextLayoutResult

internal object TextValueSink : (TextLayoutResult) -> Unit {
    override fun invoke(@Suppress("UNUSED_PARAMETER") value: TextLayoutResult) = Unit
}
