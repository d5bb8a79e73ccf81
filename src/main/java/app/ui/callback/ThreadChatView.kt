package app.ui.callback

import com.vallevia.fishbowl.model.UserThreadModel
import com.vallevia.fishbowl.model.chat.ChatPostModel
import com.vallevia.fishbowl.model.chat.UserLeftModel

import java.util.ArrayList

import app.list.SerializableBase

/**
 * Extends ThreadListView. showThread has the same signature as in ThreadDetailView, so a class
 * implementing both needs only one override.
 */
interface ThreadChatView : ThreadListView {
    fun showUserLeft(message: UserLeftModel)
    fun setMemberCount(count: Int)
    fun setChatList(items: ArrayList<SerializableBase>, scrollToEnd: Boolean)
    fun showChatPost(post: ChatPostModel)
    /**
     * Returns the count to the caller, which setUnreadCount only sets.
     */
    fun getUnreadCount(): Int
    fun showThread(thread: UserThreadModel)
    fun updateThread(thread: UserThreadModel)
    fun setChatReady(ready: Boolean)
    /** The contact row at the position changed (a chat was started with it); nothing by default. */
    fun updateContactAt(position: Int) {}
}
