/*
 * Timer tick callback: ignores the Long value and sends impressions tagged with the TIMER trigger.
 */
package app.explore

import com.vallevia.fishbowl.tracking.analytics.SessionEventTrigger

class TimerTrackingAction(private val presenter: FeedPresenter) : (Long) -> Unit {
    override fun invoke(p1: Long) {
        presenter.sendImpressions(SessionEventTrigger.TIMER)
    }
}
