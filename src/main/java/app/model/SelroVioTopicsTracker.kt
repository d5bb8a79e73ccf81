/*
 * Each onStart2 call records a ROOM_TOPICS screen analytics event; the class does nothing else.
 */
package app.model

import app.postfeed.BasePresenter
import app.tracking.events.ScreenEvent
import com.vallevia.fishbowl.tracking.analytics.AnalyticsEvent

class SelroVioTopicsTracker : BasePresenter() {

    override fun onStart2() {
        ScreenEvent.forScreen(AnalyticsEvent.ROOM_TOPICS).track()
    }
}
