/*
 * Binds one contact row of an invite list: the full name, the company, an avatar, an invite button
 * styled by isInvited, and a hint saying whether an SMS or an email will be sent. InviteMode
 * supplies the two button labels and ItemCallback receives taps. Rows are recycled, so each bind
 * sets or clears every view state it touches.
 */
package app.bowl.ui

import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View
import androidx.core.view.isVisible
import contacts.InviteMode
import app.databinding.ViewHolderContactBinding
import app.ui.holders.BindingViewHolder
import app.ui.holders.ItemCallback
import app.util.firstCharacter
import app.util.getColorWithContext
import app.util.getDrawable
import app.util.getThemeColor
import app.util.setOnSafeClickListener
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.network.contacts.BackendContactForInvites

class InviteContactViewHolder2(
    private val binding: ViewHolderContactBinding,
    private val mode: InviteMode,
    private val listener: ItemCallback<BackendContactForInvites>,
) :
    BindingViewHolder<BackendContactForInvites, ViewHolderContactBinding>(binding) {

    /**
     * Phone is checked before email, so a contact with both gets the SMS hint. -1 means neither is
     * present, and the hint is then hidden.
     */
    private fun getInviteHintRes(model: BackendContactForInvites): Int {
        return when {
            !TextUtils.isEmpty(model.phone) -> R.string.an_sms_will_be_sent
            !TextUtils.isEmpty(model.email) -> R.string.an_email_will_be_sent
            else -> -1
        }
    }

    override fun bind(model: BackendContactForInvites) {
        val name = String.format("%s %s", model.firstName, model.lastName)
        binding.nameText.text = name

        val addText = mode.pressedTextId
        val invitedText = mode.unPressedTextId

        binding.addContactText.run {
            // Invited rows show mode.pressedTextId in white on a grey oval. Other rows show
            // mode.unPressedTextId in the theme's secondary colour on a stroked ripple background.
            if (model.isInvited) {
                setText(addText)
                setTextColor(getColorWithContext(R.color.white, context))
                background = getDrawable(R.drawable.oval_grey14, context)
            } else {
                setText(invitedText)
                setTextColor(context.getThemeColor(R.attr.secondary))
                background = getDrawable(
                    R.drawable.btn_bg_ripple_white_stroke_secondary_radius_100,
                    context
                )
            }
        }

        // The hint text is only replaced when a hint exists. Otherwise the view is hidden, so text
        // left from a recycled row is never seen. The hint is also hidden when model.type is 0.
        val inviteHintRes = getInviteHintRes(model)
        if (inviteHintRes != -1) {
            binding.hardcodedText.setText(inviteHintRes)
        }
        binding.hardcodedText.visibility =
            if (inviteHintRes != -1 && model.type != 0) View.VISIBLE else View.GONE

        binding.companyText.run {
            text = model.companyName
            isVisible = !model.companyName.isNullOrEmpty()
        }

        binding.contactAvatar.run {
            // The avatar colour comes from bindingAdapterPosition at bind time, so the same contact can get a
            // different colour after it moves.
            setTextViewBackground(createAvatarBackground())
            loadAvatarOrInitials(
                model.profileImageUrl,
                context.getString(
                    R.string.fir_last_name,
                    model.firstName.firstCharacter(),
                    model.lastName.firstCharacter()
                )
            )
        }

        // A click listener is only attached for rows not yet invited. Invited rows have any
        // earlier listener removed.
        if (!model.isInvited) {
            binding.addContactText.setOnSafeClickListener {
                listener.onItemAt(model, bindingAdapterPosition)
            }
        } else {
            binding.addContactText.setOnClickListener(null)
        }
    }

    private fun createAvatarBackground(): GradientDrawable {
        val pieces = itemView.context.resources.getIntArray(R.array.user_avatar_colors)
        // The checks run in order, so an even position always wins: position 14 gives index 3
        // rather than 4, 21 gives 4, 15 gives 1, 9 gives 2, and 11 falls through to 1. The colour
        // array must hold at least five entries.
        val index = when {
            bindingAdapterPosition % 2 == 0 -> 3
            bindingAdapterPosition % 7 == 0 -> 4
            bindingAdapterPosition % 5 == 0 -> 1
            bindingAdapterPosition % 3 == 0 -> 2
            else -> 1
        }
        // The same colour at both ends of the gradient gives a solid fill, and the large corner
        // radius rounds it.
        return GradientDrawable(
            GradientDrawable.Orientation.LEFT_RIGHT,
            intArrayOf(pieces[index], pieces[index])
        ).apply {
            cornerRadius = 100f
        }
    }
}
