package app.bowl.ui

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.view.View
import android.widget.ImageView
import app.databinding.CurrentFeedBinding
import app.dialogs.BadgeDialog
import app.support.ScreenUtils
import app.support.getBadgeInfo
import app.ui.holders.BindingViewHolder
import app.ui.holders.ItemCallback
import app.prefs.Prefs
import app.util.ViewUtils
import app.util.findUserBadge
import app.util.getThemeColor
import app.util.isSubscriptionTypeThree
import app.util.loadBowlIcon
import app.util.showInCurrentActivity
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.BadgeTypeEnum
import com.vallevia.fishbowl.model.UserBadges
import com.vallevia.fishbowl.model.network.bowls.BackendBowl
import com.vallevia.fishbowl.model.network.bowls.numberOfUnreadMessages
import session.UserSessionManager

class UserBowlViewHolder(private val binding: CurrentFeedBinding, private val mode: Int, private val listener:ItemCallback<BackendBowl>?) : BindingViewHolder<BackendBowl, CurrentFeedBinding>(binding) {
    override fun bind(item: BackendBowl) {
        bindFeed(item, mode)
    }

    private fun onFeedClick(feed: BackendBowl, view: View) {
        listener?.onItemAt(feed, adapterPosition)
    }

    private fun adjustWidth() {
        val params = binding.container.layoutParams

        // The width changes only from five bowls upward; with fewer, the layout width is left as
        // it is.
        if (UserSessionManager.getInstance().bowls.size >= 5) {
            val width = ScreenUtils.getScreenWidth() / 5
            // Sizes the cell to a fifth of the screen plus an eighth of that fifth. Example: on a
            // 1080px screen, 216 + 27 = 243px.
            params.width = width + width / MAX_FEEDS_PER_ROW
        }
    }

    private fun bindBadges(bowl: BackendBowl) {
        val badgeIcon: ImageView = binding.badgeIcon
        val userBadges = bowl.findUserBadge(true)

        // Verified company response badges never get an icon; the visibility check below applies
        // the same rule.
        if (userBadges?.badgeType != BadgeTypeEnum.VERIFIED_COMPANY_RESPONSE && userBadges != null) {
            userBadges.badgeType?.run {
                getBadgeInfo(this)?.let { badgeIcon.setImageResource(it.strokeRes) }
            }
        }
        ViewUtils.setVisible(badgeIcon, userBadges != null && userBadges.badgeType != BadgeTypeEnum.VERIFIED_COMPANY_RESPONSE)
        // The listener is set even when the icon is hidden; a null badge or badge type opens no
        // dialog.
        badgeIcon.setOnClickListener {
            onBadgeClick(userBadges, bowl, it)
        }
    }

    private fun onBadgeClick(userBadges: UserBadges?, feed: BackendBowl, view: View) {
        userBadges?.badgeType?.run {
            BadgeDialog.newInstance(this, feed.id).showInCurrentActivity()
        }
    }

    @SuppressLint("SetTextI18n")
    private fun bindFeed(feed: BackendBowl, mode: Int) = with(binding) {
        currentFeedLogo.loadBowlIcon(feed)

        currentFeedName.apply {
            text = feed.name
            if(feed.isSubscriptionTypeThree) {
                setTextColor(context.getThemeColor(R.attr.bowlTextExpired))
            }
        }

        val pushesState = feed.pushesState
        val pushesTypes = pushesState?.types
        val isLockedIconVisible = feed.subscriptionType == 2
        ViewUtils.setVisible(lockedIcon, isLockedIconVisible)
        ViewUtils.setVisible(mutedIcon, pushesTypes != null && !pushesTypes.pushEnabled())

        unreadMsgCount.apply {
            // Unread counts show only in mode 0 and only once the "first_session" flag has been
            // stored as false.
            if (!Prefs.getBoolean("first_session", true) && mode == 0) {
                val unreadMsgsCount =
                        if (feed.numberOfUnreadMessages < 100) feed.numberOfUnreadMessages
                        else 99
                setText(context.getString(R.string.unread_msg_format, unreadMsgsCount))
                ViewUtils.setVisible(this, unreadMsgsCount > 0)
            } else {
                // GONE rather than INVISIBLE, so the badge frees its space.
                visibility = View.GONE
            }
        }

        // In mode 1 the name is bolded, activated and allowed two lines when selected. Nothing
        // here resets these values for the other modes, so a recycled view can keep them.
        if (mode == 1) {
            ViewUtils.setVisible(checkmarkIcon, feed.selected)
            currentFeedName.apply {
                isActivated = feed.selected
                this.typeface = if (feed.selected) Typeface.DEFAULT_BOLD else null
                maxLines = 2
            }
        }
        // Modes 0 and 1 never show badges, and only mode 0 resizes the cell.
        when(mode) {
            0 -> adjustWidth()
            2, 3 -> bindBadges(feed)
        }
        root.setOnClickListener { onFeedClick(feed, it) }
        // pendingJoinRequests is nullable; null counts as no pending requests.
        pendingIcon.visibility = if(feed.pendingJoinRequests == true) View.VISIBLE else View.GONE
    }

    companion object {
        private const val MAX_FEEDS_PER_ROW = 8
    }
}
