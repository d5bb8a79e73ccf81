/*
 * Builds clickable text from a string resource. The plain text gets style, and each
 * android.text.Annotation span in the resource is restyled with linkStyle and copied in as a
 * string annotation. ClickableText then maps a tap offset back to those annotations to decide
 * whether to call onClick.
 */
package com.vallevia.fishbowl.ui.activities.onboarding.components

import android.text.Annotation
import android.text.Spanned
import androidx.annotation.StringRes
import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString

/**
 * Text from a string resource drawn in style; its <annotation> parts are drawn in linkStyle, and a
 * click on one of them calls onClick.
 */
@Suppress("DEPRECATION")
@Composable
fun OnBoardingAnnotatedText(
    modifier: Modifier = Modifier,
    @StringRes textRes: Int,
    style: SpanStyle,
    linkStyle: SpanStyle,
    onClick: () -> Unit,
    textStyle: TextStyle = TextStyle.Default,
) {
    // getText keeps the <annotation> spans that getString would drop.
    val text = LocalContext.current.resources.getText(textRes)
    val annotated = buildAnnotatedString {
        append(text.toString())
        addStyle(style, 0, text.length)
        if (text is Spanned) {
            for (annotation in text.getSpans(0, text.length, Annotation::class.java)) {
                val start = text.getSpanStart(annotation)
                val end = text.getSpanEnd(annotation)
                addStyle(linkStyle, start, end)
                // Keys and values are copied only so a tap can be detected; onClick receives
                // neither.
                addStringAnnotation(annotation.key, annotation.value, start, end)
            }
        }
    }
    // A tap outside every annotation does nothing, and any annotated range calls the same onClick.
    ClickableText(text = annotated, modifier = modifier, style = textStyle) { offset ->
        if (annotated.getStringAnnotations(offset, offset).isNotEmpty()) onClick()
    }
}
