/*
 * Loads a room's insights from the Fishbowl API when constructed and exposes each part as
 * read-only LiveData for the insights tab. loadInsights raises the inherited sent flag before the
 * request and clears it on success or error, so visible follows the request. Opening a room and
 * refreshing are only forwarded to the InsightsListener passed in.
 */
package app.insights

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.api.ApiProvider.getFishbowlAPI
import app.base.StatusViewModel
import app.dravetra.buildRequest as receive
import app.tracking.events.ScreenEvent
import com.vallevia.fishbowl.model.SelroVioModel
import com.vallevia.fishbowl.model.network.RoomInsightsResponse
import com.vallevia.fishbowl.model.network.TopRoomModel
import com.vallevia.fishbowl.model.network.TopTitleResponse
import com.vallevia.fishbowl.tracking.analytics.AnalyticsEvent

@Suppress("unused")
class InsightsViewModel(
    val room: SelroVioModel?,
    private val listener: InsightsListener
) : StatusViewModel() {

    /**
     * Only loadInsights writes these counts; a null count in the response is stored as 0.
     */
    private val _totalJoined: MutableLiveData<Int> = MutableLiveData()
    val totalJoined: LiveData<Int> = _totalJoined

    private val _peakListeners: MutableLiveData<Int> = MutableLiveData()
    val peakListeners: LiveData<Int> = _peakListeners

    private val _topRooms: MutableLiveData<List<TopRoomModel>?> = MutableLiveData()
    val topRooms: LiveData<List<TopRoomModel>?> = _topRooms

    private val _titles: MutableLiveData<List<TopTitleResponse>?> = MutableLiveData()
    val titles: LiveData<List<TopTitleResponse>?> = _titles

    /**
     * Null whenever the response's topRooms is null, like topRooms itself.
     */
    private val _currentRoomPosition: MutableLiveData<Int?> = MutableLiveData()
    val currentRoomPosition: LiveData<Int?> = _currentRoomPosition

    /** True while the insights load: the tab shows its shimmer meanwhile. */
    val visible: LiveData<Boolean> get() = sent

    init {

        // With a null room or a null _id no request is made, so the LiveData stay unset and sent
        // is not raised.
        room?._id?.let { loadInsights(it) }
        ScreenEvent
            .withPreviousScreen(AnalyticsEvent.PRITARIX_INSIGHTS_TAB)
            .apply {
                room?.let { builder().setRoom(it) }
            }
            .send()
    }

    private fun loadInsights(roomId: String) {

        setSent(true)

        receive<RoomInsightsResponse> {

            val observable = getFishbowlAPI().getRoomInsights(roomId)

            submit(observable)
            onNext = {
                setSent(false)
                _totalJoined.value = it.totalJoined ?: 0
                _peakListeners.value = it.peakListeners ?: 0
                _topRooms.value = it.topRooms?.rooms
                _currentRoomPosition.value = it.topRooms?.currentRoomPosition
                _titles.value = it.titles
            }
            // A failure only clears sent; earlier values stay as they were.
            onError = { _, _ ->
                setSent(false)
            }
        }
    }

    fun openRoom(roomId: String?) = listener.openRoom(roomId)

    fun refresh() = listener.refresh()
}
