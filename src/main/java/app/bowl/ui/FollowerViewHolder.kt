/*
 * Binds one follower row: the name, a subtitle that is hidden when blank, the affiliation and the
 * avatar all come from the model's user. The follow button is then styled by mode and by whether
 * the user is followed. Clicks on the row and on the button both report the model and the holder's
 * adapter position to the listener, which may be null.
 */
package app.bowl.ui

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.databinding.ViewHolderFollowerBinding as FollowerBinding
import app.ui.holders.BindingViewHolder
import app.util.affiliationName
import app.util.getColorWithContext
import app.util.getUserSubtitle
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.ui.FollowerModel

class FollowerViewHolder(
    private val binding: FollowerBinding,
    private val mode: Int,
    private val listener: FollowerClickListener?
) : BindingViewHolder<FollowerModel, FollowerBinding>(binding) {

    override fun bind(item: FollowerModel) {
        val user = item.user

        binding.root.setOnClickListener {
            // The position is read when the click happens rather than at bind time, so it stays
            // current after items move.
            listener?.onItemAt(item, bindingAdapterPosition)
        }

        binding.nameText.text = user.firstAndLastName
        val titleText = user.getUserSubtitle()
        binding.vhfUserTitleTv.text = titleText
        binding.vhfUserTitleTv.isVisible = titleText.isNotBlank()
        binding.affiliationText.text = user.affiliationName
        binding.avatar.bindUser(user)

        // Only modes 0 and 1 set the button's background, text and colour; any other mode keeps
        // whatever an earlier bind left on the recycled view.
        when (mode) {
            0 -> {
                binding.followButton.setBackgroundDrawable(
                    ContextCompat.getDrawable(binding.root.context, R.drawable.btn_bg_followers))
                // In mode 0 the text colour follows the state, white when followed and purple5
                // otherwise, while mode 1 always uses white.
                binding.followButton.text = if (user.isFollowed) {
                    binding.root.context.getString(R.string.following).also {
                        binding.followButton.setTextColor(getColorWithContext(R.color.white, binding.root.context))
                    }
                } else {
                    binding.root.context.getString(R.string.follow_back).also {
                        binding.followButton.setTextColor(getColorWithContext(R.color.purple5, binding.root.context))
                    }
                }
            }
            1 -> {
                binding.followButton.setTextColor(getColorWithContext(R.color.white, binding.root.context))
                binding.followButton.setBackgroundDrawable(
                    ContextCompat.getDrawable(binding.root.context, R.drawable.btn_bg_followings))
                binding.followButton.text = if (user.isFollowed) {
                    binding.root.context.getString(R.string.following)
                } else {
                    binding.root.context.getString(R.string.follow)
                }
            }
        }

        // Set after the when, so the activated state tracks isFollowed in every mode, including
        // unknown ones.
        binding.followButton.isActivated = user.isFollowed
        binding.followButton.setOnClickListener {
            listener?.onFollowerClick(item, bindingAdapterPosition)
        }
    }
}
