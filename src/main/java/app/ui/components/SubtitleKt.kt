/*
 * Renders plain and annotated subtitle text with one shared recipe: the font resource becomes a
 * one-font FontFamily, the size id held by an AutoTextSizes is converted to sp, and line height is
 * that size plus 5 sp. Both functions turn off soft wrapping and apply the padding after the
 * caller's modifier.
 */
package app.ui.components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.AutoTextSizes
import app.util.dimensionSp

/**
 * A supplied sizes overrides textSizeId, which only builds the default AutoTextSizes; a non-null
 * lineHeight replaces the derived one.
 */
@Composable
fun SubTitle(
    text: String,
    modifier: Modifier = Modifier,
    fontId: Int = R.font.avenir_bold,
    textSizeId: Int = R.dimen.size_14,
    color: Color = Color.Unspecified,
    textAlign: TextAlign = TextAlign.Unspecified,
    maxLines: Int = Int.MAX_VALUE,
    sizes: AutoTextSizes = AutoTextSizes(textSizeId),
    overflow: TextOverflow = TextOverflow.Clip,
    onTextLayout: (TextLayoutResult) -> Unit = {},
    padding: PaddingValues = PaddingValues(start = 0.dp, end = 0.dp, top = 0.dp, bottom = 0.dp),
    lineHeight: TextUnit? = null
) {
    val font = FontFamily(Font(fontId))
    // The size is read from sizes.textSize, not from textSizeId directly.
    val textSize = dimensionSp(sizes.textSize)
    // A 14 sp size gives a 19 sp line height. With softWrap off, text breaks only at explicit
    // newlines, so maxLines counts those lines and overflow handles text cut at the width.
    Text(
        text = text,
        modifier = modifier.padding(padding),
        color = color,
        fontSize = textSize,
        fontFamily = font,
        textAlign = textAlign,
        lineHeight = lineHeight ?: (textSize.value + 5).sp,
        overflow = overflow,
        softWrap = false,
        maxLines = maxLines,
        onTextLayout = onTextLayout
    )
}

/**
 * Same recipe for an AnnotatedString, but line height cannot be overridden here.
 */
@Composable
fun SubTitleAnnotated(
    text: AnnotatedString,
    modifier: Modifier = Modifier,
    fontId: Int = R.font.avenir_bold,
    textSizeId: Int = R.dimen.size_14,
    color: Color = Color.Unspecified,
    textAlign: TextAlign = TextAlign.Unspecified,
    maxLines: Int = Int.MAX_VALUE,
    sizes: AutoTextSizes = AutoTextSizes(textSizeId),
    overflow: TextOverflow = TextOverflow.Clip,
    onTextLayout: (TextLayoutResult) -> Unit = {},
    padding: PaddingValues = PaddingValues(start = 0.dp, end = 0.dp, top = 0.dp, bottom = 0.dp)
) {

    val font = FontFamily(Font(fontId))
    val textSize = dimensionSp(sizes.textSize)
    // For example, a 20 sp size gives 25 sp.
    val lineHeight = (textSize.value + 5).sp
    Text(
        text = text,
        modifier = modifier.padding(padding),
        color = color,
        fontSize = textSize,
        fontFamily = font,
        textAlign = textAlign,
        lineHeight = lineHeight,
        overflow = overflow,
        softWrap = false,
        maxLines = maxLines,
        onTextLayout = onTextLayout
    )
}
