/*
 * Serializable holder of an optional tracking URL, null by default.
 */
package com.vallevia.fishbowl.model

import java.io.Serializable

data class GDTrackerData(val trackingUrl: String? = null) : Serializable
