/*
 * Builds a flat button on StandardButton from the drawable, a Spacer whose width comes from
 * spacingRes, and a white avenir_demi label at text_size_14.
 */
package com.vallevia.fishbowl.ui.activities.onboarding.components

import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import app.util.dimensionSp
import com.vallevia.fishbowl.R

/**
 * A flat button with an image before its label, [spacingRes] apart (the sign-in providers).
 */
@Composable
fun ImageButton(
    modifier: Modifier = Modifier,
    colors: ButtonColors = ButtonDefaults.buttonColors(),
    @DrawableRes drawable: Int,
    @StringRes textRes: Int,
    @DimenRes spacingRes: Int = R.dimen.size_6,
    onClick: () -> Unit,
) {
    // elevation = null removes the Material shadow, while colors still decides the background.
    StandardButton(onClick = onClick, modifier = modifier, elevation = null, colors = colors) {
        // contentDescription is null, so accessibility services read only the label.
        Image(painter = painterResource(drawable), contentDescription = null)
        // The gap sits between image and label inside StandardButton's centred Row, so the pair
        // stays centred as one group.
        Spacer(Modifier.width(dimensionResource(spacingRes)))
        // The label colour is fixed to white here, so the content colour from colors does not
        // reach the text.
        Text(
            text = stringResource(textRes),
            color = colorResource(R.color.white),
            fontSize = dimensionSp(R.dimen.text_size_14),
            fontFamily = FontFamily(Font(R.font.avenir_demi)),
        )
    }
}
