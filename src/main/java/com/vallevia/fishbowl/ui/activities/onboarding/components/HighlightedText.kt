/*
 * Turns a string resource into an AnnotatedString: the whole text gets baseStyle, and
 * highlightStyle is then laid over each StyleSpan range found in the resource.
 */
package com.vallevia.fishbowl.ui.activities.onboarding.components

import android.content.Context
import android.text.Spanned
import android.text.style.StyleSpan
import androidx.annotation.StringRes
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle

/**
 * The string resource in [baseStyle], with its bold parts (<b>…</b>) in [highlightStyle].
 */
fun buildHighlightedText(
    context: Context,
    @StringRes textRes: Int,
    baseStyle: SpanStyle,
    highlightStyle: SpanStyle,
): AnnotatedString {
    // getText, unlike getString, keeps the resource's markup spans; without them there would be
    // nothing to highlight.
    val text = context.getText(textRes)
    return buildAnnotatedString {
        withStyle(baseStyle) { append(text.toString()) }
        // A plain, unstyled string is not Spanned and gets only baseStyle.
        if (text is Spanned) {
            for (span in text.getSpans(0, text.length, StyleSpan::class.java)) {
                // Every StyleSpan counts, bold or italic alike.
                addStyle(highlightStyle, text.getSpanStart(span), text.getSpanEnd(span))
            }
        }
    }
}
