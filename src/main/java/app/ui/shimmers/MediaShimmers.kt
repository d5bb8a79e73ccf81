/*
 * Draws a loading placeholder for a media screen: a links heading, one rounded card with a
 * shimmering square at its start, an images heading, then a two-column staggered grid of four
 * rounded tiles. Sizes and margins all come from dimension resources, and colors come from the
 * Material theme's surface and onSurface colors, so the placeholder follows the app's theme. Only
 * the square inside the link card applies the shimmer modifier; the grid tiles stay static.
 */
package app.ui.shimmers

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.staggeredgrid.LazyVerticalStaggeredGrid
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridCells
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.dimensionResource
import com.vallevia.fishbowl.R
import app.ui.components.ListLabel
import com.valentinilk.shimmer.shimmer

@Composable
fun MediaShimmer() {
    // The column fills the screen with padding on the start, top and end but none at the bottom;
    // children stack from the top and align to the start.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(
                start = dimensionResource(id = R.dimen.margin_20),
                top = dimensionResource(id = R.dimen.margin_15),
                end = dimensionResource(id = R.dimen.margin_20)
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Each heading carries its own top padding, which also sets the gap between it and
        // whatever sits above it.
        ListLabel(
            id = R.string.links,
            modifier = Modifier.padding(top = dimensionResource(R.dimen.margin_20))
        )
        // Link card placeholder with a shimmering square at its start
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(dimensionResource(R.dimen.size_80))
                .clip(RoundedCornerShape(dimensionResource(R.dimen.size_20)))
                .background(MaterialTheme.colors.surface),
            content = {
                Box(
                    modifier = Modifier
                        .fillMaxHeight()
                        .width(dimensionResource(R.dimen.size_80))
                        .shimmer()
                        .background(MaterialTheme.colors.onSurface)
                        .align(Alignment.CenterStart),
                )
            }
        )
        ListLabel(
            id = R.string.images,
            modifier = Modifier.padding(top = dimensionResource(R.dimen.margin_20))
        )
        BoxWithConstraints {
            // Fixed(2) splits the width into two equal columns, and items(4) gives four tiles of
            // the same height, so they lay out as two rows of two.
            LazyVerticalStaggeredGrid(
                columns = StaggeredGridCells.Fixed(2),
                content = {
                    items(4) {
                        // Clip comes before background so the surface color is painted only inside
                        // the rounded corners; no width is set, so each tile takes the width of
                        // its grid column.
                        Box(
                            modifier = Modifier
                                .clip(RoundedCornerShape(dimensionResource(R.dimen.size_20)))
                                .background(MaterialTheme.colors.surface)
                                .height(dimensionResource(R.dimen.size_149)),
                        )
                    }
                }
            )
        }
    }
}
