/*
 * Stores a feed's nullable id, name and icon URL in Realm and maps them with Gson. Being open with
 * all-default parameters gives Realm a no-argument constructor.
 */
package com.vallevia.fishbowl.model

import io.realm.RealmObject
import java.io.Serializable
import com.google.gson.annotations.SerializedName

open class SourceFeed(
    @SerializedName("id")
    var id: String? = null,

    @SerializedName("name")
    var name: String? = null,

    @SerializedName("iconUrl")
    var iconUrl: String? = null
) : RealmObject(), Serializable
