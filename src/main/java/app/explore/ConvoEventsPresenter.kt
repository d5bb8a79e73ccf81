/*
 * Sends a screen analytics event named by a convo list's listAnalyticsName and sends nothing when
 * that name is null; the start hook does nothing.
 */
package app.explore

import app.postfeed.BasePresenter
import app.tracking.events.ScreenEvent
import app.ui.callback.EmptyViewMarker
import com.vallevia.fishbowl.model.ConvoEvents
import com.vallevia.fishbowl.model.listAnalyticsName

class ConvoEventsPresenter(private val view: EmptyViewMarker) : BasePresenter(view) {
    override fun onStart2() = Unit

    fun trackListView(currentList: ConvoEvents) {
        currentList.listAnalyticsName?.let { ScreenEvent.forScreen(it).send() }
    }
}
