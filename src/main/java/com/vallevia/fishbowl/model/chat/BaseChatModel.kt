/*
 * Base for chat list entries: a row type plus user and thread ids, serializable and mapped by Gson
 * field names.
 */
package com.vallevia.fishbowl.model.chat

import java.io.Serializable
import com.google.gson.annotations.SerializedName

open class BaseChatModel(
        var modelType: ChatPostsModelType = ChatPostsModelType.ITEM
        ) : Serializable {
    @SerializedName("internalUserId")
    var internalUserId: String? = null

    @SerializedName("threadId")
    var threadId: String? = null
}
