/*
 * Draws the label of one option row as a full-width Text of fixed height, using the caller's
 * alignment. As a RowScope extension it needs a row receiver, which here is the content lambda of
 * StandardTextButton in OptionDialogContent.
 */
package com.vallevia.fishbowl.ui.activities.onboarding.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import app.util.dimensionSp
import com.vallevia.fishbowl.R

@Composable
internal fun RowScope.OptionItemTextContent(
    option: String,
    fishbowlBlue3: TextAlign,
    grey12: Int
) {
    // The height is fixed at size_25 whatever the text length, so long labels get no extra
    // vertical room.
    val textModifier = Modifier
        .fillMaxWidth()
        .height(dimensionResource(R.dimen.size_25))
    val textSize = dimensionSp(R.dimen.text_size_16)
    val fontFamily = FontFamily(Font(R.font.avenir_medium))
    val textColor = MaterialTheme.colors.onSurface
    // Draws the option label with a medium font in the theme color; fishbowlBlue3 is
    // the text alignment.
    Text(
        option,
        textModifier,
        textColor,
        textSize,
        fontFamily = fontFamily,
        textAlign = fishbowlBlue3
    )
}
