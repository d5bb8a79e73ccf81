/*
 * Holds one Serializable card data entry, filled by Gson from the JSON keys named in its
 * annotations; the last two fields carry no key annotation.
 */
package com.vallevia.fishbowl.model.network

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class CardData : Serializable {

    @SerializedName("position")
    var position: Int? = null

    @SerializedName("text")
    var text: String? = null

    @SerializedName("signText")
    var signText: String? = null

    @SerializedName("_id")
    var cardDataId: String? = null

    @SerializedName("priority")
    var priority: Int? = null

    /**
     * Nullable although defaulting to false, so readers must handle null separately from false.
     */
    @SerializedName("isIncludeInCarousel")
    var isIncludeInCarousel: Boolean? = false

    @SerializedName("isIncludeInFeed")
    var isIncludeInFeed: Boolean? = false

    var suggestedQuestionSource = "suggested_question_feed"

    var feedId: String? = null
}
