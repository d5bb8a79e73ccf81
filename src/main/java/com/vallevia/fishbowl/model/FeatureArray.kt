/*
 * Feature value wrapping a raw Gson JsonArray, decoded on demand.
 */
package com.vallevia.fishbowl.model

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.reflect.TypeToken

data class FeatureArray(val jsonArray: JsonArray) : FeatureData() {
    /**
     * Builds the List<clazz> type so each element decodes as T.
     */
    fun <T> getArray(clazz: Class<T>): List<T> {
        return Gson().fromJson(
            jsonArray, TypeToken.getParameterized(List::class.java, clazz).type
        )
    }
}
