/*
 * Converts an Android Spanned into a Compose AnnotatedString, copying its plain text and carrying
 * foreground colours and links over as colour styles.
 */
package app.ui.posts

import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.URLSpan
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle

@Composable
fun Spanned.toAnnotatedString(): AnnotatedString {
    val builder = AnnotatedString.Builder()
    builder.append(toString())

    // Only ForegroundColorSpan and URLSpan become styles, and other spans are dropped. Links get
    // only the theme's primary colour with no URL attached, so they are coloured but not
    // clickable.
    for (span in getSpans(0, length, Any::class.java)) {
        val start = getSpanStart(span)
        val end = getSpanEnd(span)
        when (span) {
            is ForegroundColorSpan -> {
                builder.addStyle(SpanStyle(color = Color(span.foregroundColor)), start, end)
            }
            is URLSpan -> {
                val linkColor = MaterialTheme.colorScheme.primary
                builder.addStyle(SpanStyle(color = linkColor), start, end)
            }
        }
    }

    return builder.toAnnotatedString()
}
