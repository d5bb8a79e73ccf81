/*
 * Draws a Material 3 button with an optional drawable and an optional string-resource label, with
 * rounded corners sized by the size_25 dimension. The icon appears only when icon is non-null, and
 * the label only when text is not -1. A caller can therefore ask for an icon-only, label-only or
 * combined button; with neither, the button is empty.
 */
package com.vallevia.fishbowl.ui.activities.onboarding.components

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import app.util.dimensionSp
import com.vallevia.fishbowl.R

/**
 * A rounded button showing an icon, a label, or both (the sign-up choices and the sign-in
 * providers); a text of -1 leaves the label out.
 */
@Composable
fun ButtonWithIcon(
    modifier: Modifier = Modifier,
    @DrawableRes icon: Int? = null,
    @StringRes text: Int = -1,
    colors: ButtonColors = ButtonDefaults.buttonColors(),
    onClick: () -> Unit,
) {
    Button(
        onClick = onClick,
        modifier = modifier,
        shape = RoundedCornerShape(dimensionResource(R.dimen.size_25)),
        colors = colors,
    ) {
        if (icon != null) {
            // The end padding only separates the icon from a label, so an icon-only button is not
            // shifted by an unused gap.
            Image(
                painter = painterResource(icon),
                contentDescription = null,
                modifier = if (text != -1) Modifier.padding(end = dimensionResource(R.dimen.margin_10)) else Modifier,
            )
        }
        // -1 is the sentinel for no label, so stringResource is never called with it.
        if (text != -1) {
            Text(
                text = stringResource(text),
                fontSize = dimensionSp(R.dimen.text_size_16),
                fontFamily = FontFamily(Font(R.font.avenir_demi)),
            )
        }
    }
}
