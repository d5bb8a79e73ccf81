/*
 * Draws a loading placeholder in the shape of a bowl list item. It is a rounded card of fixed
 * height with two columns. The left column holds a circular image spot and two tinted icons. The
 * right column holds a title bar, a description block and two pill-shaped bars. Each placeholder
 * element carries its own shimmer modifier, so each block animates separately rather than the card
 * as a whole. A private wrapper renders the card inside MaterialTheme.
 */
package ui.bowls

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.vallevia.fishbowl.R
import com.valentinilk.shimmer.shimmer

/**
 * Takes no parameters and holds no state, so callers can repeat it freely in a list while real
 * items load.
 */
@Composable
fun BowlListItemShimmer() {
    // The card fills with the theme surface color, while every placeholder block paints the theme
    // background color, so the blocks stand out against the card.
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .height(dimensionResource(R.dimen.size_175))
            .clip(RoundedCornerShape(dimensionResource(R.dimen.margin_20))),
        color = MaterialTheme.colors.surface
    ) {
        // The end padding uses margin_25, while the start, top and bottom padding use margin_20,
        // leaving slightly more room on the right edge.
        Row(
            modifier = Modifier.padding(
                start = dimensionResource(R.dimen.margin_20),
                top = dimensionResource(R.dimen.margin_20),
                end = dimensionResource(R.dimen.margin_25),
                bottom = dimensionResource(R.dimen.margin_20)
            )
        ) {
            // The left column centers both the circular image spot and the icon row on the same
            // vertical axis. Within the image Box, clip comes before background, so the fill is
            // drawn as a circle.
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                // Image placeholder
                Box(
                    modifier = Modifier
                        .shimmer()
                        .size(dimensionResource(R.dimen.size_70))
                        .clip(CircleShape)
                        .background(MaterialTheme.colors.background)
                )

                // Separates the image spot from the icon row beneath it.
                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.margin_10)))

                // Row with the members and networking icons
                Row(
                    horizontalArrangement = Arrangement.Center
                ) {
                    // Members icon placeholder
                    Image(
                        painter = painterResource(R.drawable.ic_members),
                        contentDescription = null,
                        modifier = Modifier
                            .shimmer()
                            .size(dimensionResource(R.dimen.size_15)),
                        colorFilter = ColorFilter.tint(colorResource(R.color.grey16))
                    )
                    // This gap is a fixed 20.dp, unlike the other gaps, which all come from
                    // dimension resources.
                    Spacer(modifier = Modifier.width(20.dp))
                    // Networking icon placeholder
                    Image(
                        painter = painterResource(R.drawable.ic_bowl_discover_networking),
                        contentDescription = null,
                        modifier = Modifier
                            .shimmer()
                            .size(dimensionResource(R.dimen.size_15)),
                        colorFilter = ColorFilter.tint(colorResource(R.color.grey16))
                    )
                }
            }

            // Horizontal gap between the left column and the text column.
            Spacer(modifier = Modifier.width(dimensionResource(R.dimen.margin_20)))

            // This column takes the width left after the left column and the spacer. The title bar
            // uses 77% of that width, so 200dp of space gives a 154dp title, while the description
            // block spans the full width.
            Column {
                // Title placeholder
                Box(
                    modifier = Modifier
                        .shimmer()
                        .fillMaxWidth(0.77f)
                        .height(dimensionResource(R.dimen.size_25))
                        .clip(RoundedCornerShape(dimensionResource(R.dimen.size_4)))
                        .background(MaterialTheme.colors.background)
                )

                // Small gap between the title bar and the description block.
                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.margin_10)))

                // Description placeholder
                Box(
                    modifier = Modifier
                        .shimmer()
                        .fillMaxWidth()
                        .height(dimensionResource(R.dimen.size_45))
                        .clip(RoundedCornerShape(dimensionResource(R.dimen.size_4)))
                        .background(MaterialTheme.colors.background)
                )

                // The larger margin_30 gap pushes the bottom bars away from the description block.
                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.margin_30)))

                // Bottom row placeholders, sized by weight
                Row(
                    modifier = Modifier.height(dimensionResource(R.dimen.size_25)),
                    horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.margin_10))
                ) {
                    // The weights 9 and 16 split the row width, after the margin_10 gap, in a 9:16
                    // ratio. With 250dp free, this bar gets 90dp and the next one 160dp. Both bars
                    // take the row's size_25 height.
                    Box(
                        modifier = Modifier
                            .shimmer()
                            .fillMaxHeight()
                            .weight(9f)
                            .height(dimensionResource(R.dimen.size_25))
                            .clip(RoundedCornerShape(dimensionResource(R.dimen.size_100)))
                            .background(MaterialTheme.colors.background)
                    )

                    // The wider of the two bars, weighted 16, with the same height and corner
                    // rounding as the first.
                    Box(
                        modifier = Modifier
                            .shimmer()
                            .fillMaxHeight()
                            .weight(16f)
                            .height(dimensionResource(R.dimen.size_25))
                            .clip(RoundedCornerShape(dimensionResource(R.dimen.size_100)))
                            .background(MaterialTheme.colors.background)
                    )
                }
            }
        }
    }
}

/**
 * Shows the shimmer card alone inside a theme.
 */
@Composable
private fun BowlListItemShimmerPreview() {
    // Supplies the colors.surface and colors.background values that the card reads.
    MaterialTheme {
        BowlListItemShimmer()
    }
}
