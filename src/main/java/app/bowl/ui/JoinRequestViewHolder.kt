/*
 * Binds one pending join request, held as a User, into the join-request layout and forwards taps
 * to an optional UserActionListener. Each bind sets the avatar, name, affiliation, an optional
 * subtitle, an invited-by-member badge and a note icon. It also replaces the click listeners, so a
 * recycled holder reports the user it currently shows.
 */
package app.bowl.ui

import android.view.View
import app.databinding.JoinRequestBinding
import app.ui.holders.BindingViewHolder
import app.ui.holders.ItemCallback
import app.util.getAffiliationName
import app.util.getUserSubtitle
import app.util.setVisible
import com.vallevia.fishbowl.model.User

class JoinRequestViewHolder(
        private val binding: JoinRequestBinding,
        private val listener: UserActionListener?
) : BindingViewHolder<User, JoinRequestBinding>(binding) {

    override fun bind(item: User) {
        binding.requestToJoinAvatarPv.bindUser(item)
        binding.requestNameTv.text = item.firstAndLastName
        binding.requestCompanyTv.text = item.getAffiliationName()

        val position = item.getUserSubtitle()

        // An empty subtitle hides the position row rather than leaving a blank line; otherwise the
        // text comes from a second getUserSubtitle call.
        if (position.isEmpty()) {
            binding.requestPositionTv.visibility = View.GONE
        } else {
            binding.requestPositionTv.visibility = View.VISIBLE
            binding.requestPositionTv.text = item.getUserSubtitle()
        }

        binding.invitedByMemberLl.setVisible(item.invitedByBowlMember)
        // The approve button reports through onUserSelected, the dismiss button through
        // onUserInvited, and a tap on the whole row through onUserDeleted; with a null listener
        // all three taps do nothing.
        binding.approveRequestBtn.setOnClickListener {
            listener?.onUserSelected(item, layoutPosition)
        }
        binding.dismissRequestBtn.setOnClickListener {
            listener?.onUserInvited(item, layoutPosition)
        }
        binding.requestContainer.setOnClickListener {
            listener?.onUserDeleted(item, layoutPosition)
        }
        // The note icon appears only for a join reason that is non-null and contains
        // non-whitespace text.
        binding.noteIv.visibility = if (item.joinReason?.isNotBlank() == true) View.VISIBLE else View.GONE
    }

    /**
     * Each callback receives the user plus layoutPosition as read at tap time, not at bind time.
     */
    interface UserActionListener : ItemCallback<User> {
        fun onUserSelected(user: User, position: Int)
        fun onUserDeleted(user: User, position: Int)
        fun onUserInvited(user: User, position: Int)
    }
}
