/*
 * Draws a next-button label from a string resource, centred and in one bold font. As a RowScope
 * extension, it can only be called inside a Row's content.
 */
package com.vallevia.fishbowl.ui.activities.onboarding.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import app.util.dimensionSp
import com.vallevia.fishbowl.R

@Composable
internal fun RowScope.OnBoardingNextButtonLabel(
    labelResId: Int,
    colorResId: Int
) {
    val label = stringResource(labelResId)
    val fontFamily = FontFamily(Font(R.font.avenir_bold))
    // colorResId is passed to dimensionSp to get the font size, so it must name a dimension
    // resource.
    Text(
        label,
        fontSize = dimensionSp(colorResId),
        fontFamily = fontFamily,
        textAlign = TextAlign.Center
    )
}
