/*
 * Compose building blocks for the onboarding screens: a check box row, a full-width done button, a
 * card-wrapped input field, and several title, subtitle and hint text composables. The input field
 * adds only a card, border and shape, then passes its values on to OnBoardingBaseInputField under
 * that function's own parameter names. The title and subtitle composables read their size from
 * AutoTextSizes through dimensionSp and set the line height to that size plus 5sp. The two hint
 * composables give AutoResizeText a FontSizeRange that runs from text_size_15 to text_size_17.
 */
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
import androidx.annotation.DimenRes
import androidx.annotation.FontRes
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.material.MaterialTheme
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import com.vallevia.fishbowl.model.AutoTextSizes

private var uuid: UUID? = null

/**
 * Draws a toggle row that keeps its own checked state, starting unchecked, and tells the caller
 * about each change through onChecked. The caller cannot set the state from outside, and the row
 * resets to unchecked if it leaves composition.
 */
@Composable
fun OnBoardingCheckBox(
    onChecked: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    @StringRes text: Int = R.string.click_here_if_you_do_not_want_to_receive_marketing_emails_from_fishbowl_and_affiliates,
    @ColorRes textColor: Int = R.color.white,
    ) {
    // remember holds the flag across recompositions, and the click handler both reads and writes
    // it.
    var checked by remember { mutableStateOf(false) }
    // The whole row is the tap target, not only the box. indication = null turns off the ripple,
    // and the remembered MutableInteractionSource keeps one source across recompositions. The
    // handler flips the flag first and then passes the new value, so the first tap sends true.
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
        // The box is a 12-size square clipped and bordered with the same 2-size rounded shape, so
        // the grey13 outline follows the clipped corners.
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
            // The checked mark is a smaller filled 7-size square centred in the box, and it is
            // drawn only while checked is true.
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
        // The label sits beside the box with margin_10 padding on both sides, using avenir_medium
        // at text_size_10 in the given text colour.
        OnBoardingSubTitle(
            textRes = text,
            modifier = Modifier.padding(
                horizontal = dimensionResource(id = R.dimen.margin_10)
            ),
            R.font.avenir_medium,
            sizeRes = R.dimen.text_size_10,
            colorRes = textColor
        )
    }
}

/**
 * Draws a full-width bar 45 high in the given background colour, and the whole bar calls onClick
 * when tapped.
 */
