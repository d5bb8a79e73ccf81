/*
 * Four composables share one recipe: colour and font come from resource ids, and size comes from
 * autoTextSizes.textSize via dimensionSp. OnBoardingText and OnBoardingLabel only forward to
 * OnBoardingStringText. OnBoardingInlineText repeats the same recipe for an AnnotatedString with
 * inline content.
 */
package com.vallevia.fishbowl.ui.activities.onboarding.components

import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import app.util.dimensionSp
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.AutoTextSizes

// Texts of the onboarding profile-picture card: plain strings, the bold name label and text with
// inline icons. Each takes its size from autoTextSizes (picked by screen density), else textSizeRes.

/** [OnBoardingStringText] for a string resource. */
@Composable
fun OnBoardingText(
    textRes: Int,
    modifier: Modifier = Modifier,
    fontRes: Int = R.font.avenir_medium,
    textSizeRes: Int = R.dimen.text_size_14,
    colorRes: Int = R.color.white,
    textAlign: TextAlign? = null,
    autoTextSizes: AutoTextSizes = AutoTextSizes(textSizeRes),
) {
    // Arguments pass by position, so their order must match OnBoardingStringText's parameters up
    // to textAlign. Unbounded lines and clipping keep their defaults.
    OnBoardingStringText(
        stringResource(textRes),
        modifier,
        fontRes,
        textSizeRes,
        colorRes,
        textAlign,
        autoTextSizes = autoTextSizes,
    )
}

/**
 * Base of the plain-text variants. maxLines defaults to unbounded with Clip overflow, and
 * onTextLayout lets a caller inspect the laid-out result, for example to see whether it was cut.
 */
@Composable
fun OnBoardingStringText(
    text: String,
    modifier: Modifier = Modifier,
    fontRes: Int = R.font.avenir_medium,
    textSizeRes: Int = R.dimen.text_size_14,
    colorRes: Int = R.color.white,
    textAlign: TextAlign? = null,
    maxLines: Int = Int.MAX_VALUE,
    overflow: TextOverflow = TextOverflow.Clip,
    autoTextSizes: AutoTextSizes = AutoTextSizes(textSizeRes),
    onTextLayout: (TextLayoutResult) -> Unit = {},
) {
    // The size comes only from autoTextSizes.textSize. textSizeRes matters only through the
    // default AutoTextSizes(textSizeRes), so when a caller passes its own autoTextSizes,
    // textSizeRes has no effect.
    Text(
        text,
        modifier,
        colorResource(colorRes),
        dimensionSp(autoTextSizes.textSize),
        fontFamily = FontFamily(Font(fontRes)),
        textAlign = textAlign,
        overflow = overflow,
        maxLines = maxLines,
        onTextLayout = onTextLayout,
    )
}

/**
 * A bold label whose default size, text_size_24, reaches the text through autoTextSizes.
 */
@Composable
fun OnBoardingLabel(
    modifier: Modifier = Modifier,
    text: String,
    fontRes: Int = R.font.avenir_bold,
    textSizeRes: Int = R.dimen.text_size_24,
    colorRes: Int = R.color.white,
    maxLines: Int = Int.MAX_VALUE,
    textAlign: TextAlign? = null,
    autoTextSizes: AutoTextSizes = AutoTextSizes(textSizeRes),
) {
    // textSizeRes is not forwarded, so it counts only through the default autoTextSizes. Overflow
    // is always Ellipsis, which shows once maxLines is lower than the text's line count.
    OnBoardingStringText(
        text = text,
        modifier = modifier,
        fontRes = fontRes,
        colorRes = colorRes,
        textAlign = textAlign,
        maxLines = maxLines,
        overflow = TextOverflow.Ellipsis,
        autoTextSizes = autoTextSizes,
    )
}

/**
 * Same recipe for an AnnotatedString, with inlineContent supplying the composables for the inline
 * placeholders in text.
 */
@Composable
fun OnBoardingInlineText(
    text: AnnotatedString,
    inlineContent: Map<String, InlineTextContent>,
    modifier: Modifier = Modifier,
    fontRes: Int = R.font.avenir_medium,
    textSizeRes: Int = R.dimen.text_size_12,
    colorRes: Int = R.color.white,
    textAlign: TextAlign? = null,
    autoTextSizes: AutoTextSizes = AutoTextSizes(textSizeRes),
) {
    // No maxLines or overflow is set, so the text wraps over as many lines as it needs.
    Text(
        text,
        modifier,
        colorResource(colorRes),
        dimensionSp(autoTextSizes.textSize),
        fontFamily = FontFamily(Font(fontRes)),
        textAlign = textAlign,
        inlineContent = inlineContent,
    )
}
