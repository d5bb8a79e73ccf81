/*
 * Parses an analytics builder's properties, through their string form, into a map using Gson.
 */
package app.json

import com.vallevia.fishbowl.tracking.analytics.AnalyticsEventBuilder
import com.google.gson.Gson

fun AnalyticsEventBuilder.parseJsonMap(): HashMap<*, *>? {
    return Gson().fromJson(this.getProperties().toString(), HashMap::class.java)
}
