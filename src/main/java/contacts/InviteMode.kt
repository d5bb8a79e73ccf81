package contacts

import com.vallevia.fishbowl.R

/**
 * What picking a contact on the invite screens does: invite, send a post, add to a bowl, or start a chat.
 * A picked contact's button shows pressedTextId, the others unPressedTextId.
 */
enum class InviteMode(val pressedTextId: Int, val unPressedTextId: Int) {
    INVITE(R.string.invited, R.string.invite),
    SEND(R.string.sent, R.string.send),
    ADD(R.string.added, R.string.add),
    CHAT(R.string.chat, R.string.chat)
}
