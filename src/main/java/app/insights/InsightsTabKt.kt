/*
 * Renders the insights tab in Jetpack Compose from LiveData exposed by InsightsViewModel.
 * InsightsTab chooses between a shimmer placeholder and InsightsTabContent. InsightsTabContent
 * observes counts, top rooms, the current room's rank and title groups. It then lays out two
 * summary cards, an optional notable-listeners card and an optional performance ranking. The view
 * model is passed down so child composables can call refresh and openRoom and read the current
 * room, and the observeAsState defaults decide what shows before the first emission.
 */
package app.insights

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import app.zalterel.RoomPerformanceComponent
import app.zalterel.RoomSummaryCard
import app.text.spans.buildAnnotatedString
import app.ui.components.ListLabel
import app.ui.components.SizedStandardText
import app.ui.shimmers.InsightsShimmer
import app.util.dimensionSp
import app.util.toOrdinal
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.autoSizeWithDensity
import com.vallevia.fishbowl.model.network.TopRoomModel
import com.vallevia.fishbowl.model.network.TopTitleResponse
import com.vallevia.fishbowl.ui.activities.onboarding.components.StandardButton
import com.vallevia.fishbowl.ui.activities.onboarding.components.showSpinner
import com.skydoves.landscapist.glide.GlideImage

/**
 * Until visible emits, its default of true keeps the shimmer up, so content appears only once it
 * emits false. The spinner is driven separately by loading, which defaults to false, so it can
 * show over either branch.
 */
@Composable
fun InsightsTab(viewModel: InsightsViewModel) {
    val isVisible by viewModel.visible.observeAsState(true)
    showSpinner(viewModel.loading.observeAsState(false).value)
    if (isVisible) {
        InsightsShimmer()
    } else {
        InsightsTabContent(viewModel)
    }
}


@Composable
fun InsightsTabContent(viewModel: InsightsViewModel) {
    // The counts default to 0 until their LiveData emits. The list and rank states stay null,
    // which keeps both optional sections hidden until data arrives.
    val totalJoinedCount by viewModel.totalJoined.observeAsState(0)
    val peakListenersCount by viewModel.peakListeners.observeAsState(0)
    val topRooms by viewModel.topRooms.observeAsState()
    val topCount by viewModel.currentRoomPosition.observeAsState()
    val notableListeners by viewModel.titles.observeAsState()
    // One SpanStyle built from the text_size_20 dimension in sp is shared by both summary cards
    // and passed to buildAnnotatedString along with the "k" suffix.
    val textStyleConfig = SpanStyle(fontSize = R.dimen.text_size_20.dimensionSp)
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(
                start = dimensionResource(R.dimen.margin_20),
                end = dimensionResource(R.dimen.margin_20),
                top = dimensionResource(R.dimen.margin_20),
                bottom = dimensionResource(R.dimen.margin_60)
            )
    ) {
        // Both cards take weight 1f, so they split the row width equally. Only the first gets end
        // padding, which forms the gap between them.
        Row(modifier = Modifier
            .fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
            RoomSummaryCard(buildAnnotatedString(totalJoinedCount, "k", textStyleConfig), R.string.total_joined, R.drawable.bg_insights_total_joined, R.drawable.ic_insights_total_joined, modifier = Modifier
                .weight(1f)
                .padding(end = dimensionResource(R.dimen.margin_15)))
            RoomSummaryCard(buildAnnotatedString(peakListenersCount, "k", textStyleConfig), R.string.peak_listeners, R.drawable.bg_insights_peak_listeners, R.drawable.ic_insights_peak_listeners, modifier = Modifier
                .weight(1f))
        }
        // This section is rendered only for a non-null, non-empty list. The elvis fallback on the
        // next call is there only to satisfy the nullable type.
        if(!notableListeners.isNullOrEmpty()) {
            ListLabel(R.string.notable_listeners, modifier = Modifier.padding(top = dimensionResource(R.dimen.margin_20)))
            RoomNotableListenersComponent(notableListeners ?: listOf(), viewModel)
        }
        // Both conditions matter. RoomPerformanceView reads topRooms[0], so an empty list must not
        // reach it, and the rank must be at least 1 for the 1-based highlighting to match a row.
        // For example, topCount 0 hides the section even when rooms are present.
        if(!topRooms.isNullOrEmpty() && topCount?.let { it > 0 } == true) {
            ListLabel(R.string.how_your_event_performed, modifier = Modifier.padding(top = dimensionResource(R.dimen.margin_20)))
            RoomPerformanceView(viewModel, topRooms ?: listOf(), topCount ?: 0, totalJoinedCount,  modifier = Modifier.padding(top = dimensionResource(R.dimen.margin_5)))
        }
    }
}

@Composable
fun RoomNotableListenersComponent(titles: List<TopTitleResponse>, viewModel: InsightsViewModel, modifier: Modifier = Modifier) {
    Surface(
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(dimensionResource(R.dimen.size_20)),
        color = MaterialTheme.colors.surface
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = dimensionResource(R.dimen.margin_20),
                    end = dimensionResource(R.dimen.margin_20),
                    top = dimensionResource(R.dimen.margin_20),
                    bottom = dimensionResource(R.dimen.margin_15)
                )
        ) {
            // Null fields from the response fall back to 0, an empty title and no images, so every
            // entry still renders a row.
            titles.forEach { data ->
                TitlesComponent(data.numberOfTitles ?: 0, data.title ?: "", data.profileImages ?: listOf(), modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = dimensionResource(R.dimen.margin_5))
                )
            }
            // The button's label comes from a shared composable lambda, and clicking it asks the
            // view model to refresh.
            StandardButton(
                onClick = {
                    viewModel.refresh()
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = dimensionResource(R.dimen.margin_15)),
                shape = RoundedCornerShape(dimensionResource(R.dimen.margin_10)),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = MaterialTheme.colors.primary,
                    contentColor = MaterialTheme.colors.onPrimary
                ),
                content = InsightsTabComposables.insightsTabLambda
            )
        }
    }
}

