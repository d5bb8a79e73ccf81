/*
 * Two composable overloads draw a full-width onboarding button. The first resolves a string
 * resource and forwards every argument to the second, which gives StandardButton a flat elevation
 * and a single centered Text. Colors, font and text size are chosen by passing R.color, R.font and
 * R.dimen resource ids rather than values.
 */
package com.vallevia.fishbowl.ui.activities.onboarding.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.util.dimensionSp
import com.vallevia.fishbowl.R
import java.util.UUID

private var storedUuid: UUID? = null

private fun readState(state: MutableState<FocusState>): FocusState {
    return state.value
}

private fun writeState(
    state: MutableState<FocusState>,
    value: FocusState
) {
    state.value = value
}

private fun readBooleanState(state: MutableState<Boolean>): Boolean {
    return state.value
}

private fun writeBooleanState(
    state: MutableState<Boolean>,
    value: Boolean
) {
    state.value = value
}

/**
 * Looks up textResId through the current Context, then delegates. Its colors default is built here
 * from its own contentColorRes and disabledContentColorRes and passed on finished, so the second
 * overload's color defaults are never used on this path.
 */
@Composable
fun OnBoardingButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    enabled: Boolean = true,
    textResId: Int,
    contentColorRes: Int = R.color.black,
    disabledContentColorRes: Int = R.color.grey4,
    fontRes: Int = R.font.avenir_demi,
    textSizeRes: Int = R.dimen.text_size_18,
    colors: ButtonColors = ButtonDefaults.buttonColors(
        containerColor = Color.Unspecified,
        contentColor = colorResource(id = contentColorRes),
        disabledContainerColor = Color.Unspecified,
        disabledContentColor = colorResource(id = disabledContentColorRes)
    ),
    shape: Shape = MaterialTheme.shapes.small
) {
    val text = LocalContext.current.getString(textResId)
    OnBoardingButton(
        modifier = modifier,
        onClick = onClick,
        enabled = enabled,
        contentColorRes = contentColorRes,
        disabledContentColorRes = disabledContentColorRes,
        fontRes = fontRes,
        textSizeRes = textSizeRes,
        colors = colors,
        text = text,
        shape = shape
    )
}

/**
 * Kotlin evaluates the colors default after contentColorRes and disabledContentColorRes, so
 * changing those ids changes the text tint. Once a caller passes colors explicitly, the two color
 * ids no longer affect anything. Both container colors are left as Color.Unspecified.
 */
@Composable
fun OnBoardingButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    enabled: Boolean = true,
    contentColorRes: Int = R.color.black,
    disabledContentColorRes: Int = R.color.grey4,
    fontRes: Int = R.font.avenir_demi,
    textSizeRes: Int = R.dimen.text_size_18,
    colors: ButtonColors = ButtonDefaults.buttonColors(
        containerColor = Color.Unspecified,
        contentColor = colorResource(id = contentColorRes),
        disabledContainerColor = Color.Unspecified,
        disabledContentColor = colorResource(id = disabledContentColorRes)
    ),
    text: String,
    shape: Shape = MaterialTheme.shapes.small
) {
    // fillMaxWidth is chained onto the caller's modifier. Default and pressed elevation are both
    // zero, so the button does not rise when tapped.
    StandardButton(
        onClick = onClick,
        modifier = modifier.fillMaxWidth(),
        enabled = enabled,
        elevation = ButtonDefaults.buttonElevation(defaultElevation = 0.dp, pressedElevation = 0.dp),
        shape = shape,
        colors = colors
    ) {
        // The font family is built from the single fontRes, and the size is read from the
        // textSizeRes dimension through dimensionSp. TextAlign.Center also centers any wrapped
        // lines.
        Text(
            text = text,
            fontSize = dimensionSp(textSizeRes),
            fontFamily = FontFamily(Font(fontRes)),
            textAlign = TextAlign.Center
        )
    }
}
