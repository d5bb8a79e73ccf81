package app.text.spans

import app.text.AnnotatedText
import app.text.TextStyleConfig
import app.text.buildAnnotatedText
import app.text.withStyle
import app.util.formatThousands

/**
 * Builds an [AnnotatedText] holding the formatted [number], followed by [character]
 * styled with [spanStyle] when [number] is 1000 or greater.
 */
fun buildAnnotatedString(
    number: Int,
    character: String,
    spanStyle: TextStyleConfig
): AnnotatedText {
    val string = buildAnnotatedText {
        val numberDisplayLabel = number.formatThousands(suffix = "")
        append(numberDisplayLabel)
        // The suffix is added only from 1000 upward, so smaller numbers show plain digits.
        if (number >= 1000) {
            withStyle(spanStyle = spanStyle) {
                append(character)
            }
        }
    }
    return string
}
