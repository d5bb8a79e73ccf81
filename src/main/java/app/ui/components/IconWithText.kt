/*
 * Shows a small tinted icon followed by a short label in one vertically centred row, with both
 * colours defaulting to MaterialTheme's onBackground.
 */
package app.ui.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import com.vallevia.fishbowl.R

@Composable
fun IconWithText(
    @DrawableRes icon: Int,
    text: String,
    textColor: Color = MaterialTheme.colors.onBackground,
    iconTint: Color = MaterialTheme.colors.onBackground
) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // The icon is fixed at size_15 and recoloured by ColorFilter.tint, so iconTint replaces
        // the drawable's own colours; a null contentDescription keeps it out of accessibility
        // descriptions.
        Image(
            painter = painterResource(id = icon),
            contentDescription = null,
            modifier = Modifier
                .size(dimensionResource(id = R.dimen.size_15)),
            colorFilter = ColorFilter.tint(iconTint)
        )
        Spacer(modifier = Modifier.width(dimensionResource(id = R.dimen.margin_6)))
        // After a margin_6 gap, the label uses a fixed demi font and text_size_10 with no
        // autoTextSizes.
        SizedStandardText(
            text = text,
            fontRes = R.font.avenir_demi,
            sizeRes = R.dimen.text_size_10,
            color = textColor
        )
    }
}
