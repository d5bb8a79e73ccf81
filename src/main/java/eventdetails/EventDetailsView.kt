/*
 * Renders the event details screen: a scaffold with the shared top bar wraps a column that shows a
 * room's topic, an optional tappable feed row, its description, an "attended" label and a
 * formatted date. Data flows one way from the view model's room LiveData, observed as Compose
 * state, so each new room value recomposes the column. The only callback is a tap on the feed row,
 * which hands the room's feed id back to the view model's joinFeed. Missing room data falls back
 * to empty text rather than hiding rows, except for the feed row, which is left out.
 */
package eventdetails

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.runtime.livedata.observeAsState
import app.ui.components.SizedStandardText
import com.vallevia.fishbowl.model.autoSizeWithDensity
import app.support.DateUtils
import com.vallevia.fishbowl.R

@Composable
fun EventDetailsView(viewModel: EventDetailsViewModel) {
    // The top bar comes from the shared singleton, so this screen reuses the same title bar
    // composable instead of building its own.
    Scaffold(
        topBar = EventDetailsSingletons.eventDetailsComposable,
        backgroundColor = Color.White
    ) {
        EventDetailsViewContent(viewModel)
    }
}

@Composable
fun EventDetailsViewContent(viewModel: EventDetailsViewModel) {
    // Observing as state makes the content recompose whenever the LiveData changes; the value is
    // null while the LiveData holds null, so every read below is null-safe.
    val roomModel by viewModel.room.observeAsState()
    val topic = roomModel?.topic ?: ""
    // Prefers the name on the nested feed object and falls back to the room's own feedName; e.g.
    // feed null and feedName "Jazz" gives "Jazz", while both missing gives null.
    val feedName = roomModel?.feed?.name ?: roomModel?.feedName

    // Padding is set on start, top and end only, so the bottom edge gets none.
    Column(Modifier
        .fillMaxWidth()
        .padding(
            start = dimensionResource(R.dimen.margin_30),
            top = dimensionResource(R.dimen.margin_30),
            end = dimensionResource(R.dimen.margin_30)
        )) {
        // The topic falls back to an empty string when no room is loaded, so the text slot still
        // occupies its place in the column.
        SizedStandardText(
            text = topic,
            fontResourceId = R.font.avenir_demi,
            color = MaterialTheme.colors.onBackground,
            autoTextSizes = autoSizeWithDensity(
                R.dimen.text_size_18,
                R.dimen.text_size_18,
                R.dimen.text_size_17,
                R.dimen.text_size_16
            )
        )
        // Both a null and an empty name skip the row entirely, so no empty clickable area is
        // drawn.
        if (!feedName.isNullOrEmpty()) {
            Row(Modifier
                .padding(vertical = dimensionResource(R.dimen.margin_2))
                .clickable {
                    // Passes the feed id of the room seen in this composition, which may be null,
                    // to the view model, which decides how to navigate.
                    viewModel.joinFeed(roomModel?.feedId)
                },
                verticalAlignment = Alignment.CenterVertically) {
                Image(
                    painter = painterResource(R.drawable.ic_event_bowl),
                    contentDescription = null,
                    modifier = Modifier.size(dimensionResource(R.dimen.size_12)),
                    colorFilter = ColorFilter.tint(MaterialTheme.colors.primary)
                )
                SizedStandardText(
                    text = feedName,
                    modifier = Modifier.padding(start = dimensionResource(R.dimen.margin_2)),
                    fontResourceId = R.font.avenir_demi,
                    color = MaterialTheme.colors.primary,
                    autoTextSizes = autoSizeWithDensity(
                        R.dimen.text_size_12,
                        R.dimen.text_size_12,
                        R.dimen.text_size_11,
                        R.dimen.text_size_11
                    )
                )
            }
        }
        // The description also falls back to an empty string, so a room without one still leaves
        // this padded slot in place.
        SizedStandardText(
            text = roomModel?.topicDescription ?: "",
            modifier = Modifier.padding(top = dimensionResource(R.dimen.margin_10)),
            fontResourceId = R.font.avenir_medium,
            color = MaterialTheme.colors.onSurface,
            autoTextSizes = autoSizeWithDensity(
                R.dimen.text_size_15,
                R.dimen.text_size_15,
                R.dimen.text_size_14,
                R.dimen.text_size_14
            )
        )
        // A fixed label from resources, shown even when no room is loaded.
        SizedStandardText(
            text = stringResource(R.string.attended),
            modifier = Modifier.padding(top = dimensionResource(R.dimen.margin_10)),
            fontResourceId = R.font.avenir_demi,
            color = MaterialTheme.colors.onSurface,
            autoTextSizes = autoSizeWithDensity(
                R.dimen.text_size_12,
                R.dimen.text_size_12,
                R.dimen.text_size_11,
                R.dimen.text_size_11
            )
        )
        SizedStandardText(
            text = if (roomModel != null) {
                // formatRoomDate is only reached with a non-null room; the null case is handled by
                // the empty-string branch instead.
                DateUtils.formatRoomDate(roomModel)
            } else {
                ""
            },
            modifier = Modifier.padding(top = dimensionResource(R.dimen.margin_4)),
            fontResourceId = R.font.avenir_medium,
            color = MaterialTheme.colors.onBackground,
            autoTextSizes = autoSizeWithDensity(
                R.dimen.text_size_12,
                R.dimen.text_size_12,
                R.dimen.text_size_11,
                R.dimen.text_size_11
            )
        )
    }
}
