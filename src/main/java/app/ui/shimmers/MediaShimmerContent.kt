/*
 * Draws a loading placeholder for a media grid: one full-width row of three shimmering rounded
 * tiles with a spacer between each pair. BoxWithConstraints supplies the available width, and that
 * width sets every tile's height, so the tiles keep their shape as the width changes. The weights
 * split the row's width among the tiles.
 */
package app.ui.shimmers

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import com.valentinilk.shimmer.shimmer
import com.vallevia.fishbowl.R

@Composable
internal fun MediaShimmerContent() {
    BoxWithConstraints {
        // The max width is remembered and reused for every tile height; it is taken again
        // whenever the available width changes.
        val maxWidth = remember(maxWidth) { mutableStateOf(maxWidth) }
        // The row spans the full available width. Three equally weighted tiles, each a third of
        // the width minus the gaps.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center
        ) {
            // Modifier order matters here: shimmer wraps the whole tile, and weight(1f) gives each
            // tile an equal share of what the spacers leave. Clip comes before background so the
            // fill takes the rounded shape. The height subtracts a fixed 8.dp rather than the
            // spacer dimension, so with a 360.dp width each tile is (360 - 8) / 3 ≈ 117.3.dp tall.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .shimmer()
                    .weight(1f)
                    .height((maxWidth.value - 8.dp) / 3f)
                    .clip(RoundedCornerShape(dimensionResource(R.dimen.size_20)))
                    .background(MaterialTheme.colors.onSurface)
            )
            // Gap between the first and second tile; its width is taken out of the row before the
            // weights split the rest.
            Spacer(modifier = Modifier.width(dimensionResource(R.dimen.margin_4)))
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .shimmer()
                    .weight(1f)
                    .height((maxWidth.value - 8.dp) / 3f)
                    .clip(RoundedCornerShape(dimensionResource(R.dimen.size_20)))
                    .background(MaterialTheme.colors.onSurface)
            )
            // Second gap; the third tile repeats the same modifiers, so all three tiles stay the
            // same size.
            Spacer(modifier = Modifier.width(dimensionResource(R.dimen.margin_4)))
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .shimmer()
                    .weight(1f)
                    .height((maxWidth.value - 8.dp) / 3f)
                    .clip(RoundedCornerShape(dimensionResource(R.dimen.size_20)))
                    .background(MaterialTheme.colors.onSurface)
            )
        }
    }
}