@Composable
fun OnBoardingDoneButton(
    modifier: Modifier = Modifier,
    @StringRes text: Int = R.string.done,
    @ColorRes textColor: Int = R.color.aqua,
    @ColorRes color: Int = R.color.purple13,
    onClick: () -> Unit) {
    // onClick::invoke wraps the lambda in a reference, so each tap runs the caller's onClick.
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
        // The label is pinned to the end of the bar. Its font size takes the numeric value of the
        // text_size_18 dimension and reads it as sp, so a dimension of 18dp becomes 18sp.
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
    // Kotlin evaluates parameter defaults in order, so the default textStyle can read colorRes and
    // fontRes from earlier in the list. The default colors give a white background with every
    // indicator line transparent, so the card border and elevation frame the field.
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
        // The values are passed on under new names: enabled becomes readOnly, trailing becomes
        // leadingIcon, hasIcon becomes showClose, iconMaxLines becomes maxLines, isEnabled becomes
        // requestFocus, and iconSize becomes maxLength. With the defaults, readOnly and
        // requestFocus are false and maxLength is Int.MAX_VALUE. The placeholder is built only
        // when showLabel is true, and it uses the outer maxLines.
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


/**
 * Draws plain string text whose size comes from autoTextSizes, which by default is built from
 * fontSize. The padding values are applied after the caller's modifier.
 */
@Composable
fun OnBoardingSubTitle(
    text: String,
    modifier: Modifier = Modifier,
    @FontRes fontRes: Int = R.font.avenir_bold,
    @DimenRes fontSize: Int = R.dimen.size_14,
    @ColorRes colorRes: Int = R.color.white,
    textAlign: TextAlign = TextAlign.Center,
    maxLines: Int = Int.MAX_VALUE,
    autoTextSizes: AutoTextSizes = AutoTextSizes(fontSize),
    overflow: TextOverflow = TextOverflow.Ellipsis,
    onTextLayout: (TextLayoutResult) -> Unit = {},
    padding: PaddingValues = PaddingValues(0.dp, 0.dp, 0.dp, 0.dp),
    lineHeight: TextUnit? = null
) {
    // textSize is read once and then used for both the font size and the default line height.
    val textSize = dimensionSp(autoTextSizes.textSize)
    Text(
        text = text,
        modifier = modifier.padding(padding),
        color = colorResource(id = colorRes),
        fontSize = textSize,
        fontFamily = FontFamily(Font(fontRes)),
        textAlign = textAlign,
        // Without an explicit line height, use the text size plus 5sp
        lineHeight = lineHeight ?: (textSize.value + 5).sp,
        overflow = overflow,
        maxLines = maxLines,
        onTextLayout = onTextLayout
    )
}

/**
 * Works like OnBoardingSubTitle but draws an AnnotatedString. Placeholders in the string are
 * filled from contentMap by their keys. The line height is always the size plus 5sp, and there is
 * no padding or lineHeight parameter.
 */
@Composable
fun OnBoardingSubtitleWithImage(
    annotatedString: AnnotatedString,
    contentMap: Map<String, InlineTextContent>,
    modifier: Modifier = Modifier,
    @FontRes fontRes: Int = R.font.avenir_bold,
    @DimenRes fontSize: Int = R.dimen.size_14,
    @ColorRes colorRes: Int = R.color.white,
    textAlign: TextAlign = TextAlign.Center,
    maxLines: Int = Int.MAX_VALUE,
    sizes: AutoTextSizes = AutoTextSizes(fontSize),
    overflow: TextOverflow = TextOverflow.Ellipsis,
    onTextLayout: (TextLayoutResult) -> Unit = {},
) {
    // If sizes.textSize resolves to 14sp, the text is 14sp with a 19sp line height.
    val textSize = dimensionSp(sizes.textSize)
    Text(
        text = annotatedString,
        inlineContent = contentMap,
        modifier = modifier,
        color = colorResource(id = colorRes),
        fontSize = textSize,
        fontFamily = FontFamily(Font(fontRes)),
        textAlign = textAlign,
        lineHeight = (textSize.value + 5).sp,
        overflow = overflow,
        maxLines = maxLines,
        onTextLayout = onTextLayout
    )
}

/**
 * Draws a string resource in a Color value that defaults to the theme's onBackground. The size
 * comes from sizes, so passing your own AutoTextSizes overrides fontSize.
 */
@Composable
fun OnBoardingTitle(
    modifier: Modifier = Modifier,
    @StringRes textRes: Int,
    @FontRes fontRes: Int = R.font.avenir_bold,
    @DimenRes fontSize: Int = R.dimen.text_size_24,
    color: Color = MaterialTheme.colors.onBackground,
    maxLines: Int = Int.MAX_VALUE,
    overflow: TextOverflow = TextOverflow.Clip,
    textAlign: TextAlign? = null,
    sizes: AutoTextSizes = AutoTextSizes(fontSize),
) {
    // textSize feeds only the line height, and fontSize reads dimensionSp again with the same
    // resource. For 24sp text the line height is 29sp.
    val textSize = dimensionSp(sizes.textSize)
    Text(
        text = stringResource(id = textRes),
        modifier = modifier,
        color = color,
        fontSize = dimensionSp(sizes.textSize),
        fontFamily = FontFamily(Font(fontRes)),
        lineHeight = (textSize.value + 5).sp,
        overflow = overflow,
        maxLines = maxLines,
        textAlign = textAlign,
    )
}


// Composables that draw onboarding titles and text hints.

@Composable
fun OnBoardingTitleAutoSized(
    modifier: Modifier = Modifier,
    textRes: Int,
    fontRes: Int = com.vallevia.fishbowl.R.font.avenir_bold,
    textSizeRes: Int = com.vallevia.fishbowl.R.dimen.text_size_24,
    colorRes: Int = com.vallevia.fishbowl.R.color.white,
    maxLines: Int = Int.MAX_VALUE,
    overflow: TextOverflow = TextOverflow.Clip,
    textAlign: TextAlign? = null,
    // This must come after the text size default, because the sizes are built from
    // the possibly defaulted textSizeRes.
    autoSizes: AutoTextSizes = AutoTextSizes(textSizeRes)
) {
    // The resource is resolved to a string here.
    OnBoardingTitle(
        modifier, stringResource(textRes), fontRes, textSizeRes,
        colorRes, maxLines, overflow, textAlign, autoSizes
    )
}

/**
 * Draws an already resolved string in a colour resource, wrapping freely up to maxLines.
 */
@Composable
fun OnBoardingTitle(
    modifier: Modifier = Modifier,
    text: String,
    fontRes: Int = com.vallevia.fishbowl.R.font.avenir_bold,
    textSizeRes: Int = com.vallevia.fishbowl.R.dimen.text_size_24,
    colorRes: Int = com.vallevia.fishbowl.R.color.white,
    maxLines: Int = Int.MAX_VALUE,
    overflow: TextOverflow = TextOverflow.Clip,
    textAlign: TextAlign? = null,
    // The default AutoTextSizes is built from textSizeRes, so the text size default
    // above must run first.
    autoSizes: AutoTextSizes = AutoTextSizes(textSizeRes)
) {
    // The line height is the text size plus five.
    val lineHeightBase = dimensionSp(autoSizes.textSize)
    // The first four arguments are positional and follow Text's order: text, modifier, color, then
    // font size.
    Text(
        text,
        modifier,
        colorResource(colorRes),
        dimensionSp(autoSizes.textSize),
        fontFamily = FontFamily(Font(fontRes)),
        textAlign = textAlign,
        lineHeight = (lineHeightBase.value + 5).sp,
        overflow = overflow,
        softWrap = true,
        maxLines = maxLines
    )
}

/**
 * Resolves the hint from a string resource and always draws it in avenir_demi. Size, colour,
 * wrapping and line limits are handled as in TextHint.
 */
@Composable
fun TextHintResource(hintRes: Int, colorRes: Int, maxLines: Int) {
    val hint = stringResource(hintRes)
    val fontFamily = FontFamily(Font(com.vallevia.fishbowl.R.font.avenir_demi))
    // softWrap = false keeps the hint from wrapping, so a long hint depends on AutoResizeText
    // picking a size within the 15 to 17 range instead of breaking onto new lines.
    AutoResizeText(
        hint,
        FontSizeRange(
            dimensionSp(com.vallevia.fishbowl.R.dimen.text_size_15),
            dimensionSp(com.vallevia.fishbowl.R.dimen.text_size_17)
        ),
        color = colorResource(colorRes),
        fontFamily = fontFamily,
        softWrap = false,
        maxLines = maxLines
    )
}

/**
 * Draws a placeholder string through AutoResizeText, with grey4, one line and avenir_demi as the
 * defaults. An empty placeHolder is passed on as it is.
 */
@Composable
fun TextHint(
    placeHolder: String = "",
    colorRes: Int = com.vallevia.fishbowl.R.color.grey4,
    maxLines: Int = 1,
    fontRes: Int = com.vallevia.fishbowl.R.font.avenir_demi
) {
    val fontFamily = FontFamily(Font(fontRes))
    // The size range is read from dimension resources on each composition, so the range follows
    // the current resource configuration.
    AutoResizeText(
        placeHolder,
        FontSizeRange(
            dimensionSp(com.vallevia.fishbowl.R.dimen.text_size_15),
            dimensionSp(com.vallevia.fishbowl.R.dimen.text_size_17)
        ),
        color = colorResource(colorRes),
        fontFamily = fontFamily,
        softWrap = false,
        maxLines = maxLines
    )
}
