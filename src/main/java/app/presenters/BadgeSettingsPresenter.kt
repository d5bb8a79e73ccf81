/*
 * Presenter for one bowl's badge settings screen: it turns the bowl's server badges into a
 * sectioned list for the view and sends badge toggles to the backend. bindBowl stores the bowl,
 * then subscribes to a stream over its user badges. Each badge is sorted into working lists, and
 * when the stream ends finishBadgeList builds the sections and calls view.showBadges. The toggle
 * callback sends a select or deselect request, then updates the cached badge and posts
 * BOWL_CHANGED. Both callbacks read bowl, so bindBowl must run before they fire.
 */
package app.presenters

import app.api.ApiProvider
import app.dravetra.buildRequest
import app.postfeed.BasePresenter
import app.support.getBadgeGroup
import app.support.getBadgeInfo
import app.support.getBadgesForBowl
import app.tracking.events.ScreenEvent
import app.ui.chat.BadgeAdapterView
import app.util.unlockBadgeForBowl
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.Badge
import com.vallevia.fishbowl.model.BadgeAdapterTitle
import com.vallevia.fishbowl.model.BadgeSectionTitle
import com.vallevia.fishbowl.model.BadgeStatic
import com.vallevia.fishbowl.model.BadgeTypeEnum
import com.vallevia.fishbowl.model.BadgesAdapterSealed
import com.vallevia.fishbowl.model.UserBadges
import com.vallevia.fishbowl.model.network.bowls.BackendBowl
import com.vallevia.fishbowl.tracking.analytics.AnalyticsEvent
import com.vallevia.fishbowl.tracking.analytics.AnalyticsProperty
import app.events.BusEvent
import app.events.EventBus
import app.events.EventType
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.Locale

class BadgeSettingsPresenter(private val view: BadgeAdapterView) : BasePresenter(view) {
    /**
     * Holds an empty BackendBowl until bindBowl replaces it, so a callback fired earlier would use
     * that empty bowl's id.
     */
    var bowl: BackendBowl = BackendBowl()
        private set

    override fun onStart2() {
    }

    /**
     * Sends a select event for the badge settings screen, with the badge type lowercased and
     * whether it is shown.
     */
    private val trackingCallback: (BadgeTypeEnum, Boolean) -> Unit = { badgeTypeEnum: BadgeTypeEnum, isEnabled ->
        ScreenEvent.forBowl(AnalyticsEvent.BADGE_SETTINGS, bowl).run {
            builder().putString(AnalyticsProperty.BADGE_TYPE, badgeTypeEnum.name.lowercase(Locale.ENGLISH))
                    .putBoolean(AnalyticsProperty.BADGE_DISPLAY, isEnabled)
            track(AnalyticsProperty.SELECT.name.lowercase(Locale.ENGLISH))
        }
    }
    /**
     * Reorders the view's (type, toggle) arguments to match requestBadgeUpdate.
     */
    private val toggleCallback: (BadgeTypeEnum, Boolean) -> Unit = { bte, isToggleOn ->
        requestBadgeUpdate(isToggleOn, bte)
    }

    fun getToggleCallback(): (BadgeTypeEnum, Boolean) -> Unit {
        return toggleCallback
    }

    fun getTrackingCallback(): (BadgeTypeEnum, Boolean) -> Unit {
        return trackingCallback
    }

    fun bindBowl(bowl: BackendBowl) {
        this.bowl = bowl
        trackBadgesScreen()
        // A null badge list counts as empty, so the view still gets its titles and any locked
        // section.
        subscribe(buildBadgeList(this.bowl.userBadges ?: ArrayList()))
        unlockBadgeForBowl(this.bowl)
    }

