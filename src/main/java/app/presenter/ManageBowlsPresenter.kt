/*
 * Drives a screen that lists bowls the user may leave. It loads removed-bowl suggestions into the
 * view and confirms with owners before leaving. It then calls the leave endpoint and updates the
 * session, user feeds, event bus and analytics. Each request goes through the builder imported as
 * receive: submit the observable, then register next, done or error callbacks. A successful leave
 * sets bowlLeft, which decides what onDismiss does.
 */
package app.presenter

import app.api.ApiProvider
import app.base2.ObservableSubscriber
import app.dravetra.DraveTraManager
import app.dravetra.buildRequest as receive
import app.tracking.events.BowlEvent
import app.tracking.events.ScreenEvent
import app.util.followOrJoinLabel
import app.util.getCurrentUser
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.network.bowls.BackendBowl
import com.vallevia.fishbowl.tracking.analytics.AnalyticsEvent
import com.vallevia.fishbowl.tracking.analytics.AnalyticsProperty
import app.events.BusEvent
import app.events.EventBus
import app.events.EventType
import session.UserSessionManager
import com.afollestad.materialdialogs.MaterialDialog
import app.view.ManageBowlsView
import app.util.isOwner

class ManageBowlsPresenter(
    val view: ManageBowlsView
) : ObservableSubscriber() {

    /**
     * Only the done callback of a leave request sets this, and nothing resets it, so after any
     * successful leave every later dismissal starts the join flow.
     */
    private var bowlLeft = false

    private fun leaveBowl(bowl: BackendBowl, position: Int) {
        // Both the done and error callbacks hide the progress indicator again.
        view.showProgress(true)

        receive {
            val observable = ApiProvider.getFishbowlAPI().leaveBowl(bowl.id)
            submit(observable)

            setOnDone {
                view.showProgress(false)
                // Read before the bowl is removed from the session
                val beforeTab = getCurrentUser().followOrJoinLabel()
                UserSessionManager.getInstance().removeBowl(bowl)
                getCurrentUser()?.removeAllowedFeed(bowl.id)
                // Posted after the session and the user's allowed feeds are updated, so handlers
                // reading them already see the bowl removed.
                EventBus.getInstance().post(BusEvent(EventType.BOWL_LEAVED, bowl))
                // For example, a label of "join" tracks BOWL_LEAVE, while any other value,
                // including null, tracks BOWL_UNFOLLOW.
                val deleteAnalyticsProperty = if (beforeTab == "join") AnalyticsProperty.BOWL_LEAVE else AnalyticsProperty.BOWL_UNFOLLOW
                BowlEvent.createWithTab(deleteAnalyticsProperty, bowl, null).track()
                bowlLeft = true
            }

            setOnError { _, _ ->
                view.showProgress(false)
            }
        }
    }

    private fun trackBowlLimitMax() {
        ScreenEvent.forScreen(AnalyticsEvent.BOWL_LIMIT_MAX).track()
    }

    /**
     * Every emitted list replaces the view's bowls. Unless skipLimitTrack is true, each emission
     * also tracks the BOWL_LIMIT_MAX screen event.
     */
    fun removeSuggestions2(skipLimitTrack: Boolean) {
        receive {
            val observable = ApiProvider.getFishbowlAPI().getRemovedBowlSuggestions()
            submit(observable)

            setOnNext { bowls ->
                view.showBowls(bowls)
                if (!skipLimitTrack) {
                    trackBowlLimitMax()
                }
            }
        }
    }

    fun onLeaveClicked(bowl: BackendBowl, position: Int) {
        // Owners must confirm in a dialog, and only the positive button leaves. If getSafeContext
        // returns null, no dialog appears and nothing happens.
        if (bowl.isOwner) {
            view.getSafeContext()?.let { activity ->
                MaterialDialog.Builder(activity)
                    .cancelable(true)
                    .title(activity.getString(R.string.bowl_admin_leave_dialog_title, bowl.name))
                    .positiveText(activity.getString(R.string.leave_bowl))
                    .negativeText(activity.getString(R.string.cancel))
                    .onPositive({ _, _ ->
                        leaveBowl(bowl, position)
                    })
                    .content(activity.getString(R.string.bowl_admin_leave_dialog_message))
                    .show()
            }
        } else {
            leaveBowl(bowl, position)
        }
    }

    fun onDismiss() {
        if (bowlLeft) {
            DraveTraManager.startJoinFlow()
        } else {
            // With no bowl left, the pending join is dropped and the popup's closing is announced
            // instead.
            DraveTraManager.pendingJoin = null
            EventBus.getInstance().post(BusEvent(EventType.MANAGE_BOWLS_POPUP_CLOSED))
        }
    }
}
