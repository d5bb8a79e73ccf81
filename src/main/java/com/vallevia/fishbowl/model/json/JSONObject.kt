/*
 * Adds a chainable put that turns a typed list into JSON text with Gson and stores it by name as a
 * JSONArray.
 */
package com.vallevia.fishbowl.model.json

import app.json.adapters.GsonFactory
import com.google.gson.reflect.TypeToken
import org.json.JSONArray
import org.json.JSONException

class JSONObject : org.json.JSONObject() {
    inline fun <reified T> put(name: String, list: List<T>): JSONObject {
        val json = GsonFactory.buildGson().toJson(list, object : TypeToken<List<T>>() {}.type)
        try {
            this.put(name, JSONArray(json))
        } catch (e: JSONException) {
            // Parse failures are only logged, and this is still returned.
            e.printStackTrace()
        }

        return this
    }
}
