/*
 * Payload of a chat message: a type code, text and optional profile, post or comment ids, stored
 * as a Realm object and read by Gson.
 */
package com.vallevia.fishbowl.model.chat

import io.realm.RealmObject
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin generates the no-argument constructor Realm needs;
 * messageSubType is 3 when JSON omits it.
 */
open class MessageData(@SerializedName("type")
        var type: Int = 0,

        @SerializedName("text")
        var text: String? = null,

        @SerializedName("profileId")
        var profileId: String? = null,

        @SerializedName("postId")
        var postId: String? = null,

        @SerializedName("commentId")
        var commentId: String? = null,

        @SerializedName("messageSubtype")
        var messageSubType: Int = 3,

        @SerializedName("userSign")
        var userSign: String? = null)
    : RealmObject(), Serializable
