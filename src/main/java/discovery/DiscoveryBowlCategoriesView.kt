/*
 * Renders a bowl category list in Compose from a remembered GarbeFenViewModel built from the given
 * SeeAllData. Its models and loading LiveData are observed as state. Shimmer models draw
 * placeholder rows, and suggested bowls draw list items that share one ExploreBowlsViewModel. On
 * resume a lifecycle callback passes the shown bowls to that view model, and PagingHandler asks
 * for more bowls as the list nears its end.
 */
package discovery

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.SeeAllData
import com.vallevia.fishbowl.model.ui.ShimmerModel
import com.vallevia.fishbowl.model.ui.SuggestedBowlModel
import com.vallevia.fishbowl.ui.activities.onboarding.components.OnLifecycleEvent as LifeCycleObservable
import ui.bowls.BowlListItemShimmer
import app.ui.components.SuggestedBowlView as BowlListItem
import app.ui.components.PagingHandler
import app.discover.bowls.ExploreBowlsViewModel

@Composable
fun DiscoveryBowlCategoriesView(data: SeeAllData) {
    val listState = rememberLazyListState()
    // Remembering the view model keeps the same instance across recompositions, so its init fetch
    // is not repeated on every recomposition.
    val viewModel by remember {
        mutableStateOf(GarbeFenViewModel(data))
    }
    // The observeAsState defaults give an empty list and a false loading flag until the LiveData
    // emits.
    val models = viewModel.models.observeAsState(listOf())
    val isLoading = viewModel.loading.observeAsState(false)
    val bowlsViewModel by remember { mutableStateOf(ExploreBowlsViewModel()) }
    // On resume, hand the currently shown bowls to the explore view model
    val onLifeCycle = { _: LifecycleOwner, event: Lifecycle.Event ->
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                // Only SuggestedBowlModel entries carry bowls, so shimmers are filtered out. A
                // resume before the first batch arrives passes an empty list.
                bowlsViewModel.setTrendingBowls(
                    models.value.filterIsInstance<SuggestedBowlModel>().map { it.bowl }
                )
            }
            else -> Unit
        }
    }
    LifeCycleObservable(onLifeCycle)
    LazyColumn(
        modifier = Modifier
            .fillMaxWidth()
            .padding(dimensionResource(R.dimen.margin_5)),
        state = listState,
        verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.margin_5))
    ) {
        items(models.value) { model ->
            when (model) {
                is ShimmerModel -> BowlListItemShimmer()
                is SuggestedBowlModel -> {
                    BowlListItem(
                        model.bowl,
                        bowlsViewModel
                    )
                }
            }
        }
    }
    // The guard skips a fetch while loading is true. GarbeFenViewModel sets loading to true after
    // an empty batch, so paging stops once the backend returns nothing more.
    PagingHandler(listState = listState, threshold = 1) {
        if (!isLoading.value)
            viewModel.fetchBowls()
    }
}
