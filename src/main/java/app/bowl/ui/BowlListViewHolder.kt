/*
 * Binds a BackendBowl into a list row, looking up each child view by id on every bind after the
 * base holder's own bind runs. The lock icon, the name colour and the arrow all depend on whether
 * the bowl id is empty, so a row with an empty id reads as locked. Taps are wired through
 * onBeforeBind. At tap time the listener reads getItem() instead of keeping the bowl passed to
 * bind, so a recycled row reports the item it now holds.
 */
package app.bowl.ui

import android.graphics.Typeface
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import app.adapters.BowlsAdapter
import app.json.adapters.AppDate
import app.prefs.Prefs
import app.support.getBadgeInfo
import app.util.findUserBadge
import app.util.getColorWithContext
import app.util.isSubscriptionTypeThree
import app.util.loadBowlIcon
import app.util.setVisible
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.R.id as ViewIds
import com.vallevia.fishbowl.model.network.bowls.BackendBowl
import com.vallevia.fishbowl.model.network.bowls.numberOfUnreadMessages
import com.vallevia.fishbowl.model.network.bowls.wasOpened

class BowlListViewHolder(itemView: View,
                         private val actionListener: BowlsAdapter.BowlActionListener?) :
    BackendBowlViewHolder(itemView) {

    /**
     * Read once at construction, before any bind greys the name, so rows that stop being locked
     * can go back to the colour list they were inflated with.
     */
    private val nameColors = itemView.findViewById<TextView>(ViewIds.bowl_name_tv).textColors

    private fun selectTypeface(isOpened: Boolean): Typeface? {
        return if (isOpened) ResourcesCompat.getFont(itemView.context, R.font.avenir_medium)
        else ResourcesCompat.getFont(itemView.context, R.font.avenir_demi)
    }

    override fun bind(backendBowl: BackendBowl) {
        super.bind(backendBowl)
        itemView.findViewById<ImageView>(ViewIds.bowl_cover_iv).loadBowlIcon(backendBowl)
        itemView.findViewById<ImageView>(ViewIds.muted_icon_iv).apply {
            // Shown only when pushEnabled() returns false; a null pushesState or types gives null
            // rather than false, so the muted icon stays hidden.
            setVisible(backendBowl.pushesState?.types?.pushEnabled() == false)
        }
        itemView.findViewById<TextView>(ViewIds.bowl_date_tv).text =
            backendBowl.bowlState?.lastUpdateDate?.let { AppDate(it).getTimeAgo() }

        itemView.findViewById<ImageView>(ViewIds.locked_iv).apply {
            // A non-empty id with isSubscriptionTypeThree false hides the lock; an empty id or a
            // true result shows it, the same cases that grey the name below.
            visibility = if (backendBowl.id.isNotEmpty() && !isSubscriptionTypeThree(backendBowl))
                View.GONE
            else
                View.VISIBLE
        }
        itemView.findViewById<TextView>(ViewIds.bowl_name_tv).apply {
            text = backendBowl.name
            // Locked bowls grey the name; other rows get back the colour the row was inflated with.
            if (backendBowl.id.isEmpty() || isSubscriptionTypeThree(backendBowl)) {
                setTextColor(R.color.grey4.getColorWithContext(context))
            } else {
                setTextColor(nameColors)
            }
        }
        itemView.findViewById<ImageView>(ViewIds.arrow).apply {
            // INVISIBLE rather than GONE keeps the arrow's space, so rows with an empty id still
            // lay out like the others.
            visibility = if (backendBowl.id.isEmpty()) View.INVISIBLE else View.VISIBLE
        }
        itemView.findViewById<TextView>(ViewIds.bowl_last_message_tv).apply {
            // A pending join request outranks the last message and allows two lines; with neither,
            // the text view is hidden.
            if (backendBowl.pendingJoinRequests == true) {
                visibility = View.VISIBLE
                text = context.getString(R.string.membership_pending_review)
                maxLines = 2
            } else {
                if (backendBowl.bowlState?.lastMessage.isNullOrEmpty()) {
                    visibility = View.GONE
                } else {
                    visibility = View.VISIBLE
                    text = backendBowl.bowlState?.lastMessage
                    maxLines = 1
                }
            }
        }
        itemView.findViewById<TextView>(ViewIds.bowl_last_message_tv).typeface =
            selectTypeface(backendBowl.wasOpened)

        itemView.findViewById<TextView>(ViewIds.unread_messages_tv).apply {
            // A missing pref counts as true, so unread counts stay hidden until first_session is
            // stored as false; a count of zero also hides the view.
            if (!Prefs.getBoolean("first_session", true)) {
                val numberOfUnreadMessages = backendBowl.numberOfUnreadMessages
                text = numberOfUnreadMessages.toString()
                setVisible(numberOfUnreadMessages > 0)
            } else {
                visibility = View.GONE
            }
        }
        itemView.findViewById<ImageView>(ViewIds.bowl_badge_iv).apply {
            val bowlBadge = backendBowl.findUserBadge(includeInactive = true)

            // Visibility depends only on a badge being found, so a badge type with no info leaves
            // the view shown with whatever image it had.
            bowlBadge?.badgeType?.getBadgeInfo()?.run {
                setImageResource(backgroundRes)
            }
            setVisible(bowlBadge != null)
        }
        itemView.findViewById<ImageView>(ViewIds.pending_icon_iv).apply {
            visibility = if (backendBowl.pendingJoinRequests == true) View.VISIBLE else View.GONE
        }
    }

    /**
     * Each call replaces the row's previous listener. A tap before any item is set, or with a null
     * actionListener, does nothing.
     */
    fun attachClickListener() {
        itemView.setOnClickListener {
            getItem()?.let {
                actionListener?.onBowlClick(it)
            }
        }
    }

    override fun onBeforeBind() {
        attachClickListener()
    }
}
