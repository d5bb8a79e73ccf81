/*
 * Realm-stored, Gson-mapped navigation record whose nullable id, page and timestamp are seeded
 * from constructor arguments that all default to null.
 */
package com.vallevia.fishbowl.model.pushNotifications

import io.realm.RealmObject
import java.io.Serializable
import com.google.gson.annotations.SerializedName

open class NavigationPayload(
    id: String? = null,
    page: String? = null,
    timestamp: Long? = null
): RealmObject(), Serializable {
    @SerializedName("id")
    var id: String? = id

    @SerializedName("page")
    var page: String? = page

    @SerializedName("timestamp")
    var timestamp: Long? = timestamp
}
