/*
 * Renders a scrolling grid of room topics beneath a full-width "browse all" header. The screen
 * prepends a HeaderModel to the topic list and measures the available width. It then builds a grid
 * whose cell width makes two topic columns fit. Each topic's position among topics picks its
 * color, its side padding and whether it gets top padding. Tapping a topic hands that RoomTopic to
 * onTopicClicked.
 */
package app.model

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.ui.components.SizedStandardText
import app.ui.components.StringResSizedText
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.network.RoomTopic
import com.vallevia.fishbowl.ui.activities.onboarding.components.StandardButton

@Composable
fun SelroVioTopicsScreen(
    topics: List<RoomTopic>,
    onTopicClicked: (RoomTopic) -> Unit
) {
    // Mixed list of one header followed by the topics, so the header always sits at index 0 and
    // the topics start at index 1.
    val items = listOf(HeaderModel(R.string.browse_all)).plus(topics)
    // Topic background colors as ARGB ints, cycled through by topic position below.
    val colorsArr =
        LocalContext.current.resources.getIntArray(R.array.topic_colors)
    BoxWithConstraints(modifier = Modifier
        .background(MaterialTheme.colors.background)) {
        val padding = dimensionResource(id = R.dimen.size_4)
        // Width minus half a dp, truncated to whole dp; for example a maxWidth of 360.3dp gives
        // 359.8 and then 359dp, so rounding cannot push two columns past the real width.
        val size = (maxWidth - 0.5f.dp).value.toInt().dp
        // Two columns plus one spacing gap fill the width. For example, if the padding were 4dp, a
        // 359dp width gives (359 − 4) / 2 = 177.5dp.
        val columnSize = (size - padding * 1) / 2
        val buttonPadding = dimensionResource(id = R.dimen.margin_20)
        val translation = dimensionResource(id = R.dimen.size_20)
        // Offset that turns a position in items into a position among topics; with the single
        // leading header it is 1, or -1 when there are no topics, in which case no topic cell uses
        // it.
        val startIndex = items.indexOfFirst { it is RoomTopic }
        LazyVerticalGrid(
            columns = GridCells.Adaptive(columnSize.value.toInt().dp),
            modifier = Modifier
                .graphicsLayer {
                    // The clip sits in the layer before the background is drawn, so both the
                    // secondary fill and scrolled content are cut to the rounded top corners.
                    shape = RoundedCornerShape(topStart = translation, topEnd = translation)
                    clip = true
                }
                .background(MaterialTheme.colors.secondary),
            contentPadding = PaddingValues(bottom = dimensionResource(
                id = R.dimen.margin_100)
            ),
            horizontalArrangement = Arrangement.spacedBy(padding)
        ) {
            items.forEachIndexed { index, item ->
                when (item) {
                    is HeaderModel -> {
                        // Header takes the rest of the current line; as the first item, that is
                        // the whole first row.
                        item(
                            span = {
                                GridItemSpan(maxCurrentLineSpan)
                            }
                        ) {
                            LabelView(item)
                        }
                    }
                    is RoomTopic -> {
                        // Each topic takes half the line span, which is one cell in a two-column
                        // grid; coerceAtLeast keeps the span at 1 if the grid ever resolves to a
                        // single column.
                        item(
                            span = {
                                GridItemSpan((maxLineSpan / 2).coerceAtLeast(1))
                            }
                        ) {
                            // Topics fill two columns; the outer edge of each column gets extra padding
                            val topicIndex = index - startIndex
                            // The grid only spaces cells horizontally, so rows after the first get
                            // their vertical gap here; topics 0 and 1 get none, and topic 2 onward
                            // gets the padding.
                            val topPadding = if (topicIndex >= 2) padding else 0.dp
                            // Even topic indices are the left column and odd indices the right;
                            // for example, topic 3 gets only end padding.
                            val startPadding =
                                if (topicIndex % 2 == 0) buttonPadding else 0.dp
                            val endPadding =
                                if (topicIndex % 2 != 0) buttonPadding else 0.dp
                            // Colors repeat by modulo; with five colors, topic 7 uses color 2.
                            val colorValue = colorsArr[topicIndex % colorsArr.size]
                            TopicView(
                                item,
                                colorValue,
                                startPadding,
                                endPadding,
                                topPadding,
                                onTopicClicked
                            )
                        }
                    }
                    else -> {}
                }
            }
        }
    }
}

/**
 * Header bar of fixed height with a primary-to-secondary horizontal gradient, showing the header's
 * string resource in bold onPrimary text at the start, vertically centered.
 */
@Composable
fun LabelView(item: HeaderModel) {
    Box(
        modifier = Modifier
            .height(dimensionResource(id = R.dimen.size_60))
            .background(brush = Brush.horizontalGradient(listOf(
                MaterialTheme.colors.primary,
                MaterialTheme.colors.secondary
            )))
            .padding(
                horizontal = dimensionResource(R.dimen.size_20)
            ),
        contentAlignment = Alignment.CenterStart
    ) {
        SizedStandardText(
            text = stringResource(id = item.headerTextRes),
            fontRes = R.font.avenir_bold,
            sizeRes = R.dimen.text_size_15,
            color = MaterialTheme.colors.onPrimary,
            textAlign = TextAlign.Center,
        )
    }
}

/**
 * A single topic tile: a rounded button filled with the given ARGB color, padded on the sides
 * chosen by the caller, that reports its topic when clicked.
 */
@Composable
fun TopicView(
    topic: RoomTopic,
    colorValue: Int,
    startPadding: Dp,
    endPadding: Dp,
    topPadding: Dp,
    onTopicClicked: (RoomTopic) -> Unit
) {
    StandardButton(
        onClick = { onTopicClicked(topic) },
        modifier = Modifier
            .height(dimensionResource(id = R.dimen.size_100))
            .padding(
                top = topPadding,
                start = startPadding,
                end = endPadding
            ),
        shape = RoundedCornerShape(
            dimensionResource(
                id = R.dimen.size_10
            )
        ),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = Color(
                colorValue
            )
        ),
        contentPadding = PaddingValues(
            dimensionResource(
                id = R.dimen.size_18
            )
        ),
        horizontalArrangement = Arrangement.Center
    ) {
        // Topic name in white bold text, centered, wrapping to at most three lines.
        StringResSizedText(
            modifier = Modifier
                .align(Alignment.CenterVertically),
            text = topic.name,
            fontRes = R.font.avenir_bold,
            sizeRes = R.dimen.text_size_15,
            colorRes = R.color.white,
            maxLines = 3,
            textAlign = TextAlign.Center,
        )
    }
}
