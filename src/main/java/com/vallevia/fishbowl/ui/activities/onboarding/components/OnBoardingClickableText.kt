/*
 * Works like OnBoardingAnnotatedText, but reports which link was tapped. The resource's Annotation
 * spans become styled string annotations, and a tap hands the value of the one under it to
 * onAnnotationClick. Text outside annotations keeps textStyle and ignores taps.
 */
package com.vallevia.fishbowl.ui.activities.onboarding.components

import android.text.Annotation
import android.text.Spanned
import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString

/**
 * Text from a string resource whose <annotation> parts are drawn in spanStyle and are clickable;
 * a click on one hands its annotation value to onAnnotationClick.
 */
@Suppress("DEPRECATION")
@Composable
fun OnBoardingClickableText(
    modifier: Modifier = Modifier,
    textRes: Int,
    spanStyle: TextStyle,
    textStyle: TextStyle,
    onAnnotationClick: (String) -> Unit
) {
    val text = LocalContext.current.resources.getText(textRes)
    val annotated = buildAnnotatedString {
        append(text.toString())
        if (text is Spanned) {
            for (annotation in text.getSpans(0, text.length, Annotation::class.java)) {
                val start = text.getSpanStart(annotation)
                val end = text.getSpanEnd(annotation)
                // Only the span-level parts of spanStyle apply to the range; toSpanStyle drops
                // paragraph settings such as alignment.
                addStyle(spanStyle.toSpanStyle(), start, end)
                addStringAnnotation(annotation.key, annotation.value, start, end)
            }
        }
    }
    // If ranges overlap at the tapped offset, only the first annotation found is reported, and its
    // value, not its key, is passed on.
    ClickableText(text = annotated, modifier = modifier, style = textStyle) { offset ->
        annotated.getStringAnnotations(offset, offset).firstOrNull()?.let { onAnnotationClick(it.item) }
    }
}
