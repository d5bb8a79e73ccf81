package com.vallevia.fishbowl.tracking.analytics

import java.io.Serializable

/**
 * Empty serializable marker payload.
 */
class AnalyticsPayload: Serializable
