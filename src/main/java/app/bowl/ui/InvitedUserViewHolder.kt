/*
 * Shows one invited user as an avatar with a sign style, a title built from the user's sign, and a
 * status label over a background shape. userRegistrationState 2 gives the verified text, the
 * purple5 colour and the filled oval. Any other value, null included, gives pending, grey4 and the
 * ring. Every view is set from the bound InvitedUserResponse alone.
 */
package app.bowl.ui

import app.databinding.ViewHolderInvitedUserBinding
import app.ui.holders.BindingViewHolder
import app.util.colorizeTheme
import app.util.getColorWithContext
import androidx.core.content.ContextCompat
import app.util.getSignHtmlPair
import app.util.userFromPostSign
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.InvitedUserResponse
import com.vallevia.fishbowl.model.SignType
import com.vallevia.fishbowl.model.User

class InvitedUserViewHolder(
    private val binding: ViewHolderInvitedUserBinding
) : BindingViewHolder<InvitedUserResponse, ViewHolderInvitedUserBinding>(binding) {

    override fun bind(item: InvitedUserResponse) {
        // An image url always picks FirstLastName; without one, a missing first or last name falls
        // back to Company. Example: no url, a first name and an empty last name give Company.
        val signType =
            when {
                !item.profileImageUrl.isNullOrEmpty() -> SignType.FirstLastName
                item.firstName.isNullOrEmpty() -> SignType.Company
                item.lastName.isNullOrEmpty() -> SignType.Company
                else -> SignType.FirstLastName
            }

        // Only the three fields the avatar uses are copied into a new User.
        val sh = User().apply {
            firstName = item.firstName
            lastName = item.lastName
            profileImageUrl = item.profileImageUrl
        }
        binding.vhIuAvatarIv.bindSignType(sh, signType)

        val statusResPair =
            if (item.userRegistrationState == 2) {
                Pair(R.string.verified, R.color.purple5)
            } else {
                Pair(R.string.pending, R.color.grey4)
            }

        // The title is cleared first and set only when the sign resolves to a user with a format
        // pair, so no old text from a recycled row remains.
        binding.vhIuInvitedUserTitleTv.text = ""
        // A null sign, a sign that gives no user, or a signType with no html pair all leave the
        // title empty.
        item.sign?.let { sign ->
            val userFromSign = userFromPostSign(sign)
            userFromSign?.let {
                it.getSignHtmlPair(sign.signType)?.run {
                    binding.vhIuInvitedUserTitleTv.text = binding.root.context.getString(first, second)
                        .colorizeTheme(binding.root.context)
                }
            }
        }

        binding.vhIuInvitedUserContainerLl.background =
            with(binding.root.context) {
                if (item.userRegistrationState == 2) {
                    ContextCompat.getDrawable(this, R.drawable.oval_grey5)
                } else {
                    ContextCompat.getDrawable(this, R.drawable.oval_ring_grey_5)
                }
            }

        with(binding.vhIuInvitedUserStatusTv) {
            setText(statusResPair.first)
            setTextColor(statusResPair.second.getColorWithContext(context))
        }
    }
}
