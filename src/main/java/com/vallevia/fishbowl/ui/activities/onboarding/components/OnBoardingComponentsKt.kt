package com.vallevia.fishbowl.ui.activities.onboarding.components

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.material.TextFieldColors
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.util.dimensionSp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.KeyboardType
import com.vallevia.fishbowl.R
import java.util.UUID

private var uuid: UUID? = null

@Composable
fun OnBoardingCheckBox(
    onChecked: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    @StringRes text: Int = R.string.click_here_if_you_do_not_want_to_receive_marketing_emails_from_fishbowl_and_affiliates,
    ) {
    // Check state lives only in this composition and starts unchecked each time the checkbox
    // enters composition; callers learn of changes only through onChecked, not by passing a value
    // in.
    var checked by remember { mutableStateOf(false) }
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(
                top = dimensionResource(R.dimen.margin_10)
            )
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = {
                    checked = !checked
                    onChecked.invoke(checked)
                }
            ),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Clip and border use the same corner radius so the outline follows the clipped shape;
        // changing one without the other leaves the corners mismatched.
        Box(modifier = Modifier
            .size(
                dimensionResource(R.dimen.size_12),
                dimensionResource(R.dimen.size_12)
            )
            .clip(RoundedCornerShape(dimensionResource(R.dimen.size_2)))
            .border(
                dimensionResource(R.dimen.size_1),
                colorResource(R.color.grey13),
                RoundedCornerShape(dimensionResource(R.dimen.size_2))
            )
        ) {
            // The filled inner square is drawn only while checked; the empty bordered box alone
            // shows the unchecked state.
            if (checked) {
                Spacer(
                    modifier = Modifier
                        .size(
                            dimensionResource(R.dimen.size_7),
                            dimensionResource(R.dimen.size_7)
                        )
                        .align(Alignment.Center)
                        .background(colorResource(R.color.grey13))
                )
            }
        }
        // The font is passed positionally after a named argument, which Kotlin allows only while
        // it stays in its declared position; reordering that parameter in onBoardingSubTitle would
        // break this call.
        OnBoardingSubTitle(
            textRes = text,
            modifier = Modifier.padding(
                horizontal = dimensionResource(id = R.dimen.margin_10)
            ),
            R.font.avenir_medium,
            sizeRes = R.dimen.text_size_10,
            colorRes = R.color.white
        )
    }
}

@Composable
fun OnBoardingDoneButton(
    modifier: Modifier = Modifier,
    @StringRes text: Int = R.string.done,
    @ColorRes textColor: Int = R.color.aqua,
    @ColorRes color: Int = R.color.purple13,
    onClick: () -> Unit) {
    // The whole full-width bar is the click target, not just the label, so taps anywhere along the
    // height reach onClick.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(dimensionResource(R.dimen.size_45))
            .background(
                colorResource(color)
            )
            .clickable(
                onClick = onClick::invoke,
            ),
    ) {
        // The label sits at the end edge, right in left-to-right layouts; its size comes from a
        // dimension resource read in dp and reused as sp, so it does not follow the user's font
        // scale the way an sp value would.
        Text(
            text = stringResource(text),
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .padding(horizontal = dimensionResource(R.dimen.margin_16)),
            color = colorResource(textColor),
            fontSize = dimensionResource(id = R.dimen.text_size_18).value.sp,
            fontFamily = FontFamily(Font(R.font.avenir_demi))
        )
    }
}

// The file-private uuid above is mutable, and the code shown never reads it or writes it.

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
    keyboardType: KeyboardType = KeyboardType.Text,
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
        focusedIndicatorColor = Color.Transparent,
        unfocusedIndicatorColor = Color.Transparent,
        disabledIndicatorColor = Color.Transparent
    ),
    trailing: (@Composable () -> Unit)? = null,
    hasIcon: Boolean = true,
    autoFocus: Boolean = false,
    iconMaxLines: Int = 1,
    textStyle: TextStyle = TextStyle(
        color = colorResource(colorRes),
        fontFamily = FontFamily(Font(fontRes)),
        fontSize = dimensionSp(com.vallevia.fishbowl.R.dimen.text_size_16)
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
        modifier = modifier.fillMaxWidth().border(
            dimensionResource(com.vallevia.fishbowl.R.dimen.size_2),
            if (isError) colorResource(com.vallevia.fishbowl.R.color.pink) else Color.Transparent,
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
            text = value,
            readOnly = enabled,
            placeholder = if (showLabel) {
                { Text(text = label, color = colorResource(labelColorRes), maxLines = maxLines) }
            } else null,
            onChange = onChange,
            keyboardType = keyboardType,
            textColor = colorRes,
            font = fontRes,
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            singleLine = singleLine,
            visualTransformation = visualTransformation,
            onFocusChanged = onFocusChanged,
            focusRequester = focusState,
            colors = colors,
            leadingIcon = trailing,
            showClose = hasIcon,
            autoFocus = autoFocus,
            maxLines = iconMaxLines,
            textStyle = textStyle,
            requestFocus = isEnabled,
            maxLength = iconSize,
            clearOnFocus = clearOnFocus,
        )
    }
}
