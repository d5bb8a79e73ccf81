package com.vallevia.fishbowl.ui.activities.onboarding.components

import androidx.compose.foundation.border
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.material.TextFieldColors
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import c1.e2_2
import e2.t_2
import app.util.c_2
import java.util.UUID
import x.s0_2

/**
 * The variable is file-private and mutable, and the code shown never reads it or writes it.
 */
private var uuid: UUID? = null

/**
 * Several defaults are computed from earlier parameters. keyboardOptions is built from
 * keyboardType, and textStyle from colorRes and fontRes. If a caller passes its own
 * keyboardOptions or textStyle, those related arguments no longer affect the field unless they are
 * also used inside the passed value. The default FocusRequester is remembered, so it stays the
 * same across recompositions for as long as the call site remains in the composition.
 */
@Composable
fun OnBoardingInputField(
    modifier: Modifier = Modifier,
    value: String? = null,
    enabled: Boolean = false,
    label: String = "",
    labelColorRes: Int = com.vallevia.fishbowl.R.color.grey4,
    maxLines: Int = 1,
    onChange: (String) -> Unit,
    fontRes: Int = com.vallevia.fishbowl.R.font.avenir_regular,
    colorRes: Int = com.vallevia.fishbowl.R.color.black,
    keyboardType: Int = t_2.a.h(),
    keyboardOptions: KeyboardOptions = KeyboardOptions(keyboardType = keyboardType),
    keyboardActions: KeyboardActions = KeyboardActions(),
    singleLine: Boolean = false,
    showLabel: Boolean = true,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    elevation: Dp = 8.dp,
    isError: Boolean = false,
    shape: Shape = RoundedCornerShape(dimensionResource(com.vallevia.fishbowl.R.dimen.size_10)),
    onFocusChanged: (FocusState) -> Unit = {},
    focusState: FocusRequester = remember { FocusRequester() },
    colors: TextFieldColors = TextFieldDefaults.textFieldColors(
        backgroundColor = colorResource(com.vallevia.fishbowl.R.color.white),
        focusedIndicatorColor = e2_2.b.d(),
        unfocusedIndicatorColor = e2_2.b.d(),
        disabledIndicatorColor = e2_2.b.d()
    ),
    trailing: (@Composable () -> Unit)? = null,
    hasIcon: Boolean = true,
    autoFocus: Boolean = false,
    iconMaxLines: Int = 1,
    textStyle: TextStyle = TextStyle(
        color = colorResource(colorRes),
        fontFamily = FontFamily(Font(fontRes)),
        fontSize = c_2.c(com.vallevia.fishbowl.R.dimen.text_size_16)
    ),
    isEnabled: Boolean = false,
    iconSize: Int = Int.MAX_VALUE,
    clearOnFocus: Boolean = true
)
{
    // The same shape is given to both the border and the Card, so the outline follows the card's
    // rounded corners. When isError is false, the border falls back to the same color the default
    // colors use for the indicators.
    Card(
        // The border turns pink while the field is in error
        modifier = s0_2.n(modifier, 0f, 1, null).border(
            dimensionResource(com.vallevia.fishbowl.R.dimen.size_2),
            if (isError) colorResource(com.vallevia.fishbowl.R.color.pink) else e2_2.b.d(),
            shape
        ),
        shape = shape,
        elevation = elevation
    ) {
        // Every argument is forwarded unchanged, so OnBoardingInputField adds only the card, its
        // border and its elevation around OnBoardingBaseInputField. The label is wrapped here in a
        // Text that uses labelColorRes and maxLines, which means maxLines limits the label and not
        // the typed text.
        OnBoardingBaseInputField(
            textState = value,
            enabled = enabled,
            content = { Text(text = label, color = colorResource(labelColorRes), maxLines = maxLines) },
            onChange = onChange,
            keyboardType = keyboardType,
            colorRes = colorRes,
            fontRes = fontRes,
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            singleLine = singleLine,
            showLabel = showLabel,
            visualTransformation = visualTransformation,
            onFocusChanged = onFocusChanged,
            focusState = focusState,
            colors = colors,
            trailing = trailing,
            isError = isError,
            autoFocus = autoFocus,
            iconMaxLines = iconMaxLines,
            textStyle = textStyle,
            hasIcon = hasIcon,
            isEnabled = isEnabled,
            iconSize = iconSize,
            clearOnFocus = clearOnFocus,
        )
    }
}
