/*
 * Draws a fixed-height top bar over a vertical gradient that fades from the primary color to fully
 * transparent, with a back icon at the start and info and share icons at the end. Each icon
 * forwards its tap to a callback the caller supplies, and the bar itself takes taps without a
 * ripple.
 */
package app.zalterel

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.vallevia.fishbowl.R

/**
 * The caller's modifier is applied first, so the bar's own click handling, size and background are
 * chained after anything the caller adds.
 */
@Composable
fun VelnoLinToolbar(
    topic: String,
    activeTab: MutableState<Int>,
    onBackClicked: () -> Unit,
    onShareClick: () -> Unit,
    onInfoClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Pixel sizes are computed here but their results are not used
    val density = LocalDensity.current
    with(density) {
        30.dp.toPx()
        88.dp.toPx()
    }

    // The empty clickable with no indication consumes taps on the bar's blank area, so they do not
    // reach content drawn beneath it; the interaction source is remembered so the same instance is
    // kept across recompositions.
    Box(
        modifier = modifier
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = {}
            )
            .fillMaxWidth()
            .height(dimensionResource(id = R.dimen.size_88))
            .background(
                brush = Brush.verticalGradient(
                    colors = listOf(
                        colorResource(id = R.color.colorPrimary),
                        colorResource(id = R.color.colorPrimary).copy(alpha = 0f)
                    )
                )
            )
    ) {
        // Padding placed before clickable stays outside the tap area, while the inner padding
        // after it is inside, so the touch target is larger than the drawn icon.
        Image(
            painter = painterResource(id = R.drawable.ic_back),
            contentDescription = stringResource(id = R.string.back),
            modifier = Modifier
                .padding(
                    start = dimensionResource(id = R.dimen.margin_4),
                    top = dimensionResource(id = R.dimen.margin_4),
                    end = dimensionResource(id = R.dimen.margin_4),
                )
                .clickable { onBackClicked() }
                .align(Alignment.CenterStart)
                .padding(dimensionResource(id = R.dimen.margin_12))
        )

        // This icon is aligned to the same end edge as the share icon, and its larger end margin
        // pushes it left so the two do not overlap.
        Image(
            painter = painterResource(id = R.drawable.ic_event_info),
            contentDescription = stringResource(id = R.string.info),
            modifier = Modifier
                .padding(
                    end = dimensionResource(id = R.dimen.margin_49),
                )
                .clickable { onInfoClick() }
                .align(Alignment.CenterEnd)
                .padding(dimensionResource(id = R.dimen.margin_12))
        )

        // Sits at the far end with only the small margin; as the last child it is drawn above the
        // others if they ever overlap.
        Image(
            painter = painterResource(id = R.drawable.ic_share_room),
            contentDescription = stringResource(id = R.string.share),
            modifier = Modifier
                .padding(
                    end = dimensionResource(id = R.dimen.margin_4),
                )
                .clickable { onShareClick() }
                .align(Alignment.CenterEnd)
                .padding(dimensionResource(id = R.dimen.margin_12))
        )
    }
}
