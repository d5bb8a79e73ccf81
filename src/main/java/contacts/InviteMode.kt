package contacts

/** What picking a contact on the invite screens does: invite, send a post, add to a bowl, or start a chat. */
enum class InviteMode {
    INVITE,
    SEND,
    ADD,
    CHAT
}
