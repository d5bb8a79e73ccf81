/*
 * Renders a trending-bowls screen: a gradient header holding a day/week/month tab row, above a
 * paged list of bowl suggestions. A DiscoverAllViewModel built from discoveryType supplies the
 * list and loading flags through LiveData. The selected tab index goes to its setMode, and
 * reaching the end of the list calls fetchBowls. On each resume, the bowls currently shown are
 * copied into a separate ExploreBowlsViewModel, which every SuggestedBowlView row also receives.
 */
package discovery

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.lifecycle.Lifecycle
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.ui.ShimmerModel
import com.vallevia.fishbowl.model.ui.SuggestedBowlModel
import com.vallevia.fishbowl.ui.activities.onboarding.components.OnLifecycleEvent as LifeCycleObservableEffect
import com.vallevia.fishbowl.ui.activities.onboarding.components.showSpinner
import app.discover.bowls.ExploreBowlsViewModel
import app.ui.components.FishbowlTabRow
import app.ui.components.PagingHandler as LoadMoreEffect
import app.ui.components.SuggestedBowlView
import ui.bowls.BowlListItemShimmer

@Composable
fun DiscoveryGarbeFenView(discoveryType: String) {
    val listState = rememberLazyListState()
    val context = LocalContext.current
    // The remember has no key, so the view model is built once per composition; a different
    // discoveryType on a later recomposition does not replace it.
    val viewModel =
        remember { mutableStateOf(DiscoverAllViewModel(discoveryType)) }
    // Starts as an empty list, so the LazyColumn shows no rows until the LiveData first emits.
    val trendingBowls =
        viewModel.value.models.observeAsState(initial = listOf())
    val exploreBowlsViewModel = remember { mutableStateOf(ExploreBowlsViewModel()) }
    val isLastPage = viewModel.value.loading.observeAsState(false)
    val isLoading = viewModel.value.enabled.observeAsState(false)

    // The spinner follows the enabled LiveData and stays hidden until it emits true.
    showSpinner(isLoading.value)
    val selectedTab = remember { mutableStateOf(0) }
    // Only SuggestedBowlModel entries are forwarded, so shimmer placeholders are dropped; for
    // example [Shimmer, Suggested(a), Suggested(b)] becomes [a, b].
    LifeCycleObservableEffect { _, event ->
        if (event == Lifecycle.Event.ON_RESUME) {
            exploreBowlsViewModel.value.setTrendingBowls(
                trendingBowls.value.filterIsInstance<SuggestedBowlModel>()
                    .map { it.bowl })
        }
    }
    Column(modifier = Modifier.fillMaxWidth()) {
        Box(
            modifier = Modifier.background(
                brush = Brush.horizontalGradient(
                    listOf(MaterialTheme.colors.primary, MaterialTheme.colors.primaryVariant)
                ),
                shape = RoundedCornerShape(
                    topStart = dimensionResource(R.dimen.size_20),
                    topEnd = dimensionResource(R.dimen.size_20)
                )
            )
        ) {

            // The tab index follows the order of the tabs list (0 day, 1 week, 2 month), and the
            // same index is passed to setMode; the first tab starts selected.
            FishbowlTabRow(selectedTab = selectedTab,
                modifier = Modifier.padding(
                    vertical = dimensionResource(R.dimen.margin_15),
                    horizontal = dimensionResource(R.dimen.margin_20)
                ),
                tabs = arrayListOf(context.getString(R.string.day), context.getString(R.string.week), context.getString(R.string.month)),
                onSelected = { index -> viewModel.value.setMode(index) })
        }
        LazyColumn(
            modifier = Modifier.fillMaxWidth(),
            state = listState,
            verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.margin_5))
        ) {
            items(trendingBowls.value) {
                // Model types other than the two handled here still take an item slot in the list
                // but draw nothing.
                when (it) {
                    is SuggestedBowlModel -> SuggestedBowlView(
                        bowl = it.bowl,
                        viewModel = exploreBowlsViewModel.value,
                        index = 1
                    )

                    is ShimmerModel -> BowlListItemShimmer()
                    else -> {

                    }
                }
            }
        }
        // Requests the next page when the end of the list is reached, unless the last page is already loaded
        LoadMoreEffect(listState, 1) {
            // The guard reads the view model's loading LiveData; while that is true, reaching the
            // end of the list does not call fetchBowls.
            if (!isLastPage.value) viewModel.value.fetchBowls()
        }
    }
}
