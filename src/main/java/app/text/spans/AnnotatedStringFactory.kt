package app.text.spans

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.withStyle
import app.util.formatThousands

/**
 * Builds an [AnnotatedString] holding the formatted [number], followed by [character]
 * styled with [spanStyle] when [number] is 1000 or greater.
 */
fun buildAnnotatedString(
    number: Int,
    character: String,
    spanStyle: SpanStyle
): AnnotatedString {
    val string = androidx.compose.ui.text.buildAnnotatedString {
        val numberDisplayLabel = number.formatThousands(suffix = "")
        append(numberDisplayLabel)
        // The suffix is added only from 1000 upward, so smaller numbers show plain digits.
        if (number >= 1000) {
            withStyle(style = spanStyle) {
                append(character)
            }
        }
    }
    return string
}
