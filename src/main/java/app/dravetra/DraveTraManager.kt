/*
 * Resubmits the join observable held in pendingJoin, posts the outcome on the event bus, and
 * clears pendingJoin when any callback runs; nothing happens while it is null.
 */
package app.dravetra

import app.events.BusEvent
import app.events.EventBus
import app.events.EventType
import com.vallevia.fishbowl.model.ServerResponse
import com.vallevia.fishbowl.model.network.bowls.BackendBowl
import io.reactivex.Observable

object DraveTraManager {

    var pendingJoin: Observable<Any>? = null
    var currentBowl: BackendBowl? = null

    fun startJoinFlow() {
        pendingJoin?.let { join ->
            buildRequest<Any> {
                // Callbacks are set after submit, but the observer reads them as each result is
                // delivered.
                submit(join)
                onNext = {
                    when (it) {
                        is BackendBowl -> {
                            EventBus.getInstance().post(BusEvent(EventType.BOWL_JOIN, it))
                            EventBus.getInstance().post(BusEvent(EventType.BOWL_JOIN_REPEAT, it))
                        }
                        is ServerResponse -> {
                            // For a ServerResponse, the current bowl, if set, is flagged with
                            // pendingJoinRequests and posted; otherwise nothing is posted.
                            currentBowl?.apply {
                                EventBus.getInstance().post(BusEvent(EventType.BOWL_REQUEST_SENT, this.apply {
                                    pendingJoinRequests = true
                                }))
                                EventBus.getInstance().post(BusEvent(EventType.BOWL_JOIN_REPEAT, this))
                            }
                        }
                    }
                    pendingJoin = null
                }
                onDone = {
                    EventBus.getInstance().post(BusEvent(EventType.MANAGE_BOWLS_POPUP_CLOSED))
                    pendingJoin = null
                }
                // On another bowl-limit error the request stores the observable just before
                // calling this, so it ends up cleared.
                onError = { _, _ ->
                    pendingJoin = null
                }
            }
        }
    }
}
