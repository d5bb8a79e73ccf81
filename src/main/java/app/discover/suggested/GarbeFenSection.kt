/*
 * Builds one view model from the bowls first passed in and reuses it across recompositions, then
 * shows a suggested-bowls header over a horizontally scrolling row whose cards all share that view
 * model and use one dimension for both side padding and gaps.
 */
package app.discover.suggested

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import app.discover.bowls.ExploreBowlsViewModel
import app.util.onShown
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.network.bowls.BackendBowl
import ui.bowls.DiscoveryBowlView
import ui.sectionheader.SectionHeaderResource

/**
 * The suggested bowls of the discovery modules as a row of bowl cards; each card shown is reported
 * to onBowlImpressed.
 */
@Composable
fun GarbeFenSection(bowls: List<BackendBowl>, onBowlImpressed: ((BackendBowl) -> Unit)? = null) {
    // With no keys, remember keeps the first view model even when a later call passes a different
    // list, while the cards below follow the new list.
    val viewModel = remember { ExploreBowlsViewModel(bowls) }
    Column(modifier = Modifier.fillMaxWidth()) {
        SectionHeaderResource(R.string.suggested_bowls)
        LazyRow(
            contentPadding = PaddingValues(horizontal = dimensionResource(R.dimen.margin_5)),
            horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.margin_5))
        ) {
            // Cards are keyed by position; an empty list leaves only the header, and a null
            // callback reports nothing.
            items(bowls) { bowl ->
                DiscoveryBowlView(bowl, viewModel, modifier = Modifier.onShown { onBowlImpressed?.invoke(bowl) })
            }
        }
    }
}
