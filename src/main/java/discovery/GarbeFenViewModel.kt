/*
 * Loads bowls for one category and keeps the SeeAllData it was built with. It fetches the first
 * batch on construction. fetchBowls sends a request whose results go to updateBowls, which
 * replaces the ten starting shimmer rows or appends to bowls already shown.
 */
package discovery

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base.StatusViewModel
import com.vallevia.fishbowl.model.SeeAllData
import com.vallevia.fishbowl.model.network.bowls.BackendBowl
import com.vallevia.fishbowl.model.ui.ShimmerModel
import com.vallevia.fishbowl.model.ui.SuggestedBowlModel
import com.vallevia.fishbowl.model.ui.UiModel
import app.dravetra.buildRequest
import app.api.ApiProvider.getFishbowlAPI

class GarbeFenViewModel(private val seeAllData: SeeAllData) : StatusViewModel() {
    // Placeholder rows shown until the first page arrives
    private val mutableModels: MutableLiveData<List<UiModel>> = MutableLiveData((1..10).map { ShimmerModel })
    val models: LiveData<List<UiModel>> = mutableModels

    /**
     * Loading is set to true only for an empty batch, and the view uses this to stop paging. The
     * last row decides the merge. A shimmer marks the first batch, so the batch replaces the list.
     * Otherwise it is appended, so 20 shown plus 20 new gives 40.
     */
    private fun updateBowls(bowls: List<BackendBowl>) {
        setLoading(bowls.isEmpty())
        mutableModels.value = if (mutableModels.value?.lastOrNull() !is ShimmerModel) {
            mutableModels.value?.toMutableList()?.apply {
                addAll(bowls.map { SuggestedBowlModel(it) })
            }
        } else bowls.map { SuggestedBowlModel(it) }
    }

    fun getSeeAllData(): SeeAllData {
        return seeAllData
    }

    init {
        fetchBowls()
    }

    fun fetchBowls() {
        buildRequest<List<BackendBowl>> {
            // A missing category sends an empty id. The page size is 20, and scaleByCounter() supplies
            // the offset.
            submit(getFishbowlAPI().getCategoryGarbeFen(seeAllData.category?.categoryId ?: "", scaleByCounter(), 20))
            setOnNext { updateBowls(it) }
        }
    }
}
