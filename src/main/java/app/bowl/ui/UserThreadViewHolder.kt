/*
 * Binds a direct-message thread row: the other participant's avatar and name, the last message,
 * the source feed, a relative date, an unread dot and a request icon. Row text comes from the
 * bound UserThreadModel. The seen time and DM state come from the shared UserThreadCache entry
 * found by the thread id. A tap passes the model and the binding adapter position to the listener.
 */
package app.bowl.ui

import android.view.View
import app.databinding.UserThreadViewHolderBinding
import app.json.adapters.AppDate
import app.support.DateUtils
import app.support.UserThreadCache
import app.ui.holders.BindingViewHolder
import app.ui.holders.ItemCallback
import app.util.bindLinkText
import app.util.findOtherUser
import app.util.toUser
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.SignType
import com.vallevia.fishbowl.model.ThreadUser
import com.vallevia.fishbowl.model.UserState
import com.vallevia.fishbowl.model.UserThreadModel
import com.vallevia.fishbowl.ui.customviews.ProfileAvatarView

class UserThreadViewHolder(
        private val binding: UserThreadViewHolderBinding,
        private val listener: (ItemCallback<UserThreadModel>)
) : BindingViewHolder<UserThreadModel, UserThreadViewHolderBinding>(
        binding
) {

    private fun bindAvatar(user: ThreadUser?) {
        // A stored sign type wins, and otherwise the type is parsed from the raw string value.
        val signType = user?.sign?.signType ?: SignType.getTypeByString(user?.sign?.signTypeValue)
        binding.userCoverPav
                .bindSignType(user?.toUser(), signType)
    }

    override fun bind(item: UserThreadModel)  {
        binding.root.setOnClickListener { listener.onItemAt(item, bindingAdapterPosition) }
        val user = item.findOtherUser()
        bindAvatar(user)
        // Company signs are shown through a formatted string resource, and other signs show the
        // raw text.
        binding.userNameTv.text = if (user?.sign?.signType == SignType.Company)
            binding.root.context.getString(R.string.chat_user_sign_type, user?.sign?.text)
        else
            user?.sign?.text
        val userId = user?.internalUserId
        val threadState = item.threadState
        // When the other user sent the last message it shows as is; otherwise it is prefixed with
        // "You: " (a message with no text, e.g. a shared post, adds nothing after it).
        val message = if (userId == threadState?.lastInternalUserId)
            threadState?.lastMessage
        else
            "You: ${threadState?.lastMessage.orEmpty()}"
        binding.lastMessageTv.bindLinkText(message, binding.root.context, true)
        binding.sourceFeedNameTv.text = item.sourceFeed?.name
        // INVISIBLE rather than GONE keeps the feed name's space reserved when there is no name.
        binding.sourceFeedNameTv.visibility =
            if (item.sourceFeed?.name.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE

        binding.dateTv.text = DateUtils.formatRelativeDay(threadState?.lastMessageDate)
        val thread = UserThreadCache.getInstance().findThread(item.id)
        val lastMessageDate = AppDate(threadState?.lastMessageDate).time
        // This holds the seen time minus the last-message time, or -1 when the cache has no seen
        // date. For example, seen at 1000 and a message at 1500 give -500, so the thread counts as
        // unread.
        val lastSeenDate = thread?.lastSeenDate.takeIf { !it.isNullOrEmpty() }?.let { lastSeenDate ->
                AppDate(lastSeenDate).time - lastMessageDate
        } ?: -1L
        val isUnread = lastSeenDate < 0
        val lastSender = user?.internalUserId == threadState?.lastInternalUserId
        // The dot shows only when the other user sent the last message after the cached seen time.
        // Equal times count as read.
        binding.unreadIv.visibility = (lastSender && isUnread).takeIf { it }?.let {
            View.VISIBLE
        } ?: View.GONE
        // A thread waiting on the current user's accept gets the request icon, and the two other
        // listed states share the response icon. Any other state, or a missing thread, hides the
        // icon.
        val dmIcon = when {
            thread?.stateValue == UserState.REQUIRES_ACCEPT_FROM_CURRENT_USER.value -> R.drawable.ic_request_dm
            thread?.stateValue == UserState.AVAILABLE_WITHOUT_ACCEPT.value || thread?.stateValue == UserState.PENDING_REMOTE_ACCEPT.value -> R.drawable.ic_response_dm
            else -> null
        }
        binding.dmRequestIc.visibility = if (dmIcon == null) View.GONE else View.VISIBLE
        dmIcon?.let { binding.dmRequestIc.setImageResource(it) }
    }
}
