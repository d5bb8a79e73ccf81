/*
 * Binds a BackendContactForInvites into a row showing an avatar, the full name and the company
 * name. The avatar gets the image url and a fallback string made from the fir_last_name resource
 * filled with the first character of each name. Only the add-contact text reacts to taps.
 */
package app.bowl.ui

import app.databinding.DmUserBinding
import app.ui.holders.BindingViewHolder
import app.ui.holders.ItemCallback
import app.util.firstCharacter
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.network.contacts.BackendContactForInvites

class InviteContactViewHolder(
    private val binding: DmUserBinding,
    private val listener: ItemCallback<BackendContactForInvites>?
) :
    BindingViewHolder<BackendContactForInvites, DmUserBinding>(binding) {

    override fun bind(item: BackendContactForInvites) {
        with(binding) {
            contactAvatar.loadAvatar(
                item.profileImageUrl,
                binding.root.context.getString(
                    R.string.fir_last_name,
                    item.firstName.firstCharacter(),
                    item.lastName.firstCharacter()
                )
            )
            nameTextView.text = String.format("%s %s", item.firstName, item.lastName)
            companyTextView.text = item.companyName
            // The row itself is not clickable; the adapter position is read when tapped, and a
            // null listener ignores the tap.
            addContactTv.setOnClickListener {
                listener?.onItemAt(item, adapterPosition)
            }
        }
    }
}
