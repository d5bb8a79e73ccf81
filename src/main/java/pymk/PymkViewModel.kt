/*
 * Holds the PymkResponse passed at construction and exposes it read-only as LiveData. Creating the
 * model records one screen-view analytics event for the PYMK screen, with the previous screen
 * attached.
 */
package pymk

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.vallevia.fishbowl.model.PymkResponse
import com.vallevia.fishbowl.tracking.analytics.AnalyticsEvent
import app.tracking.events.ScreenEvent

class PymkViewModel(pymkResponse: PymkResponse) : ViewModel() {
    private val pymkResponseData =
        MutableLiveData<PymkResponse>(pymkResponse)

    val pymkResponse: LiveData<PymkResponse> = pymkResponseData

    init {
        ScreenEvent.withPreviousScreen(AnalyticsEvent.OB_PYMK).track()
    }
}
