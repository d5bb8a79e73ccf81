package com.vallevia.fishbowl.ui.activities.onboarding.components

import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/**
 * Creates a [FontSizeRange] with the provided values.
 *
 * @param min the minimum [TextUnit] this value range can contain
 * @param max the maximum [TextUnit] this value range can contain
 * @param step the minimum [TextUnit] difference between each possible value
 */
data class FontSizeRange(
    /**
     * The smallest [TextUnit] this value range can contain.
     */
    val min: TextUnit,
    /**
     * The maximum [TextUnit] this value range can contain.
     */
    val max: TextUnit,
    /**
     * The minimum [TextUnit] difference between each possible value
     */
    val step: TextUnit = defaultStep
) {
    /**
     * Rejects an empty or reversed range and a zero or negative step at construction, so callers
     * never iterate with a step that cannot advance.
     */
    init {
        require(min < max) {
            "min should be less than max, $this"
        }

        require(step.value > 0f) {
            "step should be greater than 0, $this"
        }
    }
    companion object {
        /**
         * Used when no step is given, so sizes move one sp at a time between min and max.
         */
        private val defaultStep: TextUnit = 1.sp
    }
}
