/*
 * Uses a retryable request as a timer. After the given number of seconds, it disposes the
 * presenter's posts channel and sends impressions with a screen-change trigger.
 */
package app.explore

import app.dravetra.RetryableRequest
import com.vallevia.fishbowl.tracking.analytics.SessionEventTrigger
import java.util.concurrent.TimeUnit
import io.reactivex.Observable

class DelayedReceiver(private val delay: Long,
                      private val presenter: FeedPresenter) : (RetryableRequest<Boolean>) -> Unit {

    override fun invoke(request: RetryableRequest<Boolean>) {
        scheduleDelay(request)
    }

    private fun scheduleDelay(request: RetryableRequest<Boolean>) {
        // Observable.just(true) emits a single value. The handler below ignores that value and
        // acts only on its arrival.
        request.submitDelayed(delay, TimeUnit.SECONDS, Observable.just(true))
        request.setOnNext { bool: Boolean ->
                presenter.postsChannel?.dispose()
                // Clearing the field after disposing it leaves the presenter with no channel
                // reference.
                presenter.postsChannel = null
                presenter.sendImpressions(SessionEventTrigger.SCREEN_CHANGE)
            }
    }

}
