/*
 * Carries share-tracking data for Gson: a source id and numeric source type, post ids and a sign
 * type, all null by default.
 */
package com.vallevia.fishbowl.model

import java.io.Serializable
import java.util.ArrayList
import com.google.gson.annotations.SerializedName

class TrackShareModel : Serializable {
    @SerializedName("shareSourceId")
    var shareSourceId: String? = null

    @SerializedName("shareSourceType")
    var shareSourceType: Int? = null

    /**
     * The JSON key is postIDs while the Kotlin property is postIds.
     */
    @SerializedName("postIDs")
    var postIds: ArrayList<String>? = null

    @SerializedName("signType")
    var signType: SignType? = null
}
