package com.vallevia.fishbowl.ui.activities.onboarding.components

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import app.util.dimensionSp
import com.vallevia.fishbowl.model.AutoTextSizes

// Composables that draw onboarding titles and text hints.

@Composable
fun OnBoardingTitleAutoSized(
    modifier: Modifier = Modifier,
    textRes: Int,
    fontRes: Int = com.vallevia.fishbowl.R.font.avenir_bold,
    textSizeRes: Int = com.vallevia.fishbowl.R.dimen.text_size_24,
    colorRes: Int = com.vallevia.fishbowl.R.color.white,
    // Int.MAX_VALUE places no cap on the line count.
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
    Text(
        text,
        modifier,
        colorResource(colorRes),
        dimensionSp(autoSizes.textSize),
        fontFamily = FontFamily(Font(fontRes)),
        textAlign = textAlign,
        lineHeight = (lineHeightBase.value + 5).sp,
        overflow = overflow,
        softWrap = false,
        maxLines = maxLines
    )
}

@Composable
fun TextHintResource(hintRes: Int, colorRes: Int, maxLines: Int) {
    val hint = stringResource(hintRes)
    val fontFamily = FontFamily(Font(com.vallevia.fishbowl.R.font.avenir_demi))
    // The hint auto-resizes between the 15 and 17 size dimensions. The font is always
    // avenir_demi here.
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

@Composable
fun TextHint(
    placeHolder: String = "",
    colorRes: Int = com.vallevia.fishbowl.R.color.grey4,
    maxLines: Int = 1,
    fontRes: Int = com.vallevia.fishbowl.R.font.avenir_demi
) {
    val fontFamily = FontFamily(Font(fontRes))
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
