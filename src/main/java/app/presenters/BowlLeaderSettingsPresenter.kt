/*
 * Drives a SignView settings screen for a bowl's leader or verified-company-response badge.
 * bindBowl must run first: it sets the lateinit bowl, copies its badges, picks the matching badge
 * and fills the view for the given badge type. setBowlVisible and updateBadge each send one API
 * request. Their response handlers change the picked badge's flag only when the response reports
 * success, then write the badge back into the bowl and post BOWL_LEADER_SETTINGS_CHANGED.
 */
package app.presenters

import app.api.ApiProvider
import app.dravetra.buildRequest
import app.events.BusEvent
import app.events.EventBus
import app.events.EventType
import app.postfeed.BasePresenter
import app.prefs.AppPreferences
import app.support.getBadgeInfo
import app.tracking.events.ScreenEvent
import app.ui.chat.SignView
import app.util.getCurrentUser
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.Badge
import com.vallevia.fishbowl.model.BadgeTypeEnum
import com.vallevia.fishbowl.model.State
import com.vallevia.fishbowl.model.UserBadges
import com.vallevia.fishbowl.model.network.bowls.BackendBowl
import com.vallevia.fishbowl.tracking.analytics.AnalyticsEvent

class BowlLeaderSettingsPresenter(private val view: SignView) : BasePresenter(view) {

    /**
     * bindBowl appends to this list rather than replacing it.
     */
    private var badges: ArrayList<UserBadges> = ArrayList()
    /**
     * Stays null when no badge matches; the response handlers then change nothing and post no
     * event.
     */
    private var selectedBadge: UserBadges? = null
    private lateinit var bowl: BackendBowl

    fun setBowlVisible(isVisible: Boolean) {
        buildRequest {

            val stateRequest = ApiProvider.getFishbowlAPI().changeBowlLeaderVisibility(bowl.id, State(isVisible))
            submit(stateRequest)
            // Runs on every response, so the write-back and event happen even when success is
            // false.
            onNext = {
                if (it.success) {
                    selectedBadge?.visibleForEveryone = isVisible
                }
                updateBowlBadges()
            }
        }
    }

    fun bindBowl(bowl: BackendBowl, badgeType: BadgeTypeEnum) {
        this.bowl = bowl
        openLeaderSettings(bowl)
        this.badges.addAll(bowl.userBadges ?: ArrayList())

        // For badges [OTHER, VERIFIED_COMPANY_RESPONSE, BOWL_LEADER], this picks the verified one,
        // whatever badgeType was passed in.
        selectedBadge = badges.firstOrNull { it.badgeType == BadgeTypeEnum.BOWL_LEADER || it.badgeType == BadgeTypeEnum.VERIFIED_COMPANY_RESPONSE }

        val user = getCurrentUser()
        val type = AppPreferences.getInstance().signType

        if (badgeType == BadgeTypeEnum.BOWL_LEADER) {
            view.setSignRequired(true)
            view.setSignVisible(true)
        } else {
            view.setSignRequired(false)
            view.setSignVisible(false)
        }
        // Only the verified-response screen shows the user's company name; the leader screen gets
        // an empty string.
        val companyName = when (badgeType != BadgeTypeEnum.BOWL_LEADER) {
            true -> user?.companyDisplayName ?: ""
            else -> ""
        }
        view.showSignResult(getBadgeInfo(badgeType), companyName)
        view.setBadgeState(selectedBadge?.active ?: false, badgeType)
        if (badgeType == BadgeTypeEnum.BOWL_LEADER) {
            if (user != null) {
                view.showSignUser(user)
            }
            // The visibility switch mirrors the badge's visibleForEveryone flag, and is off when
            // there is no badge.
            view.setSignEnabled(selectedBadge?.visibleForEveryone ?: false)
        } else {
            view.showSignStep(R.drawable.ic_verified_user_grey_90)
            view.showSignLimit(R.string.verified_response_badge)
            view.showSignCount(R.string.a_verified_label_will_display_next_to_your_responses_in_this_bowl)
        }
        if (user != null) {
            view.showSignDetails(user, type, bowl.name ?: "")
        }
    }

    fun updateBadge(isActive: Boolean, badgeType: BadgeTypeEnum) {
        val badge = Badge(badgeType)
        // Picks the endpoint that turns this badge type on or off for the bound bowl.
        val observable = when (isActive) {
            true -> ApiProvider.getFishbowlAPI().selectActiveBadge(bowl.id, badge)
            else -> ApiProvider.getFishbowlAPI().deselectActiveBadge(bowl.id, badge)
        }
        buildRequest {
            submit(observable)
            onNext = {
                if (it.success) {
                    selectedBadge?.active = isActive
                }
                updateBowlBadges()
            }
        }
    }

    override fun onStart2() {
    }
    private fun openLeaderSettings(bowl: BackendBowl) {
        ScreenEvent.forBowlScreen(
                AnalyticsEvent.BOWL_LEADER_SETTINGS,
                bowl
        ).send()
    }

    // Writes the selected badge back into the bowl's badge list and broadcasts the change
    private fun updateBowlBadges() {
        val badgeIndex = badges.indexOfFirst {
            it.badgeType == BadgeTypeEnum.BOWL_LEADER || it.badgeType == BadgeTypeEnum.VERIFIED_COMPANY_RESPONSE
        }
        // An index of -1 means no leader or verified badge exists, so nothing is written or
        // broadcast.
        if (badgeIndex != -1) {
            selectedBadge?.let {
                // selectedBadge was found with the same predicate, so this puts it back in the
                // slot it came from.
                badges[badgeIndex] = it
                // The bowl now holds this presenter's own list, so later changes to badges also
                // show in bowl.userBadges.
                bowl.userBadges = badges
                EventBus.getInstance().post(BusEvent(EventType.BOWL_LEADER_SETTINGS_CHANGED, bowl))
            }
        }
    }
}
