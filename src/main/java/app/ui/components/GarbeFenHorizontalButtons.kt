/*
 * Draws two equal-width, pill-shaped buttons side by side with their own labels, click callbacks,
 * enabled flags and colors, spaced by the margin_20 dimension. The left button is outlined and has
 * primary-colored text. The right button is filled: by default purple with white content, and grey
 * when disabled. Both click callbacks default to empty lambdas, so a caller only has to supply the
 * two labels.
 */
package app.ui.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import app.util.dimensionSp
import com.vallevia.fishbowl.ui.activities.onboarding.components.StandardButton
import com.vallevia.fishbowl.R

@Composable
fun SuggestedBowlHorizontalButtons(
    modifier: Modifier = Modifier,
    leftEnabled: Boolean = true,
    rightEnabled: Boolean = true,
    textLeft: String,
    textRight: String,
    onLeftClick: () -> Unit = {},
    onRightClick: () -> Unit = {},
    leftColors: ButtonColors = DefaultButtonColors(),
    rightColors: ButtonColors = ButtonDefaults.buttonColors(
        backgroundColor = colorResource(R.color.purple5),
        contentColor = colorResource(R.color.white),
        disabledBackgroundColor = colorResource(R.color.grey5),
        disabledContentColor = colorResource(R.color.grey4),
    ),
) {
    // spacedBy puts the margin only between the two buttons, not at the row's outer edges.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.margin_20))
    ) {
        // The left label gets MaterialTheme.colors.primary directly, so its color matches the
        // border whatever leftColors holds.
        StandardButton(
            onClick = onLeftClick,
            modifier = Modifier.weight(1f),
            enabled = leftEnabled,
            shape = RoundedCornerShape(50),
            border = BorderStroke(width = 2.dp, color = MaterialTheme.colors.primary),
            elevation = DefaultButtonElevations(),
            colors = leftColors,
            contentPadding = PaddingValues(),
            content = {
                SizedStandardText(
                    text = textLeft,
                    font = R.font.avenir_demi,
                    size = R.dimen.text_size_14,
                    color = MaterialTheme.colors.primary
                )
            }
        )
        // This button has no border, so only its background color marks its edges.
        StandardButton(
            onClick = onRightClick,
            modifier = Modifier.weight(1f),
            enabled = rightEnabled,
            shape = RoundedCornerShape(50),
            elevation = DefaultButtonElevations(),
            colors = rightColors,
            contentPadding = PaddingValues(),
            content = {
                Text(
                    text = textRight,
                    fontSize = dimensionSp(R.dimen.text_size_14),
                    fontFamily = FontFamily(Font(R.font.avenir_demi)),
                )
            }
        )
    }
}
