/*
 * Builds the JSON body for a new feed post: message type and data, sign, target feed, user-defined
 * mentions, an optional suggested question card, and a poll end date and options.
 */
package com.vallevia.fishbowl.model

import com.vallevia.fishbowl.model.network.PollOptionDto
import com.vallevia.fishbowl.model.network.bowls.bowl.FeedItemType

import java.io.Serializable

import com.google.gson.annotations.SerializedName

/**
 * Every field but messageType defaults to null, and messageType starts as TEXT; pollOptions is
 * sent under the JSON key answers, and voteEndDate is a plain string.
 */
open class RequestPostBody (

        @SerializedName("messageType")
        var messageType: FeedItemType = FeedItemType.TEXT,

        @SerializedName("messageData")
        var messageData: MessageData? = null,

        @SerializedName("signType")
        var signType: SignType? = null,

        @SerializedName("feedId")
        var feedId: String? = null,

        @SerializedName("userDefinedMentions")
        var userDefinedMentions: List<CompanyMention>? = null,

        @SerializedName("suggestedQuestionCardId")
        var suggestedQuestionCardId: String? = null,

        @SerializedName("voteEndDate")
        var voteEndDate: String? = null,

        @SerializedName("answers")
        var pollOptions: List<PollOptionDto>? = null

    ) : Serializable
