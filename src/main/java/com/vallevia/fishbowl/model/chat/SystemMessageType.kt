/*
 * Kinds of system message; unlike ChatMessageType, these have no numeric codes or serialized
 * names.
 */
package com.vallevia.fishbowl.model.chat

enum class SystemMessageType {
    THREAD_STARTED,
    USER_LEFT,
    USER_JOINED,
    CUSTOM;
}
