/*
 * Serializable data for one outgoing message, holding its text, image, link, bowl, badge,
 * mentions, poll options and suggested-question fields, all mutable.
 */
package com.vallevia.fishbowl.model.network

import com.vallevia.fishbowl.model.BadgeTypeEnum
import com.vallevia.fishbowl.model.CompanyMention
import com.vallevia.fishbowl.model.SignType
import java.io.Serializable

/**
 * Only parentId, badgeType, userDefinedMentions and linkCount lack defaults, so every caller must
 * pass them; Java serialization also needs each non-null field value to be serializable.
 */
data class MessageBody(
    var mode: Int = 0,
    var parentId: String,
    var modelId: String? = null,
    var signType:SignType? = null,
    var text: String? = null,
    var imagePayload: ImagePayload? = null,
    var isBowlMode: Boolean = false,
    var bowlName: String? = null,
    var bowlId: String? = null,
    var linkPreviewDisabled: Boolean? = null,
    var linkUrl: String? = null,
    var badgeType: BadgeTypeEnum?,
    var userDefinedMentions : List<CompanyMention>,
    var linkCount: Int,

    var suggestedQuestionCardId: String? = null,
    var suggestedQuestionSource: String = "suggested_question_feed",
    var voteEndDate: String?=null,
    var pollOptions: List<PollOptionDto>?=null
) : Serializable
