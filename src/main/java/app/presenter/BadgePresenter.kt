package app.presenter

import android.content.Intent
import android.os.Bundle
import app.api.ApiProvider
import app.api.ErrorHandlingObserver
import app.base2.ObservableSubscriber
import app.listener.BadgeListener
import app.navigation.Navigator
import app.support.getBadgeInfo
import app.tracking.events.ScreenEvent
import app.util.isJoinedById
import com.vallevia.fishbowl.model.BadgeTypeEnum
import com.vallevia.fishbowl.model.network.bowls.BackendBowl
import com.vallevia.fishbowl.tracking.analytics.AnalyticsEvent
import com.vallevia.fishbowl.tracking.analytics.AnalyticsProperty
import com.vallevia.fishbowl.ui.activities.BowlBadgesActivity
import com.vallevia.fishbowl.ui.activities.BowlLeaderSettingsActivity
import session.UserSessionManager
import java.util.Locale

class BadgePresenter(private val view: BadgeListener) : ObservableSubscriber() {

    /**
     * Tracks the badge view first, then updates the UI from the loaded bowl, or fetches the bowl
     * when it is not in the session.
     */
    fun showBadge(badge: BadgeTypeEnum, bowlId: String) {
        trackBadgeDescription(badge)
        val bowl = UserSessionManager.getInstance().findLoadedBowlById(bowlId) ?: run {
            // Need to fetch our bowl so we can update our UI
            return fetchBowlThenApply(badge, bowlId)
        }
        updateBadgeState(badge, bowl)
    }

    private fun updateBadgeState(badge: BadgeTypeEnum, bowl: BackendBowl) {
        view.bindBadgeInfo(badge.getBadgeInfo())
        // True only when the server lists a verified-company badge; a null badge list counts as
        // false.
        val hasVerifiedCompanyBadgeFromServer =
            bowl.userBadges?.any { badgeFromServer ->
                badgeFromServer.badgeType == BadgeTypeEnum.VERIFIED_COMPANY_RESPONSE
            } == true

        // A verified-company badge is applied only if the server confirms it; every other badge
        // type is applied unconditionally. showBadgeInfo runs in both cases.
        if(badge == BadgeTypeEnum.VERIFIED_COMPANY_RESPONSE && hasVerifiedCompanyBadgeFromServer ||
            badge != BadgeTypeEnum.VERIFIED_COMPANY_RESPONSE) {
            view.showBowlBadge(bowl, badge)
        }
    }

    private fun fetchBowlThenApply(badge: BadgeTypeEnum, bowlId: String) {
        val feedObservable = ApiProvider.getFishbowlAPI().getFeed(bowlId, false)
        subscribe(feedObservable, ErrorHandlingObserver({
            // A null feed response is ignored, so the badge info and badge are never updated for
            // this call.
            it?.let {
                updateBadgeState(badge, it)
            }
        }))
    }

    private fun trackBadgeDescription(badge: BadgeTypeEnum) {
        // Badge name is lowercased with a fixed English locale so the tracked value does not
        // change with the device language.
        ScreenEvent.forScreen(AnalyticsEvent.BADGE_DESCRIPTION)
            .apply { builder().putString(AnalyticsProperty.BADGE_TYPE, badge.name.lowercase(Locale.ENGLISH)) }
            .track()
    }

    fun openBadgeScreen(bowl: BackendBowl, badgeType: BadgeTypeEnum) {
        // Verified-company badges open leader settings with the badge type; all other types open
        // the bowl badges list.
        if (badgeType == BadgeTypeEnum.VERIFIED_COMPANY_RESPONSE) {
            val b = Bundle().apply {
                putSerializable("com.vallevia.fishbowl.ui.activities.extra_bowl_leader", bowl)
                putSerializable("com.vallevia.fishbowl.ui.activities.extra_badge_type", badgeType)
            }
            Navigator.getInstance().startActivity6(
                BowlLeaderSettingsActivity::class.java, b
            )
        } else {
            val badgeArgs = Bundle().apply {
                // Adds the bowl object to the arguments
                (putSerializable("com.vallevia.fishbowl.ui.activities.extra_bowl_badges", bowl))
            }
            Navigator.getInstance().startActivity6(
                BowlBadgesActivity::class.java, badgeArgs
            )
        }
    }

    fun openBowl(bowlId: String) {
        // If user is joined just move to feed screen else
        // show pre feed
        val isPreFeed = !isJoinedById(bowlId)
        // An unjoined user is sent to the pre-feed screen; SINGLE_TOP is passed through
        // categoryIds as given.
        Navigator.getInstance().openScreenWithFlags(
            bowlId, false, isPreFeed,
            intArrayOf(Intent.FLAG_ACTIVITY_SINGLE_TOP), false
        )
    }
}
