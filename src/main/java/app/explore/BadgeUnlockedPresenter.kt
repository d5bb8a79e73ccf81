/*
 * Shows an unlocked badge on a BowlPageView and logs a badge-description screen event.
 * showUnlockedBadge sends the bowl card, the badge info and the grouped badge info to the view in
 * that order, then passes the badge type and bowl to the private tracker.
 */
package app.explore

import app.postfeed.BasePresenter
import app.support.getBadgeInfo
import app.support.getBadgeInfoGroup
import app.tracking.events.ScreenEvent
import app.ui.callback.BowlPageView
import com.vallevia.fishbowl.model.BadgeTypeEnum
import com.vallevia.fishbowl.model.UserUnlockedBadges
import com.vallevia.fishbowl.model.network.bowls.BackendBowl
import com.vallevia.fishbowl.tracking.analytics.AnalyticsEvent
import com.vallevia.fishbowl.tracking.analytics.AnalyticsProperty
import java.util.Locale

class BadgeUnlockedPresenter(private val view: BowlPageView) : BasePresenter(view) {

    override fun onStart2() {
    }

    fun showUnlockedBadge(unlockedBadge: UserUnlockedBadges) {
        view.showBowlCard(unlockedBadge.bowl)
        val badgeType = unlockedBadge.userBadge.badgeType
        view.showSelectedBowl(getBadgeInfo(badgeType))
        // When getBadgeInfoGroup returns null, the view receives null content and page 0.
        getBadgeInfoGroup(badgeType).let { info ->
            view.showBowlPage(info?.second, info?.first ?: 0)
        }
        trackBadgeDescription(badgeType, unlockedBadge.bowl)
    }

    private fun trackBadgeDescription(bte: BadgeTypeEnum, bowl: BackendBowl?) {
        val event = ScreenEvent.forScreen(AnalyticsEvent.BADGE_DESCRIPTION)
        // Locale.ENGLISH keeps the lowercased enum name independent of the device locale, so the
        // tracked property value stays the same on every device.
        event.builder().putString(AnalyticsProperty.BADGE_TYPE, bte.name.lowercase(Locale.ENGLISH)).setBowl(bowl)
        event.track()
    }
}
