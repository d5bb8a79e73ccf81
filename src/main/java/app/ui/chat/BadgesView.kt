/*
 * View contract for a user's badge count, badge level and list of unlocked badges.
 */
package app.ui.chat

import app.base.BaseView
import com.vallevia.fishbowl.model.UserUnlockedBadges

interface BadgesView : BaseView {
    fun showBadgeCount(count: Int)
    fun showBadgeLevel(level: Int)
    fun showUnlockedBadges(badges: MutableList<UserUnlockedBadges>)
}
