/*
 * Renders a padded, width-capped column of criteria, with one row per entry of a string array
 * resource. Each row shows a tinted checkmark icon followed by the entry's styled text. The
 * strings are read through the passed context's resources on each run of the body, with no
 * caching.
 */
package app.onboarding.verification

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.ui.activities.onboarding.components.StyledText

@Composable
internal fun CriteriaListContent(
    context: Context,
) {
    // The width cap comes before the padding in the chain, so the padding is taken from inside the
    // capped width rather than added outside it.
    val w = Modifier.widthIn(max = dimensionResource(R.dimen.size_240))
    val paddingHorizontal = dimensionResource(R.dimen.margin_30)
    val paddingVertical = dimensionResource(R.dimen.margin_20)
    val w2 = w.padding(vertical = paddingVertical, horizontal = paddingHorizontal)
    // Column holding one row per criterion
    Column(w2, Arrangement.Top, Alignment.CenterHorizontally) {
        val rr = context.resources
        // Rows appear in array order, and an empty array leaves an empty padded column.
        val listOfString = rr.getStringArray(R.array.why_email_blurb_criteria)

        // Each row: a tinted checkmark followed by the criterion text
        for (s in listOfString) {
            // Each row gets its own maximum width from a separate dimension, apart from the
            // column's cap.
            val ew = Modifier.widthIn(max = dimensionResource(R.dimen.size_260))
            Row(ew, Arrangement.Start, Alignment.CenterVertically) {
                val checkmark = painterResource(R.drawable.ic_checkmark_bold)

                val tintFilter = ColorFilter.tint(colorResource(R.color.aqua))

                // A null content description marks the checkmark as decorative, so accessibility
                // services skip it and only the text is announced.
                Image(checkmark, null, Modifier.size(
                    dimensionResource(R.dimen.size_15)
                ), colorFilter = tintFilter)

                // Only the start padding is set; the other three sides keep their defaults.
                val send = Modifier.padding(
                    start = dimensionResource(R.dimen.margin_5)
                )

                // Font, text size, colour and alignment are passed by position as resource IDs and
                // constants, so the argument order must match StyledText's parameters.
                StyledText(
                    s,
                    send,
                    R.font.avenir_bold_it,
                    R.dimen.text_size_12,
                    R.color.white,
                    TextAlign.Start
                )
            }
        }
    }
}
