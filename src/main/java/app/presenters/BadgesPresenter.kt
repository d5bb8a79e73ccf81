/*
 * Shows the user the badges newly unlocked in every bowl of the session and reports each one to
 * the backend. loadBadges builds the list once, starts the timed reporting calls and then hands
 * the same list to the view. updateButtonText switches the pager button between next and done as
 * the user moves through the badges.
 */
package app.presenters

import app.api.ApiProvider
import app.postfeed.BasePresenter
import app.support.getBadgeInfo
import app.tracking.events.ScreenEvent
import app.ui.chat.BadgesView
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.BadgeTypeRequest
import com.vallevia.fishbowl.model.UserUnlockedBadges
import com.vallevia.fishbowl.tracking.analytics.AnalyticsEvent
import io.reactivex.Observable
import session.UserSessionManager
import java.util.concurrent.TimeUnit

class BadgesPresenter(private val view: BadgesView) : BasePresenter(view) {

    override fun onStart2() {
        ScreenEvent.withPreviousScreen(AnalyticsEvent.BADGE_UNLOCK).track()
    }

    /**
     * Only the last position gets done. For example, with size 3, position 2 shows done and
     * positions 0 and 1 show next.
     */
    fun updateButtonText(size: Int, position: Int) {
        view.showBadgeCount(
            if (size - 1 == position) R.string.done else R.string.next
        )
    }

    /**
     * A bowl whose userBadges is null is skipped. A badge is kept only when it is new and its
     * badge info has a titleRes other than -1.
     */
    private fun collectUnlockedBadges(): ArrayList<UserUnlockedBadges> {
        val array = arrayListOf<UserUnlockedBadges>()

        UserSessionManager.getInstance().bowls.forEach { bowl ->
            bowl.userBadges?.let {
                it.forEach {
                    if (it.newBadge) {
                        val badgeInfo = it.badgeType.getBadgeInfo()
                        if (badgeInfo.titleRes != -1) { array.add(UserUnlockedBadges(bowl, it)) }
                    }
                }
            }
        }

        return array
    }

    private fun startBadgeCycle(badges: ArrayList<UserUnlockedBadges>) {
        // intervalRange emits the indexes 0 to size-1: the first at once, then one every 500 ms.
        // Three badges give calls at 0, 500 and 1000 ms. An empty list emits nothing and
        // completes. The stream is handed to subscribe, so it only runs there.
        Observable.intervalRange(0, badges.size.toLong(), 0, 500, TimeUnit.MILLISECONDS)
            .flatMap { position ->
                val badge = badges[position.toInt()]
                ApiProvider.getFishbowlAPI().trackBadgeTutorialEnd(
                    badge.bowl.id,
                    BadgeTypeRequest(badge.userBadge.badgeType)
                )
            }.also { subscribe(it) }
    }

    /**
     * The reporting calls start before the view receives the list and the count, and all three use
     * the same list.
     */
    fun loadBadges() {
        val unlockedBadges = collectUnlockedBadges()
        startBadgeCycle(unlockedBadges)
        view.showUnlockedBadges(unlockedBadges)
        view.showBadgeLevel(unlockedBadges.size)
    }
}