    /**
     * allBadges starts with every type from getBadgesForBowl, and types shown as user badges are
     * removed. For bowl types A, B and C, with server badge B active, hidden and ungrouped,
     * userBadges becomes the title plus an enabled B, and A and C stay in allBadges.
     */
    private fun buildBadgeList(serverBadges: ArrayList<UserBadges>): Observable<UserBadges> {
        val badgesStatic: ArrayList<BadgesAdapterSealed> = ArrayList()
        val allBadges: ArrayList<BadgeTypeEnum> = ArrayList()
        val userBadges: ArrayList<BadgesAdapterSealed> = ArrayList()
        userBadges.add(BadgeSectionTitle(R.string.rewarded_badge))
        getBadgesForBowl(bowl).forEach { bte: BadgeTypeEnum ->
            allBadges.add(bte)
        }
        // Visible types become static entries. Hidden types are added only while still in
        // allBadges, so a type already listed through its group is skipped.
        val collector: (UserBadges) -> Unit = { bdg: UserBadges ->
            if (bdg.badgeType.getBadgeInfo().visible) {
                badgesStatic.add(BadgeStatic(bdg.badgeType, 0))
            } else if (allBadges.contains(bdg.badgeType)) {
                val groupedBadges = getBadgeGroup(bdg.badgeType)?.second
                if (groupedBadges != null) {
                    // Each group member gets a row, and only the member matching this server badge
                    // can be enabled.
                    for (grodupBadgeType in groupedBadges) {
                        userBadges.add(Badge(grodupBadgeType, modelType = 1,
                                enabled = (grodupBadgeType == bdg.badgeType && bdg.active)))
                        allBadges.remove(grodupBadgeType)
                    }
                } else {
                    userBadges.add(Badge(bdg.badgeType, modelType = 1,
                            enabled = bdg.active))
                    allBadges.remove(bdg.badgeType)
                }
            }
        }
        return Observable.fromIterable(serverBadges)
                .doOnNext(collector)
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally {
                    finishBadgeList(badgesStatic, allBadges, userBadges)
                }
    }

    private fun finishBadgeList(badgesStatic: ArrayList<BadgesAdapterSealed>, allBadges: ArrayList<BadgeTypeEnum>, userBadges: ArrayList<BadgesAdapterSealed>) {
        badgesStatic.add(BadgeAdapterTitle(R.string.tap_a_badge_to_view_description))
        val newTypes = toBadgeItems(allBadges)
        // userBadges always starts with its section title, so a size of one means it holds no
        // badges.
        if (userBadges.size > 1) { // has items other than the title
            badgesStatic.addAll(userBadges)
        }
        if (newTypes.size > 0) {
            newTypes.add(0, BadgeSectionTitle(R.string.locked_badges, R.drawable.lock_18))
            badgesStatic.addAll(newTypes)
        }
        var showCouncilSection = !badgesStatic.isEmpty()
        // The council section shows only if a static entry of type COUNCIL_MEMBER was collected.
        showCouncilSection = showCouncilSection && badgesStatic.any { it is BadgeStatic && it.badgeType == BadgeTypeEnum.COUNCIL_MEMBER }
        view.showBadges(badgesStatic, showCouncilSection)
    }

    private fun toBadgeItems(allBadges: ArrayList<BadgeTypeEnum>): ArrayList<BadgesAdapterSealed> {
        // Visible types are left out here because they already appear as static entries.
        val newbadgeTypes: ArrayList<BadgeTypeEnum> = allBadges.filter { !it.getBadgeInfo().visible }.toCollection(ArrayList())
        return newbadgeTypes.map { Badge(it, modelType = 2) }.toCollection(ArrayList<BadgesAdapterSealed>())
    }

    // region post new badge selection to backend
    private fun requestBadgeUpdate(toggle: Boolean, bte: BadgeTypeEnum) {
        val badge = Badge(bte)
        // The request body is a Badge carrying only its type.
        val obs = when (toggle) {
            true -> ApiProvider.getFishbowlAPI().selectActiveBadge(bowl.id, badge)
            false -> ApiProvider.getFishbowlAPI().deselectActiveBadge(bowl.id, badge)
        }
        buildRequest {
            submit(obs)
            // Local state is changed only after the request is done, by setting active on the
            // first cached badge of this type to the toggle value.
            onDone = {
                this@BadgeSettingsPresenter.bowl.userBadges?.apply {
                    firstOrNull { it.badgeType == bte }?.let { userBadge ->
                        this.indexOf(userBadge).let {
                            userBadge.active = toggle
                            // The found object was changed in place, so writing it back at its own
                            // index keeps that same entry.
                            if (it != -1) this[it] = userBadge
                        }
                        // The change event is posted only when the cache holds a badge of this
                        // type.
                        EventBus.getInstance().post(BusEvent(EventType.BOWL_CHANGED, this@BadgeSettingsPresenter.bowl))
                    }
                }
            }
        }
    }
    // endregion

    private fun trackBadgesScreen() {
        // Tracked on every bindBowl call.
        ScreenEvent.forBowl(AnalyticsEvent.BADGE_SETTINGS, bowl).track()
    }
}
