/*
 * Builds AppStartProperties from the source, medium and campaign analytics keys. Each value
 * becomes null when its key name is null or empty or is absent from the JSON.
 */
@file:JvmName("AppStartPropertiesKt")

package com.vallevia.fishbowl.model

import com.vallevia.fishbowl.tracking.analytics.AnalyticsProperty
import org.json.JSONObject

fun JSONObject.getAppProperties(): AppStartProperties {
    return AppStartProperties(
        getValue(this, AnalyticsProperty.SOURCE.value),
        getValue(this, AnalyticsProperty.MEDIUM.value),
        getValue(this, AnalyticsProperty.CAMPAIGN.value)
    )
}

private fun getValue(json: JSONObject, key: String?): String? {
    return if (key.isNullOrEmpty() || !json.has(key)) {
        null
    } else {
        // Any present value, a number or nested object included, becomes its toString text.
        json.get(key).toString()
    }
}
