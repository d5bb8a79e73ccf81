/*
 * Pairs an enabled flag with an untyped value that callers must cast.
 */
package com.vallevia.fishbowl.model

data class OptimizelyDataClass(
    val enabled: Boolean,
    val value: Any
)
