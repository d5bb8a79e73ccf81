/*
 * Three nullable strings, filled by JSONObject.getAppProperties from analytics keys.
 */
package com.vallevia.fishbowl.model

data class AppStartProperties(val channel: String?, val feature: String?, val campaign: String?) {
}
