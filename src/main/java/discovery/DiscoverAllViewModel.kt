package discovery

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base.StatusViewModel
import com.vallevia.fishbowl.model.DiscoverAllDef
import com.vallevia.fishbowl.model.network.bowls.BackendBowl
import com.vallevia.fishbowl.model.ui.ShimmerModel
import com.vallevia.fishbowl.model.ui.SuggestedBowlModel
import com.vallevia.fishbowl.model.ui.UiModel
import app.support.Debouncer2
import app.dravetra.buildRequest
import app.tracking.events.ScreenEvent
import app.api.ApiProvider.getFishbowlAPI

class DiscoverAllViewModel(private val discoveryType: String) : StatusViewModel() {
    private var page = 1

    // Placeholder rows shown while a page is loading
    private val shimmerModels: List<UiModel> by lazy { (1..10).map { ShimmerModel } }

    private val mutableModels: MutableLiveData<List<UiModel>> =
        MutableLiveData(shimmerModels)
    val models: LiveData<List<UiModel>> = mutableModels

    private val requestRunner = Debouncer2()

    init {
        fetchBowls()
    }

    private fun updateBowls(bowls: List<BackendBowl>) {
        // Loading stays true after an empty page, so paging stops until setMode resets the list.
        setLoading(bowls.isEmpty())
        // A list ending in a shimmer row has just been reset, so the new page replaces the
        // placeholders instead of being appended after them.
        mutableModels.value = if (mutableModels.value?.lastOrNull() !is ShimmerModel) {
            mutableModels.value?.toMutableList()?.apply {
                addAll(bowls.map { SuggestedBowlModel(it) })
            }
        } else bowls.map { SuggestedBowlModel(it) }
    }

    fun fetchBowls() {
        // Requests go through the debouncer, so rapid scroll or mode changes coalesce into fewer
        // requests.
        requestRunner.schedule {
            buildRequest<List<BackendBowl>> {
                submit(
                    getFishbowlAPI().getDiscoveryBowls(discoveryType, scaleByCounter(), 20, page)
                )
                onNext = { updateBowls(it) }
            }
        }
    }

    /**
     * Modes 0 and 1 map to pages 1 and 2; any other value maps to 3.
     */
    fun setMode(mode: Int) {
        page = when (mode) {
            0 -> 1
            1 -> 2
            else -> 3
        }
        // Restoring placeholders and resetting the counter makes the next response replace the
        // list from the start.
        mutableModels.value = shimmerModels
        resetCounter()
        fetchBowls()
        openScreen()
    }

    private fun openScreen() {
        ScreenEvent.forScreen(
            DiscoverAllDef.getScreenByDiscoveryType(discoveryType)
        ).track()
    }
}
