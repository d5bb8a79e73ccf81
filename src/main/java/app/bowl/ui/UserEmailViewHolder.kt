/*
 * Shows one of the user's email addresses with its labels and a primary action. bind sets the
 * address, shows the description only for the primary email, and shows a verified label for work
 * emails or for the address equal to the current user's lnEmail. Tapping the primary label asks
 * the listener to make a non-primary email primary.
 */
package app.bowl.ui

import android.view.View
import app.databinding.EmailHolderBinding
import app.ui.holders.BindingViewHolder
import app.ui.holders.ItemCallback
import app.util.getCurrentUser
import app.util.setVisible
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.UserEmail

class UserEmailViewHolder(private val binding: EmailHolderBinding, private val listener: UserEmailListener) : BindingViewHolder<UserEmail, EmailHolderBinding>(binding) {
    interface UserEmailListener : ItemCallback<UserEmail> {
        fun onSetPrimary(email: UserEmail)
    }

    companion object {
        /**
         * A tap on an email that is already primary does nothing, so onSetPrimary is never sent
         * for it.
         */
        private fun onEmailClick(item: UserEmail, holder: UserEmailViewHolder, view: View) {
            if (!item.isPrimary) {
                holder.listener.onSetPrimary(item)
            }
        }
    }

    override fun bind(item: UserEmail) {
        binding.primaryTv.setOnClickListener { onEmailClick(item, this, it) }
        val isPrimary = item.isPrimary
        val isWork = item.isWork
        binding.emailDescriptionTv.setVisible(isPrimary)
        val user = getCurrentUser()
        // With no current user, the left side is null, so the address is compared against null.
        val isLnEmail = user?.lnEmail == item.email
        binding.verifiedEmailTv.setVisible(isWork || isLnEmail)
        // A match with lnEmail takes precedence, so an email that is both a work email and the
        // lnEmail is labelled personal.
        binding.verifiedEmailTv.text =
            if (isLnEmail)
                binding.verifiedEmailTv.context.getString(R.string.personal_email)
            else
                binding.verifiedEmailTv.context.getString(R.string.verified_work_email)
        binding.emailTv.text = item.email
        binding.primaryTv.text =
            when {
                isPrimary -> binding.primaryTv.context.getString(R.string.primary)
                isPrimary && !isWork -> binding.primaryTv.context.getString(R.string.verification_pending)
                else -> binding.primaryTv.context.getString(R.string.make_primary)
            }
    }
}
