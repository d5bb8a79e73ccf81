package com.vallevia.fishbowl.model

import com.vallevia.fishbowl.model.network.PollOptionDto
import com.vallevia.fishbowl.model.network.bowls.bowl.FeedItemType

import java.io.Serializable

import json.JsonKey

/**
 * pollOptions is sent under the JSON key "answers", not its property name. It and voteEndDate stay
 * null unless set, and the message type defaults to TEXT.
 */
open class RequestPostBody (

        @JsonKey("messageType")
        var messageType: FeedItemType = FeedItemType.TEXT,

        @JsonKey("messageData")
        var messageData: MessageData? = null,

        @JsonKey("signType")
        var signType: SignType? = null,

        @JsonKey("feedId")
        var feedId: String? = null,

        @JsonKey("userDefinedMentions")
        var userDefinedMentions: List<CompanyMention>? = null,

        @JsonKey("suggestedQuestionCardId")
        var suggestedQuestionCardId: String? = null,

        @JsonKey("voteEndDate")
        var voteEndDate: String? = null,

        @JsonKey("answers")
        var pollOptions: List<PollOptionDto>? = null

    ) : Serializable
