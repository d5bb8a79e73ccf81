/*
 * Draws an animated grey placeholder of an insights screen from fixed-size boxes and surfaces,
 * with no data inputs. InsightsShimmer stacks the pieces from top to bottom: two summary cards
 * side by side, a label, the notable-listeners block, a second label and the performance block.
 * The performance block repeats the listener-row placeholder three times. Each composable takes an
 * optional Modifier from its caller and appends its own size, shape and shimmer to it, so the
 * parent decides weight and outer spacing.
 */
package app.ui.shimmers

import androidx.compose.foundation.background
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import com.vallevia.fishbowl.R
import com.valentinilk.shimmer.shimmer
import app.ui.components.ListLabel

@Composable
fun InsightsShimmer() {
    // The bottom padding is margin_60 rather than margin_20, so the space below the last block
    // differs from the other three sides.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(
                start = dimensionResource(id = R.dimen.margin_20),
                top = dimensionResource(id = R.dimen.margin_20),
                end = dimensionResource(id = R.dimen.margin_20),
                bottom = dimensionResource(id = R.dimen.margin_60)
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center
        ) {
            // Both cards have weight 1f, so the row width is split evenly. The end padding sits
            // inside the first card's slot: a 300dp row gives each card a 150dp slot, and the
            // first card draws in 150dp minus margin_15, which forms the gap.
            RoomSummaryCardShimmer(modifier = Modifier
                .weight(1f)
                .padding(
                    end = dimensionResource(id = R.dimen.margin_15)
                ))
            RoomSummaryCardShimmer(modifier = Modifier.weight(1f))
        }
        // The labels take no shimmer modifier, so only the blocks below them animate.
        ListLabel(
            R.string.notable_listeners,
            modifier = Modifier
                .padding(top = dimensionResource(id = R.dimen.margin_20))
        )
        RoomNotableListenersComponentShimmer(
            modifier = Modifier
        )
        ListLabel(
            R.string.how_your_event_performed,
            modifier = Modifier
                .padding(top = dimensionResource(id = R.dimen.margin_20))
        )
        RoomPerformanceViewShimmer(
            modifier = Modifier
                .padding(top = dimensionResource(id = R.dimen.margin_5))
        )
    }
}

@Composable
fun TitlesComponentShimmer(modifier: Modifier = Modifier) {
    // The content lambda is empty. The rounded, shimmering Surface of height size_36 is the whole
    // placeholder, and its width comes from the caller's modifier.
    Surface(
        modifier = modifier
            .height(dimensionResource(id = R.dimen.size_36))
            .shimmer(),
        shape = RoundedCornerShape(dimensionResource(id = R.dimen.size_25)),
        color = MaterialTheme.colors.background
    ) {
    ;
    }
}

@Composable
fun RoomSummaryCardShimmer(modifier: Modifier = Modifier) {
    // shimmer comes first in the chain, so it covers the clipped background drawn after it. No
    // width is set here, so the caller must give one, as InsightsShimmer does through weight.
    Box(
        modifier = modifier
            .shimmer()
            .clip(RoundedCornerShape(dimensionResource(id = R.dimen.size_20)))
            .background(MaterialTheme.colors.background)
            .height(dimensionResource(id = R.dimen.size_100))
    )
}

@Composable
fun RoomListenersPerformanceComponentShimmer(modifier: Modifier = Modifier) {
    // The bottom padding comes before clip and background, so the margin_5 gap falls outside the
    // rounded shape, and each row takes size_70 plus margin_5. Only the avatar circle shimmers;
    // the row background is the static surface colour.
    Box(
        modifier = modifier
            .padding(bottom = dimensionResource(id = R.dimen.margin_5))
            .fillMaxWidth()
            .height(dimensionResource(id = R.dimen.size_70))
            .clip(RoundedCornerShape(dimensionResource(id = R.dimen.size_20)))
            .background(MaterialTheme.colors.surface)
    ) {
        Row(
            modifier = Modifier
                .align(Alignment.CenterStart)
                .padding(
                    horizontal = dimensionResource(id = R.dimen.margin_10)
                ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // End padding comes before clip and size, so the clip rounds only the size_40 square,
            // and margin_15 stays empty space to its right.
            Box(
                modifier = Modifier
                    .shimmer()
                    .padding(
                        end = dimensionResource(id = R.dimen.margin_15),
                    )
                    .clip(RoundedCornerShape(dimensionResource(id = R.dimen.size_100)))
                    .size(dimensionResource(id = R.dimen.size_40))
                    .background(colorResource(id = R.color.grey4))
            )
        }
    }
}

@Composable
fun RoomNotableListenersComponentShimmer(
    modifier: Modifier = Modifier,
) {
    Surface(
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(dimensionResource(id = R.dimen.size_20)),
        color = MaterialTheme.colors.surface
    ) {
    // fullWidth stretches the column to the surface width, so the full-width bars inside reach
    // both padded edges.
    val fullWidth = Modifier.fillMaxWidth()
    ;
            val topMargin = dimensionResource(id = R.dimen.margin_20)
            ;
            val paddedModifier = fullWidth.padding(start = dimensionResource(id = R.dimen.margin_20), top = topMargin,
        end = dimensionResource(id = R.dimen.margin_20), bottom =
        dimensionResource(id = R.dimen.margin_15))
    ;
    Column(modifier = paddedModifier, verticalArrangement = Arrangement.Top, horizontalAlignment =
        Alignment.Start) {
      var i = 0
      ;
      while (i < 3) {
        TitlesComponentShimmer(Modifier.fillMaxWidth().padding(bottom =
            dimensionResource(id = R.dimen.margin_5)))
        i++
      }
      // The closing bar has its own margin_20 top gap and is drawn in onSurface, not in the card's
      // surface colour.
      Box(Modifier.fillMaxWidth().padding(top = dimensionResource(id = R.dimen.margin_20)).clip(
          RoundedCornerShape(dimensionResource(id = R.dimen.size_10))).height(dimensionResource(id =
          R.dimen.size_40)).shimmer().background(MaterialTheme.colors.onSurface))
    }
    }
}

@Composable
fun RoomPerformanceViewShimmer(modifier: Modifier = Modifier) {
    Surface(
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(dimensionResource(id = R.dimen.size_20)),
        color = MaterialTheme.colors.surface
    ) {
    val topMargin = dimensionResource(id = R.dimen.margin_20)
    ;
    val bottomMargin = dimensionResource(id = R.dimen.margin_5)
    ;
    val paddedModifier = Modifier.padding(start = dimensionResource(id = R.dimen.margin_10), top = topMargin,
        end = dimensionResource(id = R.dimen.margin_10), bottom = bottomMargin)
    ;
    Column(modifier = paddedModifier, verticalArrangement = Arrangement.Top, horizontalAlignment =
        Alignment.Start) {
      Spacer(Modifier.height(36.dp))
      // The range 0..2 is inclusive, so count() gives 3 and the loop below emits three listener
      // rows.
      val rowCount = (0..2).count()
      ;
      var index = 0
      ;
      while (index < rowCount) {
        RoomListenersPerformanceComponentShimmer()
        index++
      }
    }
    }
}
