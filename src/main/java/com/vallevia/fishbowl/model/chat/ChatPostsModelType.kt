/*
 * Row kinds for a chat list; codes 7 to 10 lie above ChatMessageType's 0 to 6.
 */
package com.vallevia.fishbowl.model.chat

enum class ChatPostsModelType(val value: Int) {
    HEADER(7),
    ITEM(8),
    LOADING(9),
    DEFAULT(10);
}
