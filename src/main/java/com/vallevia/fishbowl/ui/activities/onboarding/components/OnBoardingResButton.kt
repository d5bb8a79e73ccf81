package com.vallevia.fishbowl.ui.activities.onboarding.components

import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.FontRes
import androidx.annotation.StringRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import app.util.dimensionSp
import com.vallevia.fishbowl.R

/**
 * A text button whose text, colour, border, font and size are resource ids, as the onboarding
 * bottom bar passes them; a disabled button greys its text. It keeps 10 dp from its neighbours and the
 * screen's edges, so its border is not cut.
 */
@Composable
fun OnBoardingResButton(
    @StringRes text: Int,
    modifier: Modifier = Modifier,
    enable: Boolean = true,
    @ColorRes textColor: Int = R.color.white,
    @ColorRes borderColor: Int? = null,
    @FontRes textFont: Int = R.font.avenir_demi,
    @DimenRes textSize: Int = R.dimen.text_size_16,
    onClick: () -> Unit
) {
    TextButton(
        onClick = onClick,
        modifier = modifier.padding(horizontal = 10.dp),
        enabled = enable,
        border = borderColor?.let { BorderStroke(1.dp, colorResource(it)) },
        colors = ButtonDefaults.textButtonColors(
            contentColor = colorResource(textColor),
            disabledContentColor = colorResource(R.color.grey4)
        )
    ) {
        Text(
            text = stringResource(text),
            fontSize = dimensionSp(textSize),
            fontFamily = FontFamily(Font(textFont))
        )
    }
}

/** The same button across the full width, as a screen's Continue button. */
@Composable
fun OnBoardingResButton(
    @StringRes textRes: Int,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onClick: () -> Unit
) {
    OnBoardingResButton(
        text = textRes,
        modifier = modifier.fillMaxWidth(),
        enable = enabled,
        borderColor = R.color.grey4,
        onClick = onClick
    )
}
