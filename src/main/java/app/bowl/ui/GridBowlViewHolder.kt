/*
 * Binds one bowl tile in a grid: its icon, name, mute, lock, pending and unread indicators, and a
 * row of badges. The badges come from the bowl's user badges plus suggested ones. bindView does
 * all the work and can be called directly to rebind. A click on the tile reports the wrapper model
 * and a click on the badge indicator reports the bowl, each with the adapter position.
 */
package app.bowl.ui

import android.view.View
import androidx.core.view.isVisible
import app.databinding.MeTabBowlGridBinding
import app.prefs.Prefs
import app.support.getBadgesForBowl
import app.support.isRankedBadge
import app.support.getBadgeRank
import app.support.getBadgeTier
import app.ui.holders.BindingViewHolder
import app.util.getThemeColor
import app.util.isSubscriptionTypeThree
import app.util.loadBowlIcon
import app.util.setClickListener
import app.util.setVisible
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.Badge
import com.vallevia.fishbowl.model.UserBadges
import com.vallevia.fishbowl.model.network.bowls.numberOfUnreadMessages
import com.vallevia.fishbowl.model.ui.GridBowlModel

class GridBowlViewHolder(
    private val binding: MeTabBowlGridBinding,
    private val listener: BowlListener?
) : BindingViewHolder<GridBowlModel, MeTabBowlGridBinding>(binding) {

    /**
     * Captured once from the inflated layout so the expired colour can be undone when the holder
     * is reused for another bowl.
     */
    private val nameColors = binding.bowlNameText.textColors

    override fun bind(item: GridBowlModel) {
        bindView(item)
    }

    fun bindView(bowlWrapper: GridBowlModel) {
        val bowl = bowlWrapper.bowl
        binding.bowlImage.loadBowlIcon(bowl)
        val muteSettings = bowl.pushesState?.types
        val subscriptionType = bowl.subscriptionType
        val lockedBowl = subscriptionType == 2
        val expiredBowl = bowl.isSubscriptionTypeThree
        setVisible(binding.mutedIcon, muteSettings?.pushEnabled() == false)
        setVisible(binding.lockedOverlay, lockedBowl)
        binding.bowlNameText.text = bowl.name

        // Expired bowls take the expired colour; others get back the colour the row was inflated
        // with.
        if (expiredBowl)
            binding.bowlNameText.setTextColor(
                binding.bowlNameText.context.getThemeColor(
                    R.attr.bowlTextExpired
                )
            )
        else binding.bowlNameText.setTextColor(nameColors)

        val unreadCountView = binding.unreadCountText
        // Unread counts stay hidden while the first_session flag is true or unset.
        if (!Prefs.getBoolean("first_session", true)) {
            // Counts are capped, so 150 unread messages show as 99.
            val unreadCount =
                if (bowl.numberOfUnreadMessages < 100) bowl.numberOfUnreadMessages
                else 99
            unreadCountView.text = unreadCountView.context.getString(
                R.string.unread_msg_format,
                unreadCount
            )
            setVisible(unreadCountView, unreadCount > 0)
        } else {
            unreadCountView.visibility = View.GONE
        }

        // Badge order is the active badge first, then ranked badges by descending tier without the
        // top one, then the rest by rank. With ranked tiers 1, 3 and 2, sorting gives 3, 2, 1, and
        // only 2 and 1 are added.
        val badges = mutableListOf<Badge>()
        val userBadges = bowl.userBadges?.toMutableList() ?: mutableListOf()
        val activeBadge = userBadges.find { it.active }
        activeBadge?.let { badges.add(Badge(it.badgeType, 0)) }
        activeBadge?.let { userBadges.remove(it) }
        val partitions = userBadges.partition { it.badgeType.isRankedBadge() }
        val rankedBadges =
            partitions.first.sortedWith(BadgeRankComparator()).drop(1).map { Badge(it.badgeType) }
        badges.addAll(rankedBadges)
        val otherBadges = partitions.second
            .sortedWith(BadgeOrderComparator())
            .map { Badge(it.badgeType) }
        badges.addAll(otherBadges)
        // Suggestions compare against the first ranked badge in the unsorted list, not the
        // highest. With no ranked badge the threshold is -1, and badges without a tier are never
        // suggested.
        if (badges.size <= 3) {
            // Ranked badges of the bowl not shown yet whose tier is above the first ranked user badge
            val suggestedBadges =
                getBadgesForBowl(bowl).filter {
                    (!badges.any { existingBadge -> existingBadge.badgeType == it } && it.isRankedBadge() && (getBadgeTier(it)
                        ?.let { tier -> tier > (getBadgeTier(partitions.first.getOrNull(0)?.badgeType) ?: -1) } ?: false))
                }
            badges.addAll(suggestedBadges.map { Badge(it, 2) })
        }
        binding.badgesIndicator.setBadges(badges)
        binding.root.setClickListener {
            listener?.onItemAt(bowlWrapper, bindingAdapterPosition)
        }
        binding.badgesIndicator.setClickListener {
            listener?.onBowlClick(bowl, bindingAdapterPosition)
        }
        // A null flag hides the icon just as false does.
        binding.pendingIcon.isVisible = bowl.pendingJoinRequests == true
    }

    /**
     * Orders other badges by ascending getBadgeRank.
     */
    class BadgeOrderComparator : Comparator<UserBadges> {
        override fun compare(bOne: UserBadges, bTwo: UserBadges) =
            compareValues(getBadgeRank(bOne.badgeType), getBadgeRank(bTwo.badgeType))
    }

    /**
     * The arguments are swapped to give descending tiers; a null tier sorts last.
     */
    class BadgeRankComparator : Comparator<UserBadges> {
        override fun compare(bOne: UserBadges, bTwo: UserBadges) =
            compareValues(getBadgeTier(bTwo.badgeType), getBadgeTier(bOne.badgeType))
    }
}
