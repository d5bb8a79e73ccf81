/*
 * Builds the JSON body for a comment request: the target content id, the message type and data,
 * the sign, and an integer comment type.
 */
package com.vallevia.fishbowl.model

import com.vallevia.fishbowl.model.network.bowls.bowl.FeedItemType

import java.io.Serializable

import com.google.gson.annotations.SerializedName

/**
 * By default the body is a TEXT message with comment type 0 and no content id, sign or data, so
 * callers set fields afterwards.
 */
open class RequestCommentBody(
    @SerializedName("messageType")
    var messageType: FeedItemType = FeedItemType.TEXT,

    @SerializedName("contentId")
    var contentId: String? = null,

    @SerializedName ("signType")
    var signType: SignType? = null,

    @SerializedName("messageData")
    var messageData: MessageData? = null,

    @SerializedName("commentType")
    var commentType: Int = 0
) : Serializable
