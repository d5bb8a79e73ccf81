package com.vallevia.fishbowl.model

import com.vallevia.fishbowl.model.network.bowls.bowl.FeedItemType

import java.io.Serializable

import json.JsonKey

/**
 * Without explicit values, a body sends a TEXT message with commentType 0. signType and
 * messageData stay null until set.
 */
open class RequestCommentBody(
    @JsonKey("messageType")
    var messageType: FeedItemType = FeedItemType.TEXT,

    @JsonKey("contentId")
    var contentId: String? = null,

    @JsonKey ("signType")
    var signType: SignType? = null,

    @JsonKey("messageData")
    var messageData: MessageData? = null,

    @JsonKey("commentType")
    var commentType: Int = 0
) : Serializable
