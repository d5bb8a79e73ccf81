/*
 * Draws a loading placeholder for a related-event card: a small round image on the left and,
 * beside it, a column of shimmering bars, a row of round chips and a row of button shapes. Each
 * element applies shimmer itself rather than one shimmer on a parent. Sizes come from dimension
 * resources, except the text-bar widths, which are fixed dp values of different lengths so the
 * lines look like ragged text. Round shapes are filled with grey4, and bars and buttons with the
 * theme's onSurface color.
 */
package app.ui.shimmers

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import com.valentinilk.shimmer.shimmer
import com.vallevia.fishbowl.R

@Composable
internal fun RelatedEventsShimmerContent() {
    // The top and bottom padding both use margin_10, so the content stays vertically symmetric.
    // Start padding uses margin_10 and end padding uses margin_15.
    Row(
        modifier = Modifier.padding(
            start = dimensionResource(R.dimen.margin_10),
            top = dimensionResource(R.dimen.margin_10),
            end = dimensionResource(R.dimen.margin_15),
            bottom = dimensionResource(R.dimen.margin_10)
        )
    ) {
        // Leading image placeholder.
        Box(
            modifier = Modifier
                .shimmer()
                .padding(end = dimensionResource(R.dimen.margin_15))
                .clip(RoundedCornerShape(dimensionResource(R.dimen.size_100)))
                .size(dimensionResource(R.dimen.size_30))
                .background(colorResource(R.color.grey4))
        )
        // A column beside the image: two text lines, the chips, three more lines and the buttons.
        Column {
            // Text bars clip to size_5 corners before their background, so the fill is rounded;
            // the widths of 147, 67, 190, 147 and 176 dp give lines of different length.
            Box(
                modifier = Modifier
                    .shimmer()
                    .width(147.dp)
                    .height(dimensionResource(R.dimen.size_13))
                    .clip(RoundedCornerShape(dimensionResource(R.dimen.size_5)))
                    .background(MaterialTheme.colors.onSurface)
            )
            // Padding placed before width and height adds the top gap outside the bar, so the
            // 67.dp width and size_13 height apply only to the painted part.
            Box(
                modifier = Modifier
                    .shimmer()
                    .padding(top = dimensionResource(R.dimen.margin_3))
                    .width(67.dp)
                    .height(dimensionResource(R.dimen.size_13))
                    .clip(RoundedCornerShape(dimensionResource(R.dimen.size_5)))
                    .background(MaterialTheme.colors.onSurface)
            )
            Row(modifier = Modifier.padding(top = dimensionResource(R.dimen.margin_20))) {
                // Six chip placeholders.
                var i = 0
                // Each circle is size_30 wide plus a margin_10 end padding, so the row takes six
                // times (size_30 + margin_10), and the last circle keeps its trailing gap too.
                // Compose clamps a corner radius larger than half the side, so a large radius
                // gives a circle.
                while (i < 6) {
                    Box(
                        modifier = Modifier
                            .shimmer()
                            .padding(end = dimensionResource(R.dimen.margin_10))
                            .clip(RoundedCornerShape(dimensionResource(R.dimen.size_100)))
                            .size(dimensionResource(R.dimen.size_30))
                            .background(colorResource(R.color.grey4))
                    )
                    i += 1
                }
            }
            // The larger margin_25 top gap separates the chips from the three lower text bars.
            Box(
                modifier = Modifier
                    .shimmer()
                    .padding(top = dimensionResource(R.dimen.margin_25))
                    .width(190.dp)
                    .height(dimensionResource(R.dimen.size_13))
                    .clip(RoundedCornerShape(dimensionResource(R.dimen.size_5)))
                    .background(MaterialTheme.colors.onSurface)
            )
            Box(
                modifier = Modifier
                    .shimmer()
                    .padding(top = dimensionResource(R.dimen.margin_5))
                    .width(147.dp)
                    .height(dimensionResource(R.dimen.size_13))
                    .clip(RoundedCornerShape(dimensionResource(R.dimen.size_5)))
                    .background(MaterialTheme.colors.onSurface)
            )
            Box(
                modifier = Modifier
                    .shimmer()
                    .padding(top = dimensionResource(R.dimen.margin_5))
                    .width(176.dp)
                    .height(dimensionResource(R.dimen.size_13))
                    .clip(RoundedCornerShape(dimensionResource(R.dimen.size_5)))
                    .background(MaterialTheme.colors.onSurface)
            )
            // A wide button and two narrow ones share the row 4:1:1.
            Row(modifier = Modifier.padding(top = dimensionResource(R.dimen.margin_20))) {
                // With no unweighted children, the weights split the whole row width, so a 300.dp
                // row gives 200, 50 and 50 dp. Each share includes the margin_10 end padding,
                // because the padding sits outside the drawn box and weight applies wherever it
                // appears in the chain.
                Box(
                    modifier = Modifier
                        .shimmer()
                        .padding(end = dimensionResource(R.dimen.margin_10))
                        .weight(4f)
                        .height(dimensionResource(R.dimen.size_40))
                        .clip(RoundedCornerShape(dimensionResource(R.dimen.size_10)))
                        .background(MaterialTheme.colors.onSurface)
                )
                // The two narrow buttons use size_15 corners instead of the wide one's size_10 and
                // are otherwise identical.
                Box(
                    modifier = Modifier
                        .shimmer()
                        .padding(end = dimensionResource(R.dimen.margin_10))
                        .weight(1f)
                        .height(dimensionResource(R.dimen.size_40))
                        .clip(RoundedCornerShape(dimensionResource(R.dimen.size_15)))
                        .background(MaterialTheme.colors.onSurface)
                )
                Box(
                    modifier = Modifier
                        .shimmer()
                        .padding(end = dimensionResource(R.dimen.margin_10))
                        .weight(1f)
                        .height(dimensionResource(R.dimen.size_40))
                        .clip(RoundedCornerShape(dimensionResource(R.dimen.size_15)))
                        .background(MaterialTheme.colors.onSurface)
                )
            }
        }
    }
}
