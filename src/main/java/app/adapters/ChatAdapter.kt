/*
 * Renders a chat thread in a RecyclerView. The holder for each element of messages is chosen from
 * its model type, or, for ordinary items, from its message type. Binding passes the message, the
 * thread's users and two flags: whether the sender differs from the previous message and whether
 * it differs from the next one. Binding also stamps chatId on each chat holder. Binding position 1
 * or the last position reports paging events through listener, and chat holders are detached when
 * recycled. currentUserId is read only when system-message holders are created.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.bowl.ui.PlaceholderViewHolder
import app.bowl.ui.SpacerViewHolder
import chat.holder.BaseChatViewHolder
import chat.holder.ChatFallbackViewHolder
import chat.holder.ChatHeaderViewHolder
import chat.holder.ChatMessageViewHolder
import chat.holder.ChatPlaceholderViewHolder
import chat.holder.ChatPostViewHolder
import chat.holder.ChatProfileViewHolder
import chat.holder.SystemMessageViewHolder
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.ThreadUser
import com.vallevia.fishbowl.model.chat.BaseChatModel
import com.vallevia.fishbowl.model.chat.ChatMessageType
import com.vallevia.fishbowl.model.chat.ChatPostModel
import com.vallevia.fishbowl.model.chat.ChatPostsModelType

class ChatAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Copied into each chat holder's boundUserId on every bind, including when it is still null.
     */
    var chatId: String? = null
    var users = ArrayList<ThreadUser>()
    var messages = ArrayList<BaseChatModel>()
    var listener: ChatPagingListener? = null
    /**
     * Passed to SystemMessageViewHolder only at creation, so a change made after those holders
     * exist does not reach them.
     */
    var currentUserId: String = "0"

    /**
     * Each callback fires every time its position is bound, so scrolling back and forth or a
     * rebind can call it more than once.
     */
    interface ChatPagingListener {
        fun onFirstMessageShown()
        fun onLastMessageShown()
    }

    /**
     * Message-type values and model-type values are compared against the same viewType, so the
     * first equal branch wins. POST and COMMENT share one holder and layout, and any value not
     * listed becomes a spacer.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)

        return when {
            viewType == ChatMessageType.TEXT.value -> ChatMessageViewHolder(
                layoutInflater.inflate(
                    R.layout.view_holder_chat_message,
                    parent,
                    false
                )
            )
            viewType == ChatMessageType.EXTERNAL_LINK.value -> ChatPlaceholderViewHolder(
                layoutInflater.inflate(
                    R.layout.view_holder_chat_external_link,
                    parent,
                    false
                )
            )
            viewType == ChatMessageType.PROFILE.value -> ChatProfileViewHolder(
                layoutInflater.inflate(
                    R.layout.view_holder_chat_profile,
                    parent,
                    false
                )
            )

            viewType == ChatMessageType.POST.value || viewType == ChatMessageType.COMMENT.value -> ChatPostViewHolder(
                layoutInflater.inflate(R.layout.view_holder_chat_post, parent, false)
            )
            viewType == ChatMessageType.IMAGE.value -> ChatFallbackViewHolder(
                layoutInflater.inflate(
                    R.layout.view_holder_chat_image, parent, false
                )
            )
            viewType == ChatMessageType.SYSTEM_MESSAGE.value -> SystemMessageViewHolder(
                layoutInflater.inflate(
                    R.layout.view_holder_chat_system_message, parent, false
                ), currentUserId
            )
            viewType == ChatPostsModelType.HEADER.value -> ChatHeaderViewHolder(
                layoutInflater.inflate(
                    R.layout.view_holder_chat_header,
                    parent,
                    false
                )
            )
            viewType == ChatPostsModelType.LOADING.value -> PlaceholderViewHolder(
                layoutInflater.inflate(
                    R.layout.view_holder_loading,
                    parent,
                    false
                )
            )
            else -> SpacerViewHolder(
                layoutInflater.inflate(
                    R.layout.view_holder_default,
                    parent,
                    false
                )
            )
        }

    }

    /**
     * Only chat holders are detached before going back to the pool; the other holder types get no
     * extra cleanup here.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        if (holder is BaseChatViewHolder<*>) {
            holder.detach()
        }
        super.onViewRecycled(holder)
    }

    override fun getItemCount(): Int = messages.size

    /**
     * When exists is false the list is not read at all, so callers can pass i - 1 = -1 or i + 1 =
     * size at the edges without going out of range. A message whose internalUserId is null yields
     * null.
     */
    private fun getInternalUserIdAt(i: Int, exists: Boolean): String? {
        return if (exists) {
            messages[i].internalUserId
        } else {
            ""
        }
    }

    /**
     * Only ITEM models are cast to ChatPostModel; for them the message type's value is the view
     * type, and a null messageType gives 0. Every other model type, such as HEADER or LOADING,
     * uses its own value.
     */
    override fun getItemViewType(i: Int): Int {
        return messages[i].modelType.let {
            if (it == ChatPostsModelType.ITEM) {
                val t = messages[i] as ChatPostModel
                return@let t.messageType?.value ?: 0
            } else {
                return@let it.value
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        // Index 1, not 0, triggers the first-message callback; with one message, index 0
        // matches neither check unless size - 1 equals 0, which fires the last callback.
        if (i == 1) listener?.onFirstMessageShown()
        // Fires whenever the final index is bound, which also happens again after messages are
        // appended and the new last row appears.
        if (i == messages.size - 1) listener?.onLastMessageShown()
        // Non-chat holders, such as the loading placeholder and the spacer, skip binding. For
        // example, with senders A, A, B at positions 0 to 2, position 1 gets false for the
        // previous message (A equals A) and true for the next (A differs from B).
        if (holder is BaseChatViewHolder<*>) {
            holder.boundUserId = chatId
            // The flags tell whether the sender differs from the previous and from the next message
            holder.bind(
                messages[i],
                users,
                getInternalUserIdAt(i, true) != getInternalUserIdAt(
                    i - 1,
                    i > 0
                ),
                getInternalUserIdAt(i, true) != getInternalUserIdAt(
                    i + 1,
                    i < messages.size - 1
                )
            )
        }
    }
}
