/*
 * Gson model for a topic, mapping the JSON "_id" key to id; both fields are declared non-null.
 */
package com.vallevia.fishbowl.model.network

import app.list.SerializableBase
import com.google.gson.annotations.SerializedName

data class RoomTopic(
        @SerializedName("_id")
        val id: String,
        @SerializedName("name")
        val name: String
) : SerializableBase()
