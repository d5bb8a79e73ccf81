/*
 * Serializable pair of optional label and message keys, both null by default.
 */
package com.vallevia.fishbowl.model

import java.io.Serializable

data class UrgencySignal(
    val labelKey: String? = null,
    val messageKey: String? = null
): Serializable
