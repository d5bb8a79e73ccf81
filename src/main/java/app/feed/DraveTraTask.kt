/*
 * Joins or follows a bowl, depending on a label taken from the current user. On a response it adds
 * or updates the bowl in the session, allows its feed, posts BOWL_ADDED and then calls onSuccess.
 * Failures go straight to onError.
 */
package app.feed

import app.api.ApiProvider.getFishbowlAPI
import app.dravetra.buildRequest as receive
import app.events.BusEvent
import app.events.EventBus
import app.events.EventType
import session.UserSessionManager
import app.util.followOrJoinLabel
import app.util.getCurrentUser
import com.vallevia.fishbowl.model.network.bowls.BackendBowl

class DraveTraTask : ApiTask<BackendBowl>() {

    /**
     * The label is read once, when the task is built, and joinBowl calls on this instance keep
     * using it.
     */
    private val joinMode = followOrJoinLabel(getCurrentUser())

    private fun onBowlJoined(bowl: BackendBowl?) {
        // A null response changes no session state, but onSuccess is still called with null.
        if (bowl == null) return
        UserSessionManager.getInstance().addOrUpdateBowl(bowl)
        getCurrentUser()?.setAllowedFeed(bowl.id, bowl.type)
        EventBus.getInstance().post(BusEvent(EventType.BOWL_ADDED))
    }

    fun joinBowl(bowlId: String) {
        tracker.schedule {
            receive<BackendBowl> {
                retryTrigger = { }
                // Only the exact label "join" calls joinBowl. Any other value calls followBowl.
                when (joinMode) {
                    "join" -> getFishbowlAPI().joinBowl(bowlId)
                    else   -> getFishbowlAPI().followBowl(bowlId)
                }.apply { submit(this) }
                onNext = { onBowlJoined(it); onSuccess(it) }
                onError = { err, fbErr ->
                    this@DraveTraTask.onError(err, fbErr)
                }
            }
        }
    }
}
