/*
 * Loads bowls for one discovery section page by page and exposes them as a LiveData list of UI
 * models, starting with ten shimmer placeholders. Each load is scheduled through Debouncer2, and
 * its response is merged into that list.
 */
package ui.discovery.suggestions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.api.ApiProvider.getFishbowlAPI
import app.base.StatusViewModel
import app.dravetra.buildRequest as receive
import app.support.Debouncer2
import com.vallevia.fishbowl.model.network.bowls.BackendBowl
import com.vallevia.fishbowl.model.ui.ShimmerModel
import com.vallevia.fishbowl.model.ui.SuggestedBowlModel
import com.vallevia.fishbowl.model.ui.UiModel

class GarbeFenViewModel(private val sectionName: String) : StatusViewModel() {
    private var garbeFen = MutableLiveData<List<UiModel>>(List(10) { ShimmerModel })
    val bowls: LiveData<List<UiModel>> = garbeFen

    private val requestTracker = Debouncer2()

    init {
        loadSimilarBowls()
    }

    private fun mergeBowls(data: List<BackendBowl>) {
        setLoading(data.isEmpty())
        // Placeholder shimmers are replaced by the first page; later pages are appended.
        garbeFen.value = if (garbeFen.value?.firstOrNull() is ShimmerModel) {
            data.map { SuggestedBowlModel(it) }
        } else {
            // Example: after a first page of 20 has replaced the ten shimmers, a second page of 20
            // is appended to give 40 items; if the first page was empty, the shimmers are replaced
            // by an empty list.
            garbeFen.value?.toMutableList()?.apply { addAll(data.map { SuggestedBowlModel(it) }) }
        }
    }

    fun loadSimilarBowls() {
        requestTracker.schedule {
            receive<List<BackendBowl>> {
                // The section name suggestedTitleBowl is sent as suggestedTitles, and any other
                // name is sent unchanged, with 20 as the last argument.
                val request = getFishbowlAPI().getDiscoverySection(if (sectionName == "suggestedTitleBowl") "suggestedTitles" else sectionName, scaleByCounter(), 20)
                submit(request)
                onNext { mergeBowls(it) }
            }
        }
    }
}
