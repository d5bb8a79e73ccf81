/*
 * Fills a suggested bowl card with name, description, cover, member and networking counts, and a
 * join or follow button. Counts above 50 are shown exactly, and anything lower shows
 * FEW_USERS_COUNT. Taps on the preview text or the whole card report the item through onItemAt.
 * The action button reports the bowl through onBowlAction.
 */
package app.bowl.ui

import androidx.core.content.ContextCompat
import app.databinding.ExploreBowlHolderBinding as ItemSuggestedBowlBinding
import app.ui.holders.BindingViewHolder as BaseViewHolder
import app.util.followOrJoinLabel
import app.util.getCurrentUser
import app.util.isJoined
import app.util.loadBowlIcon
import app.util.setOnClick
import app.util.setVisible
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.User
import com.vallevia.fishbowl.model.network.bowls.BackendBowl
import com.vallevia.fishbowl.model.ui.SuggestedBowlModel

class SuggestedBowlViewHolder(
    private val binding: ItemSuggestedBowlBinding,
    private val listener: SuggestedBowlListener?,
) : BaseViewHolder<SuggestedBowlModel, ItemSuggestedBowlBinding>(binding) {
    override fun bind(item: SuggestedBowlModel) {
        binding.nameText.text = item.bowl.name
        binding.descriptionText.text = item.bowl.description
        binding.coverImage.loadBowlIcon(item.bowl)
        // A null member count is treated as 0. For example, 51 shows "51", while 50 or null shows
        // "1-50".
        binding.membersText.text = if ((item.bowl.numberOfUsers ?: 0) > 50) {
            item.bowl.numberOfUsers.toString()
        } else {
            FEW_USERS_COUNT
        }
        binding.networkingText.text = if (item.bowl.numberOfNetworkingUsers > 50) {
            item.bowl.numberOfNetworkingUsers.toString()
        } else {
            FEW_USERS_COUNT
        }
        binding.previewText.setOnClick {
            listener?.onItemAt(item, adapterPosition)
        }
        binding.root.setOnClick {
            listener?.onItemAt(item, adapterPosition)
        }
        // Shown only with more than 5 networking users, a current user whose DMs are not disabled,
        // and a bowl of type Bowl. A missing user hides it. Counts from 6 to 50 therefore show
        // "1-50".
        binding.networkingContainer.setVisible(
            item.bowl.numberOfNetworkingUsers > 5 &&
                    getCurrentUser()?.isDmDisable == false &&
                    item.bowl.type == User.FeedType.Bowl
        )

        binding.membersContainer.setVisible(!item.bowl.hideNumberOfUsers)

        bindJoinButton(item.bowl)
    }

    private fun bindJoinButton(bowl: BackendBowl) {
        with(binding.actionButtonText) {
            // Only the "join" label uses join, requested and joined wording. Any other label uses
            // follow and followed.
            val joinType = getCurrentUser().followOrJoinLabel()
            val isJoined = bowl.isJoined()
            val pendingJoinRequests = bowl.pendingJoinRequests == true
            text = if (joinType == "join") {
                if (isJoined || pendingJoinRequests) {
                    // Membership outranks a pending request, so a joined bowl reads "joined"
                    // either way. A pending request alone reads "requested", and neither reads
                    // "join".
                    if (isJoined && pendingJoinRequests) {
                        context.getString(R.string.joined)
                    } else if (isJoined) {
                        context.getString(R.string.joined)
                    } else {
                        context.getString(R.string.requested)
                    }
                } else {
                    context.getString(R.string.join)
                }
            } else {
                if (isJoined) context.getString(R.string.followed) else context.getString(R.string.follow)
            }
            setOnClickListener {
                listener?.onBowlAction(bowl, adapterPosition)
            }
            // The button is disabled and grey while a request is pending, even when the bowl also
            // reads "joined". Otherwise it is enabled with white text.
            isEnabled = pendingJoinRequests.not()
            val color = if (isEnabled) {
                R.color.white
            } else {
                R.color.grey4
            }
            setTextColor(ContextCompat.getColor(binding.actionButtonText.context, color))
        }
    }

    companion object {
        /**
         * Shown in place of any count of 50 or fewer.
         */
        const val FEW_USERS_COUNT = "1-50"
    }
}
