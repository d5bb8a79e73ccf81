/*
 * Wraps a feature value of any type and maps it on demand into a caller-chosen class with Gson.
 */
package com.vallevia.fishbowl.model

import com.google.gson.Gson
import com.google.gson.JsonObject

data class FeatureObject(
        val value: Any
) : FeatureData(){

    /**
     * Picks the Gson overload by runtime type: a JsonObject is mapped as a tree, a String parsed
     * as JSON text.
     */
    fun <T> getObj(clazz: Class<T>): T{
        return if (value is JsonObject){
            Gson().fromJson(value as JsonObject, clazz)
        } else if(value is String){
            Gson().fromJson(value as String, clazz)
        } else {
            // Any other value type is parsed as empty JSON
            Gson().fromJson("", clazz)
        }
    }
}