/**
 * Expects a non-empty topRooms, because each bar is scaled against topRooms[0]. topCount is the
 * current room's 1-based rank, and it fills the ordinal in the header string.
 */
@Composable
fun RoomPerformanceView(viewModel: InsightsViewModel, topRooms: List<TopRoomModel>, topCount: Int, totalJoinedCount: Int, modifier: Modifier = Modifier) {
    Surface(
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(dimensionResource(R.dimen.size_20)),
        color = MaterialTheme.colors.surface
    ) {
        Column(
            modifier = Modifier.padding(
                start = dimensionResource(R.dimen.margin_10),
                end = dimensionResource(R.dimen.margin_10),
                top = dimensionResource(R.dimen.margin_20),
                bottom = dimensionResource(R.dimen.margin_5)
            )
        ) {
            SizedStandardText(
                text = stringResource(R.string.your_event_was_the_n_most_attended, toOrdinal(topCount)),
                font = R.font.avenir_demi,
                color = MaterialTheme.colors.onSurface,
                minSize = intArrayOf(
                        R.dimen.text_size_12,
                        R.dimen.text_size_12,
                        R.dimen.text_size_10,
                        R.dimen.text_size_10
                        ).autoSizeWithDensity(),
                alignment = TextAlign.Center,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = dimensionResource(R.dimen.margin_20))
            )
            // Each bar's fraction is the room's listeners divided by the first room's listeners,
            // so 50 against 200 gives 0.25, and a null on either side gives 0f. The row whose
            // 1-based position equals topCount is highlighted. Its click passes the callback
            // argument to openRoom on the view model.
            topRooms.forEachIndexed { index, roomInfo ->
                val percentage = topRooms[0].numberOfListeners?.let { topNumberOfListeners ->
                    roomInfo.numberOfListeners?.let { numberOfListeners ->
                        numberOfListeners.toFloat() / topNumberOfListeners
                    }
                } ?: 0f
                RoomPerformanceComponent.showRoomPerformance(roomInfo, index, percentage, topCount == index + 1) {
                    viewModel.openRoom(it)
                }
            }
            // The current room ranks below the listed rooms, so it is appended at its own position
            if (topCount > 3) {
                // Each field comes from viewModel.room and is null when the room is null. The
                // listener count is the total joined figure rather than a per-room value from the
                // response.
                val room = viewModel.room
                val roomInfo = TopRoomModel(
                    id = room?._id,
                    topic = room?.topic,
                    false,
                    roomBackground = room?.roomBackground,
                    numberOfListeners = totalJoinedCount,
                    iconUrl = room?.iconUrl
                )
                // This uses the same scaling as the list rows, so 1000 joined against a leader
                // with 4000 gives 0.25.
                val percentage = topRooms[0].numberOfListeners?.let { topNumberOfListeners ->
                    roomInfo.numberOfListeners?.let { numberOfListeners ->
                        numberOfListeners.toFloat() / topNumberOfListeners
                    }
                } ?: 0f
                // Index topCount - 1 keeps the displayed position 1-based, so rank 7 is passed as
                // index 6. This row is always highlighted and gets no click handler.
                RoomPerformanceComponent.showRoomPerformance(roomInfo, topCount - 1, percentage, true,)
            }
        }
    }
}

/**
 * Draws one title group as a rounded pill containing overlapping circular avatars followed by the
 * title and its count. For example, title X with count 3 renders "X (3)".
 */
@Composable
fun TitlesComponent(count: Int, title: String, profileImages: List<String>, modifier: Modifier = Modifier) {
    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(dimensionResource(R.dimen.size_25)),
        color = MaterialTheme.colors.background
    ) {
        Row(modifier = Modifier.padding(dimensionResource(R.dimen.margin_5)), verticalAlignment = Alignment.CenterVertically) {
            // Avatars are stacked in a Box and shifted 17dp per index, so the third one starts
            // 34dp in. How much they overlap depends on the size_26 dimension.
            Box {
                // Avatars overlap; each later one is drawn beneath the previous ones
                profileImages.forEachIndexed { i, item ->
                    Column(modifier = Modifier
                        .padding(start = (i * 17).dp)
                        .zIndex(-i.toFloat())) {
                        // The image model is supplied as a lambda returning the URL string, and
                        // each avatar is clipped to a circle after sizing.
                        GlideImage(imageModel = { item }, modifier = Modifier
                            .size(dimensionResource(R.dimen.size_26))
                            .clip(CircleShape))
                    }
                }
            }
            // The text uses the same min-size resource array as the performance header, passed
            // through autoSizeWithDensity.
            SizedStandardText(
                text = "$title ($count)",
                font = R.font.avenir_bold,
                color = MaterialTheme.colors.onBackground,
                minSize = intArrayOf(
                    R.dimen.text_size_12,
                    R.dimen.text_size_12,
                    R.dimen.text_size_10,
                    R.dimen.text_size_10
                ).autoSizeWithDensity(),
                alignment = TextAlign.Center,
                modifier = Modifier.padding(start = dimensionResource(R.dimen.margin_10))
            )
        }
    }
}
