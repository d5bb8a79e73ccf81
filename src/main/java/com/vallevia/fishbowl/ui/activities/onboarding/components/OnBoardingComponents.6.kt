package com.vallevia.fishbowl.ui.activities.onboarding.components

import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.FontRes
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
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
import androidx.compose.ui.unit.dp
import app.util.dimensionSp
import androidx.compose.ui.unit.sp
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.AutoTextSizes
import java.util.UUID

/**
 * Set to null here and not read in this file.
 */
private var uuid: UUID? = null

// Resolves the string resource and delegates to the String overload
@Composable
fun OnBoardingSubTitle(
    @StringRes textRes: Int,
    modifier: Modifier = Modifier,
    @FontRes fontRes: Int = R.font.avenir_bold,
    @DimenRes sizeRes: Int = R.dimen.size_14,
    @ColorRes colorRes: Int = R.color.white,
    textAlign: TextAlign = TextAlign.Center,
    maxLines: Int = Int.MAX_VALUE,
    sizes: AutoTextSizes = AutoTextSizes(sizeRes),
    overflow: TextOverflow = TextOverflow.Ellipsis,
    onTextLayout: (TextLayoutResult) -> Unit = {},
    padding: PaddingValues = PaddingValues(0.dp, 0.dp, 0.dp, 0.dp)
) {
    // The resource is resolved at composition, so a configuration change such as locale recomposes
    // with the new string; every other argument is forwarded unchanged.
    OnBoardingSubTitle(
        stringResource(id = textRes),
        modifier,
        fontRes,
        sizeRes,
        colorRes,
        textAlign,
        maxLines,
        sizes,
        overflow,
        onTextLayout,
        padding
    )
}

/**
 * Takes AnnotatedString so callers can style spans; padding is applied after the caller's
 * modifier, inside any size or background it sets.
 */
@Composable
fun OnBoardingSubTitle(
    text: AnnotatedString,
    modifier: Modifier = Modifier,
    @FontRes fontRes: Int = R.font.avenir_bold,
    @DimenRes sizeRes: Int = R.dimen.size_14,
    @ColorRes colorRes: Int = R.color.white,
    textAlign: TextAlign = TextAlign.Center,
    maxLines: Int = Int.MAX_VALUE,
    sizes: AutoTextSizes = AutoTextSizes(sizeRes),
    overflow: TextOverflow = TextOverflow.Ellipsis,
    onTextLayout: (TextLayoutResult) -> Unit = {},
    padding: PaddingValues = PaddingValues(0.dp, 0.dp, 0.dp, 0.dp)
) {
    // Size comes from sizes.textSize, not sizeRes directly; sizeRes only matters through the
    // default AutoTextSizes(sizeRes), so passing a custom sizes overrides it.
    val fontSize = dimensionSp(sizes.textSize)
    Text(
        text = text,
        modifier = modifier.padding(padding),
        color = colorResource(id = colorRes),
        fontSize = fontSize,
        fontFamily = FontFamily(Font(fontRes)),
        textAlign = textAlign,
        // line height is 5sp larger than the font size
        lineHeight = (fontSize.value + 5).sp,
        overflow = overflow,
        maxLines = maxLines,
        onTextLayout = onTextLayout
    )
}
