/*
 * Binds a mutual bowl suggestion card with its cover, name, bucketed member and networking counts,
 * optional description and conditional networking row, with the actions container always hidden. A
 * tap either asks the listener to leave an already joined bowl or reports the item and its
 * position.
 */
package app.bowl.ui

import android.view.View
import com.vallevia.fishbowl.model.User
import com.vallevia.fishbowl.model.network.bowls.BackendBowl
import app.util.getCurrentUser
import app.util.isJoined
import app.util.loadBowlIcon
import app.util.visibleIf
import app.ui.holders.BindingViewHolder
import app.ui.holders.ItemCallback
import app.databinding.SuggestedBowlItemBinding

class MutualBowlViewHolder(
    private val binding: SuggestedBowlItemBinding,
    private val onMutualBowlListener: OnMutualBowlListener
) : BindingViewHolder<BackendBowl, SuggestedBowlItemBinding>(binding) {

    /**
     * A joined bowl goes to leaveBowl with fromDiscovery false; any other bowl goes to onItemAt
     * with its binding adapter position.
     */
    private fun onBowlClicked(bowl: BackendBowl, joined: Boolean) {
        if (joined) {
            onMutualBowlListener.leaveBowl(bowl, false)
        } else {
            onMutualBowlListener.onItemAt(bowl, bindingAdapterPosition)
        }
    }

    override fun bind(item: BackendBowl) {
        binding.apply {
            coverImage.loadBowlIcon(item)
            name.text = item.name
            // Counts above 50 show exactly; anything else shows the 1-50 bucket. So 51 shows 51,
            // while 50 or a null count shows 1-50.
            members.text = if ((item.numberOfUsers ?: 0) > 50) {
                item.numberOfUsers.toString()
            } else {
                "1-50"
            }
            networking.text = if (item.numberOfNetworkingUsers > 50) {
                item.numberOfNetworkingUsers.toString()
            } else {
                "1-50"
            }
            membersContainer.visibleIf(!item.hideNumberOfUsers)
            val showNetworkingAction = item.numberOfNetworkingUsers > 5 &&
                getCurrentUser()?.isDmDisable == false && item.type == User.FeedType.Bowl
            networkingContainer.visibleIf(showNetworkingAction)

            description.apply {
                visibleIf(!item.description.isNullOrEmpty())
                text = item.description
            }
            // Joined state is captured at bind time, so a tap uses it until the item is bound
            // again.
            val joined = item.isJoined
            actionsContainer.visibility = View.GONE
            root.setOnClickListener { onBowlClicked(item, joined) }
        }
    }

    interface OnMutualBowlListener : ItemCallback<BackendBowl> {
        fun leaveBowl(bowl: BackendBowl, fromDiscovery: Boolean)
    }
}
