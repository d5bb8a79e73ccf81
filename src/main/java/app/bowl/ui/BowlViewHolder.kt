/*
 * Binds a BackendBowl into a row through view binding and sets every child view on each bind, so a
 * recycled row keeps nothing from its last item. The lock and grey-name rules come from
 * subscriptionType. The click handler is set inside bind and holds the bound item, while the
 * position is read from adapterPosition when the row is tapped.
 */
package app.bowl.ui

import android.graphics.Typeface
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import app.databinding.UserBowlHolderBinding
import app.json.adapters.AppDate
import app.prefs.Prefs
import app.support.getBadgeInfo
import app.ui.holders.BindingViewHolder
import app.ui.holders.ItemCallback
import app.util.findUserBadge
import app.util.getColorWithContext
import app.util.loadBowlIcon
import app.util.onClick
import app.util.setVisible
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.network.bowls.BackendBowl
import com.vallevia.fishbowl.model.network.bowls.numberOfUnreadMessages
import com.vallevia.fishbowl.model.network.bowls.wasOpened

class BowlViewHolder(
    private val binding: UserBowlHolderBinding,
    private val listener: ItemCallback<BackendBowl>?
) : BindingViewHolder<BackendBowl, UserBowlHolderBinding>(binding) {

    /**
     * Read at construction, before any bind greys the name, so the original colour list can be
     * restored for rows that are not type 3.
     */
    private val nameColors = binding.nameText.textColors

    private fun selectTypeface(isOpened: Boolean): Typeface? {
        return if (isOpened) ResourcesCompat.getFont(itemView.context, R.font.avenir_medium)
        else ResourcesCompat.getFont(itemView.context, R.font.avenir_demi)
    }

    override fun bind(item: BackendBowl) {
        with(binding) {
            // Example: subscriptionType 2 shows the lock but keeps the normal name colour; 3 shows
            // the lock and greys the name; null or any other value does neither.
            val isSubscriptionTypeTwo = item.subscriptionType == 2
            val isSubscriptionTypeThree = item.subscriptionType == 3
            coverImage.loadBowlIcon(item)
            mutedIcon.apply {
                setVisible(item.pushesState?.types?.pushEnabled() == false)
            }
            lockedIcon.apply { setVisible(isSubscriptionTypeTwo || isSubscriptionTypeThree) }
            dateText.text =
                item.bowlState?.lastUpdateDate?.let { AppDate(it).getTimeAgo() }
            nameText.apply {
                text = item.name
                // Type 3 greys the name; other rows get back the colour the row was inflated with.
                if (isSubscriptionTypeThree) {
                    setTextColor(R.color.grey4.getColorWithContext(context))
                } else {
                    setTextColor(nameColors)
                }
            }
            nameText.text = item.name
            lastMessageText.apply {
                // A pending join request outranks the last message and gets two lines; with
                // neither, the text view is hidden.
                if (item.pendingJoinRequests == true) {
                    visibility = View.VISIBLE
                    text = context.getString(R.string.membership_pending_review)
                    maxLines = 2
                } else {
                    if (item.bowlState?.lastMessage.isNullOrEmpty()) {
                        visibility = View.GONE
                    } else {
                        visibility = View.VISIBLE
                        text = item.bowlState?.lastMessage
                        maxLines = 1
                    }
                }
            }
            lastMessageText.typeface = selectTypeface(item.wasOpened)
            unreadMessageText.apply {
                // A missing pref counts as true, so counts stay hidden until first_session is
                // saved as false; a zero count also hides the view.
                if (!Prefs.getBoolean("first_session", true)) {
                    val numberOfUnreadMessages = item.numberOfUnreadMessages
                    text = numberOfUnreadMessages.toString()
                    setVisible(numberOfUnreadMessages > 0)
                } else {
                    visibility = View.GONE
                }
            }
            activeBadgeIcon.apply {
                val bowlBadge = item.findUserBadge(includeInactive = true)
                // Visibility depends only on a badge being found, so a badge type with no info
                // shows the view with whatever image it last had.
                bowlBadge?.badgeType?.getBadgeInfo()?.run {
                    setImageResource(backgroundRes)
                }
                setVisible(bowlBadge != null)
            }
            // Set again on every bind so the lambda holds the current item; adapterPosition is
            // read at tap time and is RecyclerView.NO_POSITION while the row has no adapter
            // position.
            root.onClick {
                listener?.onItemAt(item, adapterPosition)
            }
            pendingIcon.isVisible = item.pendingJoinRequests == true
        }
    }
}
