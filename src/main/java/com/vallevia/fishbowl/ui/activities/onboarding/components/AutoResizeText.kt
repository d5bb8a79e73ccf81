/*
 * Compose text that picks its own font size by laying itself out repeatedly and shrinking after
 * each layout that overflows. Until a size is settled the text is drawn transparent, so the
 * oversized attempts never show. AutoResizeText only wraps its string in an AnnotatedString and
 * delegates to AutoResizeAnnotatedText.
 */
package com.vallevia.fishbowl.ui.activities.onboarding.components

import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/**
 * Text drawn at the largest size of fontSizeRange that fits; each overflowing layout steps the size
 * down by the range's step until min is reached.
 */
@Composable
fun AutoResizeText(
    text: String,
    fontSizeRange: FontSizeRange,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    fontStyle: FontStyle? = null,
    fontWeight: FontWeight? = null,
    fontFamily: FontFamily? = null,
    letterSpacing: TextUnit = TextUnit.Unspecified,
    textDecoration: TextDecoration? = null,
    textAlign: TextAlign? = null,
    lineHeight: TextUnit = TextUnit.Unspecified,
    overflow: TextOverflow = TextOverflow.Clip,
    softWrap: Boolean = true,
    maxLines: Int = Int.MAX_VALUE,
    style: TextStyle = LocalTextStyle.current,
) {
    // The arguments are passed by position, so their order must match AutoResizeAnnotatedText's
    // parameter list.
    AutoResizeAnnotatedText(
        AnnotatedString(text), fontSizeRange, modifier, color, fontStyle, fontWeight, fontFamily,
        letterSpacing, textDecoration, textAlign, lineHeight, overflow, softWrap, maxLines, style
    )
}

/**
 * Overflow is judged by hasVisualOverflow, so the size only shrinks when the modifier or maxLines
 * actually bounds the text. With unbounded space and Int.MAX_VALUE lines it stays at max.
 */
@Composable
fun AutoResizeAnnotatedText(
    text: AnnotatedString,
    fontSizeRange: FontSizeRange,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    fontStyle: FontStyle? = null,
    fontWeight: FontWeight? = null,
    fontFamily: FontFamily? = null,
    letterSpacing: TextUnit = TextUnit.Unspecified,
    textDecoration: TextDecoration? = null,
    textAlign: TextAlign? = null,
    lineHeight: TextUnit = TextUnit.Unspecified,
    overflow: TextOverflow = TextOverflow.Clip,
    softWrap: Boolean = true,
    maxLines: Int = Int.MAX_VALUE,
    style: TextStyle = LocalTextStyle.current,
) {
    // Both states are keyed on text and range, so a new text or range restarts at max and hides
    // the text again. The same text keeps its fitted size across recompositions.
    var fontSizeValue by remember(text, fontSizeRange) { mutableStateOf(fontSizeRange.max.value) }
    var readyToDraw by remember(text, fontSizeRange) { mutableStateOf(false) }
    Text(
        text = text,
        modifier = modifier,
        color = if (readyToDraw) color else Color.Transparent,
        fontSize = fontSizeValue.sp,
        fontStyle = fontStyle,
        fontWeight = fontWeight,
        fontFamily = fontFamily,
        letterSpacing = letterSpacing,
        textDecoration = textDecoration,
        textAlign = textAlign,
        lineHeight = lineHeight,
        overflow = overflow,
        softWrap = softWrap,
        maxLines = maxLines,
        style = style,
        onTextLayout = {
            val next = fontSizeValue - fontSizeRange.step.value
            if (it.hasVisualOverflow && next >= fontSizeRange.min.value) {
                // With max 20, step 2 and min 12, overflowing layouts try 20, 18, 16, 14 and 12.
                // At 12 the next size, 10, is below min, so the text is shown at 12 even if it
                // still overflows.
                fontSizeValue = next
            } else {
                // Reached when the layout fits or no further step is allowed. The text turns from
                // transparent to its color at the size of this layout.
                readyToDraw = true
            }
        },
    )
}
