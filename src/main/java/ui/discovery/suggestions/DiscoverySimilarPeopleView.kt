/*
 * Shows a scrollable column of suggested bowls for one discovery section, using a
 * GarbeFenViewModel created for that section name. The view model's bowls list starts as shimmer
 * placeholders, which the column shows until real SuggestedBowlModel items arrive. On each resume,
 * the loaded bowls are passed to a separate ExploreBowlsViewModel that every SuggestedBowlView row
 * shares. PagingHandler asks for another page whenever no load is in progress.
 */
package ui.discovery.suggestions

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.lifecycle.Lifecycle
import app.discover.bowls.ExploreBowlsViewModel
import app.ui.components.PagingHandler
import app.ui.components.SuggestedBowlView
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.ui.ShimmerModel
import com.vallevia.fishbowl.model.ui.SuggestedBowlModel
import com.vallevia.fishbowl.ui.activities.onboarding.components.OnLifecycleEvent as LifeCycleObservable
import ui.bowls.BowlListItemShimmer

@Composable
fun DiscoverySimilarPeopleView(sectionName: String) {
    // Wrapped in remember so the view model, and the first-page request its init starts, is
    // created once rather than on every recomposition.
    val viewModel by remember { mutableStateOf(GarbeFenViewModel(sectionName)) }
    DiscoverySimilarPeopleViewContent(viewModel)
}

@Composable
private fun DiscoverySimilarPeopleViewContent(viewModel: GarbeFenViewModel) {
    val listState = rememberLazyListState()
    val bowls by viewModel.bowls.observeAsState(emptyList())
    val loading by viewModel.loading.observeAsState(false)
    val bowlsViewModel by remember { mutableStateOf(ExploreBowlsViewModel()) }

    LifeCycleObservable { _, event ->
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                // Shimmer placeholders are filtered out so only real bowls are passed; while the
                // first page is still loading, this list is empty.
                bowlsViewModel.setTrendingBowls(bowls.filterIsInstance<SuggestedBowlModel>().map { e -> e.bowl })
            }
            else -> {}
        }
    }

    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        state = listState,
        contentPadding = PaddingValues(horizontal = dimensionResource(R.dimen.margin_5)),
        verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.margin_5)),
    ) {
        // Each row shows either a shimmer placeholder or a bowl view; any other UiModel type shows
        // nothing.
        items(bowls) { item ->
            when (item) {
                is ShimmerModel -> BowlListItemShimmer()
                is SuggestedBowlModel -> SuggestedBowlView(bowl = item.bowl, viewModel = bowlsViewModel)
                else -> {}
            }
        }
    }

    // The paging callback requests the next page, but skips the request while the loading flag is
    // set.
    PagingHandler(listState, 1) {
        if (!loading) viewModel.loadSimilarBowls()
    }
}
