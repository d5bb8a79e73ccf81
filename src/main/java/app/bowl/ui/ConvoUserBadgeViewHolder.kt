/*
 * Binds one conversation participant into a compact badge. The avatar gets the image URL plus up
 * to two initials. A role label is shown only for moderators, and which label depends on the
 * holder's adapter position.
 */
package app.bowl.ui

import android.widget.TextView
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.R.id as ViewIds
import com.vallevia.fishbowl.model.ConvoUserModel
import app.databinding.RoomParticipantBinding
import app.ui.holders.BindingViewHolder
import app.util.setGone

class ConvoUserBadgeViewHolder(
    private val binding: RoomParticipantBinding
) : BindingViewHolder<ConvoUserModel, RoomParticipantBinding>(binding) {

    override fun bind(item: ConvoUserModel) {
        with(binding) {
            avatar.loadAvatar(
                item.profileImageUrl,
                "${item.firstName?.firstOrNull() ?: ""}${item.lastName?.firstOrNull() ?: ""}"
            )

            // The first moderator in the list is the host, the others are co-hosts
            val roleStringId: Int = when {
                // Only position 0 counts as host. A moderator at any other position gets the
                // cohost label, and a non-moderator at position 0 gets no label.
                item.isModerator && bindingAdapterPosition == 0 -> R.string.host
                item.isModerator -> R.string.cohost
                else -> -1
            }

            if (roleStringId != -1) {
                roleText.findViewById<TextView>(ViewIds.vh_rp_participant_role_tv).setText(roleStringId)
            }

            // -1 marks "no role", so the label view is hidden whenever no role string was chosen.
            roleText.setGone(roleStringId == -1)
        }
    }
}
