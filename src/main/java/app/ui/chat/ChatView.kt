/*
 * View contract for a chat screen: title, unread count, message lists and single messages, header,
 * status, and empty, loading, typing and scroll states, plus the id of its current chat, which may
 * be null.
 */
package app.ui.chat

import app.base.BaseView
import com.vallevia.fishbowl.model.chat.BaseChatModel
import com.vallevia.fishbowl.model.chat.ChatHeaderModel

interface ChatView : BaseView {
    fun showChatTitle(text: String)
    fun showChatUnread(count: Int)
    fun setChatState(enabled: Boolean, icon: Int)
    /**
     * The out projection lets an ArrayList of any BaseChatModel subtype be passed in.
     */
    fun showChatMessages(list: ArrayList<out BaseChatModel>, append: Boolean)
    fun showChatMessage(item: BaseChatModel)
    fun showChatPair(atName: String, atMail: String)
    fun showChatStatus(status: String?)
    fun showChatHeader(header: ChatHeaderModel)
    fun showChatEmpty()
    fun showChatLoading()
    fun setChatTypingVisible(visible: Boolean)
    fun setChatScrollable(value: Boolean)

    /**
     * Current chat id
     */
    val chatId: Long?
}
