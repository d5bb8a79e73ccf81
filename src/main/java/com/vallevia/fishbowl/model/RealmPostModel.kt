/*
 * Stores one feed post as a Realm object keyed by id, holding the author's name, title and sign,
 * the like and comment counts, the text and the payload.
 */
package com.vallevia.fishbowl.model

import com.vallevia.fishbowl.model.network.bowls.bowl.backendBowlPostsResponse.FeedItemPayload

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * Realm needs the class to be open and to have a no-argument constructor, which the default on
 * every parameter provides.
 */
open class RealmPostModel (
    @PrimaryKey var id: String? = null,
    var postId: String? = null,
    var userId: String? = null,
    var feedId: String? = null,

    /*
    * Feed Item info
     */
    var commentsCount: Int = 0,
    var likesCount: Int = 0,

    var text: String? =null,
    var signTypeText: String? =null,
    var signType: String? =null,
    var firstName: String? =null,
    var lastName: String? =null,
    var professionalTitle: String? =null,
    var msgType: Int = 0,
    var payload: FeedItemPayload? = null,
    var profileImageUrl: String? = null,
    var signAccent: Int? = null
) : RealmObject()
