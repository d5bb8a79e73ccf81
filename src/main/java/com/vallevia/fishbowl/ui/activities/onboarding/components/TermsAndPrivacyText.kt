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
import androidx.compose.ui.text.withStyle

/**
 * Text from a string resource whose links are marked the way TextWithLinksView reads them: an
 * annotation with the key "link" carries the address, and an annotation with the value "link"
 * inside it marks the text that opens it. A tap on a link passes its address to [onLinkClick].
 */
@Composable
fun TermsAndPrivacyText(
    modifier: Modifier = Modifier,
    @StringRes textResId: Int,
    linkStyle: SpanStyle,
    textStyle: SpanStyle,
    onLinkClick: (String) -> Unit,
    style: TextStyle = TextStyle.Default,
) {
    val text = LocalContext.current.getText(textResId)
    val annotated = buildAnnotatedString {
        withStyle(textStyle) { append(text.toString()) }
        if (text is Spanned) {
            val annotations = text.getSpans(0, text.length, Annotation::class.java)
            for (annotation in annotations.filter { it.value == "link" }) {
                val start = text.getSpanStart(annotation)
                val end = text.getSpanEnd(annotation)
                // The address is on the "link" annotation around this part of the text.
                val uri = annotations.firstOrNull {
                    it.key == "link" && text.getSpanStart(it) <= start && text.getSpanEnd(it) >= end
                }?.value ?: ""
                addStyle(linkStyle, start, end)
                addStringAnnotation("link", uri, start, end)
            }
        }
    }
    ClickableText(
        text = annotated,
        modifier = modifier,
        style = style,
        onClick = { offset ->
            annotated.getStringAnnotations("link", offset, offset).firstOrNull()?.let { onLinkClick(it.item) }
        }
    )
}
