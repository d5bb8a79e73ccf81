package app.presenter

import app.api.ApiProvider
import app.base2.ObservableSubscriber
import app.dravetra.buildRequest
import app.events.BusEvent
import app.events.EventBus
import app.events.EventType
import app.tracking.events.BowlEvent
import app.view.BowlMembersView
import com.vallevia.fishbowl.model.ServerResponse
import com.vallevia.fishbowl.model.User
import com.vallevia.fishbowl.model.UserIdRequest
import com.vallevia.fishbowl.model.network.bowls.BackendBowl
import com.vallevia.fishbowl.tracking.analytics.AnalyticsEvent
import com.vallevia.fishbowl.tracking.analytics.AnalyticsProperty

class DraveTraRequestPresenter(val view: BowlMembersView) : ObservableSubscriber() {
    var bowl: BackendBowl? = null
    private var user: User? = null

    fun approve() {
        // Without a user, or a user with no id, no request is made and the progress indicator
        // never shows.
        user ?: return
        val userId = user!!.userId ?: return

        view.setProgressVisible(true)
        buildRequest<ServerResponse> {
            // The bowl id may be null here; it is passed through unchecked.
            submit(ApiProvider.getFishbowlAPI()
                .approveJoinRequest(bowl?.id, UserIdRequest(userId)))
            onNext = {
                // Tracking is skipped when no bowl is set, but the bus event is still posted.
                bowl?.let {
                    trackBowlAction(it, AnalyticsProperty.BOWL_JOIN_APPROVE)
                }
                // Listeners receive the bowl and user as a pair; either side of the pair may be
                // null.
                EventBus.getInstance().post(BusEvent(EventType.USER_REQUEST_APPROVED, bowl to user))
                view.setProgressVisible(false)
                view.onBackPressed()
            }
            // On failure the screen stays open and no bus event is posted.
            onError = { _, _ -> view.setProgressVisible(false) }
        }
    }

    fun dismiss() {
        user ?: return
        val userId = user!!.userId ?: return

        view.setProgressVisible(true)
        buildRequest<ServerResponse> {
            submit(ApiProvider.getFishbowlAPI()
                .dismissJoinRequest(bowl?.id, UserIdRequest(userId)))
            onNext = {
                bowl?.let {
                    trackBowlAction(it, AnalyticsProperty.BOWL_JOIN_DENY)
                }
                EventBus.getInstance().post(BusEvent(EventType.USER_REQUEST_DISMISSED, bowl to user))
                view.setProgressVisible(false)
                view.onBackPressed()
            }
            onError = { _, _ -> view.setProgressVisible(false) }
        }
    }

    /**
     * A null user still binds the view, and points fall back to 0.
     */
    fun setUser(user: User?) {
        this.user = user
        view.showProfile(user, null)
        view.showThingsInCommon(user)
        view.updateLoveScore(user?.points ?: 0)
    }

    private fun trackBowlAction(bowl: BackendBowl, event: AnalyticsProperty,
                                count: Int = 1) {
        // Sends the event tagged with the bowl settings screen; count defaults to 1 for a single
        // approve or deny.
        BowlEvent.createWithScreen(event, bowl, AnalyticsEvent.BOWL_SETTINGS)
            .apply { builder().putLong("count", count.toLong()) }
            .send()

    }
}
