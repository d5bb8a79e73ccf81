/*
 * Callbacks for a chat message screen: adding and updating items by index, toggling loading,
 * typing and chat availability, and showing text as a notice, warning or error.
 */
package app.ui.callback

import com.vallevia.fishbowl.model.PostModel
import com.vallevia.fishbowl.model.User
import com.vallevia.fishbowl.model.ViewHolderModel
import com.vallevia.fishbowl.model.chat.MessageData

import java.util.ArrayList

import app.ui.base.FragmentHost

interface MessageListView : FragmentHost {
    fun showMessage(message: String)
    fun updateItemAt(item: ViewHolderModel, index: Int)
    fun setMessagesLoading(loading: Boolean)
    fun showError(error: String)
    fun clearMessages()
    fun setChatEnabled(enabled: Boolean)
    fun setTypingVisible(visible: Boolean)
    fun showUserMenu(user: User)
    /**
     * The position is nullable, unlike the Int indexes the other callbacks here take.
     */
    fun setReadState(read: Boolean, position: Int?)
    fun setPosts(posts: ArrayList<PostModel>)
    fun setSearchText(text: String, query: Boolean)
    fun addMessage(message: MessageData)
    fun setPosition(position: Int)
    fun showNotice(message: String)
    fun showWarning(message: String)
    fun scrollToBottom()
    /**
     * The text is nullable, unlike the other text callbacks here.
     */
    fun setMessageText(text: String?)
}
