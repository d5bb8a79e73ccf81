/*
 * Pairs each chat socket event with the wire name its listener is registered under.
 */
package app.chat.socket

enum class ChatEventType(val eventName: String) {
    USER_LEFT("userLeft"),
    USER_ACCEPTED_THREAD("userAcceptedThread"),
    USER_REJECTED_THREAD("userRejectedThread"),
    HIDDEN("hidden"),
    THREAD_CREATED("threadCreated"),
    NEW_MESSAGE("newMessage"),
    ERROR("error")
}
