/*
 * Lays out a filter chip as one row: a leading icon, a text label that takes the remaining width,
 * and an optional trailing image. Every padding, size, font and color comes from resources, so the
 * chip's proportions follow those resource values.
 */
package app.jobs

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import app.ui.components.StringResSizedText
import com.vallevia.fishbowl.R

internal class JobFilterChipContent(
    @DrawableRes val icon: Int,
    val text: String,
    val count: Int?,
) {
    @Composable
    fun content(scope: RowScope) {
        // fillMaxWidth with Arrangement.Start anchors the icon at the row's start, and vertical
        // centering lines up the icon, label and trailing image even when their heights differ.
        Row(
            modifier = Modifier.fillMaxWidth().padding(
                horizontal = dimensionResource(id = R.dimen.margin_10),
                vertical = dimensionResource(id = R.dimen.margin_5),
            ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon has no content description, so accessibility services skip it; padding
            // placed after size insets the image inside the fixed box rather than enlarging it.
            Image(
                painter = painterResource(id = icon),
                contentDescription = null,
                modifier = Modifier
                    .size(dimensionResource(id = R.dimen.size_30))
                    .padding(dimensionResource(id = R.dimen.margin_3))
            )

            // weight(1f) hands the label all the width the images leave over, which pushes the
            // trailing image against the row's end.
            StringResSizedText(
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = dimensionResource(id = R.dimen.margin_10)),
                text = text,
                fontRes = R.font.avenir_demi,
                sizeRes = R.dimen.text_size_15,
                colorRes = R.color.grey12
            )

            // When count is non-null it is used as a drawable resource id and drawn at the icon's
            // size; when it is null, nothing is drawn and the label's weight takes that space.
            count?.let {
                Image(
                    painter = painterResource(id = count),
                    contentDescription = null,
                    modifier = Modifier
                        .size(dimensionResource(id = R.dimen.size_30))
                        .padding(dimensionResource(id = R.dimen.margin_3))
                )
            }
        }
    }
}
