/*
 * Stores a nullable id and type in Realm and maps them with Gson. Being open with all-default
 * parameters gives Realm a no-argument constructor.
 */
package com.vallevia.fishbowl.model

import io.realm.RealmObject
import java.io.Serializable
import com.google.gson.annotations.SerializedName

open class SourceContent(
    @SerializedName("id")
    var id: String? = null,

    @SerializedName("type")
    var type: String? = null
) : RealmObject(), Serializable
