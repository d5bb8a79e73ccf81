/*
 * Two overloads draw a flat StandardButton holding one avenir_demi label at text_size_16. The
 * string-resource overload resolves the text and forwards to the String overload.
 */
package com.vallevia.fishbowl.ui.activities.onboarding.components

import androidx.annotation.StringRes
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import app.util.dimensionSp
import com.vallevia.fishbowl.R

/**
 * A flat button with a text label.
 */
@Composable
fun OnBoardingTextButton(
    modifier: Modifier = Modifier,
    textValue: String,
    enabled: Boolean = true,
    colors: ButtonColors = ButtonDefaults.buttonColors(),
    onClick: () -> Unit,
) {
    // Without elevation the button has no shadow. colors decides both the background and the label
    // colour, since the Text sets no colour of its own.
    StandardButton(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        elevation = null,
        colors = colors,
    ) {
        Text(
            text = textValue,
            fontSize = dimensionSp(R.dimen.text_size_16),
            fontFamily = FontFamily(Font(R.font.avenir_demi)),
        )
    }
}

/**
 * Resolves the string resource in composition and hands it on; nothing else differs.
 */
@Composable
fun OnBoardingTextButton(
    modifier: Modifier = Modifier,
    @StringRes text: Int,
    enabled: Boolean = true,
    colors: ButtonColors = ButtonDefaults.buttonColors(),
    onClick: () -> Unit,
) {
    // Arguments pass by position, so the String overload's parameters must stay in the order
    // modifier, textValue, enabled, colors, onClick.
    OnBoardingTextButton(modifier, stringResource(text), enabled, colors, onClick)
}
