/*
 * Header row for a chat list, adding display data for a user or source feed; every field is
 * nullable or defaults to zero.
 */
package com.vallevia.fishbowl.model.chat

import com.vallevia.fishbowl.model.SignType

/**
 * The constructor type is passed to BaseChatModel, so type and modelType start equal but are
 * separate properties afterwards.
 */
open class ChatHeaderModel(
        var type: ChatPostsModelType = ChatPostsModelType.ITEM
        ) : BaseChatModel(type) {
    var userId: String? = null
    var firstName: String? = null
    var lastName: String? = null
    var title: String? = null
    var signAccent: Int = 0
    var avatarIcon: String? = null
    var date: String? = null
    var signType: SignType? = null
    var sourceFeedId: String? = null
    var sourceFeedIcon: String? = null
    var sourceFeedName: String? = null
    var profileImageUrl: String? = null
    var subTitle: String? = null
}
