/*
 * Kinds of chat message, each with an Int code; the serialized names mirror those codes, so JSON
 * carries the code as text rather than the constant name.
 */
package com.vallevia.fishbowl.model.chat

import java.io.Serializable
import com.google.gson.annotations.SerializedName

enum class ChatMessageType(val value: Int) : Serializable{

    @SerializedName("0")
    TEXT(0),

    @SerializedName("1")
    EXTERNAL_LINK(1),

    @SerializedName("2")
    PROFILE(2),

    @SerializedName("3")
    POST(3),

    @SerializedName("4")
    IMAGE(4),

    @SerializedName("5")
    COMMENT(5),

    @SerializedName("6")
    SYSTEM_MESSAGE(6);
}
