/*
 * Renders a room's media links as a lazy list driven by two LiveData streams from LinksViewModel:
 * the link list and a loading flag. The flag starts true, so the first composition shows ten
 * shimmer placeholders. Once it turns false, the list shows one LinkContent row per link, or a
 * single text when there are no links. Reads go through the private State extensions at the
 * bottom, and reading State.value during composition makes the screen recompose whenever either
 * LiveData emits.
 */
package app.links.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import app.ui.components.LinkContent
import app.ui.components.StringResSizedText
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.ScheduledRoomMediaSource
import com.valentinilk.shimmer.shimmer

@Composable
fun LinksView(viewModel: LinksViewModel) {
    // Until the LiveData delivers a value, the initial empty list is used, so the first frame does
    // not wait on the request.
    val links = viewModel.mediaLinksLive.observeAsState(emptyList())
    // Starting at true keeps the empty message from flashing before the first response: an empty
    // list with loading true still goes to the LazyColumn branch.
    val isLoading = viewModel.sentLiveData.observeAsState(true)

    // The empty message shows only when both conditions hold. For example, an empty list with
    // loading false gives EmptyView, while loading true always falls through to the list, even
    // with no links.
    if (links.getSources().isEmpty().and(!isLoading.isLoading())) {
        EmptyView()
    } else {
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(
                    horizontal = dimensionResource(R.dimen.margin_20),
                    vertical = dimensionResource(R.dimen.margin_10)
                ),
            verticalArrangement = Arrangement.spacedBy(
                dimensionResource(R.dimen.margin_10)
            ),
        ) {
            if (isLoading.isLoading()) {
                // The count of ten placeholders is fixed and does not depend on how many links
                // will arrive.
                items(10) { LinkViewShimmer() }
            } else {
                val sources = links.getSources()
                // Rows are addressed by index into the list captured in sources just above.
                items(sources.size) { index ->
                    LinkContent(
                        link = sources[index],
                        false,
                        onRemove = {}
                    )
                }
            }
        }
    }
}

@Composable
private fun EmptyView() {
    StringResSizedText(
        text = stringResource(R.string.no_links_are_currently_attached_to_this_event),
        fontRes = R.font.avenir_demi,
        sizeRes = R.dimen.text_size_14,
        colorRes = if (isSystemInDarkTheme()) R.color.grey5
        else R.color.grey4,
        modifier = Modifier
            .fillMaxWidth()
            .padding(dimensionResource(R.dimen.margin_20))
    )
}

@Composable
fun LinkViewShimmer() {
    // A full-width card, size_80 tall and clipped to size_20 rounded corners, holds a size_80 wide
    // block aligned to its start that carries the shimmer animation.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(dimensionResource(R.dimen.size_80))
            .clip(
                RoundedCornerShape(
                    dimensionResource(R.dimen.size_20)
                )
            )
            .background(MaterialTheme.colors.surface)
    ) {
        // Shimmering placeholder block inside the card
        Box(
            modifier = Modifier
                    .fillMaxHeight()
                    .width(dimensionResource(R.dimen.size_80))
                    .shimmer()
                .background(MaterialTheme.colors.background)
                .align(Alignment.CenterStart)
        )
    }
}

/**
 * Returns State.value, so calling it inside a composable registers the read and triggers
 * recomposition when the value changes.
 */
private fun State<List<ScheduledRoomMediaSource>>.getSources(): List<ScheduledRoomMediaSource> = value

private fun State<Boolean>.isLoading(): Boolean = value
