/*
 * One message in a chat list: Gson fills id, sender, date, kind and preview text from JSON, while
 * messageData holds the message payload.
 */
package com.vallevia.fishbowl.model.chat

import com.google.gson.annotations.SerializedName

open class ChatPostModel(
        var type: ChatPostsModelType = ChatPostsModelType.ITEM
        ) : BaseChatModel(type) {

    @SerializedName("_id")
    var id: String? = null
    @SerializedName("userId")
    var userId: String? = null
    @SerializedName("date")
    var date: String? = null
    /**
     * Decoded through ChatMessageType's serialized names, so JSON gives the code as text, such as
     * "4" for IMAGE.
     */
    @SerializedName("messageType")
    var messageType: ChatMessageType? = null
    @SerializedName("messagePreview")
    var messagePreview: String? = null
    @SerializedName("messageData")
    var messageData: MessageData? = null

}
