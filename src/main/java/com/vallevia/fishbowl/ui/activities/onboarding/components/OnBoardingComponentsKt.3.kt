package com.vallevia.fishbowl.ui.activities.onboarding.components

import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.FontRes
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.util.dimensionSp
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.AutoTextSizes
import java.util.UUID

private var uuid = UUID.randomUUID()

/**
 * Every text helper here builds a new FontFamily from one font resource, so bold or weight changes
 * must come through fontRes, not a style.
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
    // The size comes from autoTextSizes, not directly from fontSize; fontSize only feeds the
    // default AutoTextSizes, so passing autoTextSizes makes fontSize ignored.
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
 * Inline images are placed by matching keys in contentMap to the inline content ids inside
 * annotatedString; a missing key leaves that placeholder empty.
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
    val textSize = dimensionSp(sizes.textSize)
    // Line height is the text size plus 5sp, e.g. 14sp text gives 19sp; unlike OnBoardingSubTitle
    // there is no override and no padding parameter.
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
 * textAlign defaults to null, leaving alignment to Text's own default, whereas the subtitle
 * helpers default to centered.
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
    val textSize = dimensionSp(sizes.textSize)
    // textSize is read again for fontSize here, so both calls must stay on sizes.textSize or the
    // line height will no longer track the drawn size.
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
