/*
 * Draws a section header: a fixed-height, full-width row with rounded top corners and a horizontal
 * gradient from the theme's primary to secondary color. A title and an optional subtitle sit on
 * the left, and an optional text button sits on the right. The three entry points chain into one
 * another: resource IDs are resolved to strings, plain strings are wrapped as an AnnotatedString,
 * and the styled variant does all the layout. Callers pick the entry point that matches what they
 * hold, and defaults pass through unchanged.
 */
package ui.sectionheader

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import app.ui.components.SizedStandardText
import app.ui.components.StringResAnnotatedText
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.ui.activities.onboarding.components.StandardTextButton
import java.util.Locale

/**
 * Resolves the title now, but resolves the subtitle and button IDs only when they are non-null, so
 * a missing ID stays null instead of being looked up.
 */
@Composable
fun SectionHeaderResource(
    @StringRes title: Int,
    @StringRes subtitle: Int? = null,
    @StringRes buttonText: Int? = null,
    onClick: (() -> Unit)? = null,
    modifier: Modifier = Modifier
) = SectionHeaderText(
    stringResource(id = title),
    subtitle?.run { stringResource(id = this) },
    buttonText?.run { stringResource(id = this) },
    onClick,
    modifier
)

/**
 * Wraps the title in an AnnotatedString with no spans so that plain text follows the same styled
 * path.
 */
@Composable
fun SectionHeaderText(
    headerTitle: String,
    subtitle: String? = null,
    buttonText: String? = null,
    onClick: (() -> Unit)? = null,
    modifier: Modifier = Modifier,
) = SectionHeaderStyled(
    AnnotatedString(headerTitle),
    subtitle,
    buttonText,
    onClick,
    modifier,
)

@Composable
fun SectionHeaderStyled(
    headerTitle: AnnotatedString,
    subtitle: String? = null,
    buttonText: String? = null,
    onClick: (() -> Unit)? = null,
    modifier: Modifier = Modifier,
) {
    // Clipping comes before the background, so the gradient stays inside the rounded top corners
    // while the bottom corners stay square.
    Row(
        modifier = modifier
            .height(dimensionResource(R.dimen.size_60))
            .fillMaxWidth()
            .clip(
                RoundedCornerShape(
                    topStart = dimensionResource(R.dimen.size_20),
                    topEnd = dimensionResource(R.dimen.size_20)
                )
            )
            .background(
                brush = Brush.horizontalGradient(listOf(MaterialTheme.colors.primary, MaterialTheme.colors.secondary)),
            ),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        // SpaceBetween on the row keeps this column at the start and pushes the button to the end,
        // and the column stays at the start when there is no button.
        Column(
            modifier = Modifier.padding(start = dimensionResource(R.dimen.margin_20)),
            horizontalAlignment = Alignment.Start
        ) {
            StringResAnnotatedText(
                text = headerTitle,
                font = R.font.avenir_bold,
                textSize = R.dimen.text_size_15,
                color = R.color.purple5,
            )
            // When the subtitle is null, no second line is composed, so the title alone is
            // centered vertically.
            subtitle?.let {
                SizedStandardText(
                    subtitle,
                    font = R.font.avenir_demi,
                    textSize = R.dimen.text_size_12,
                    color = MaterialTheme.colors.onSurface
                )
            }
        }
        // The button is shown only when both buttonText and onClick are non-null, so text without
        // a handler, or a handler without text, draws nothing.
        buttonText?.let {
            if (onClick != null) {
                StandardTextButton(
                    onClick = { onClick() },
                    modifier = Modifier.padding(end = dimensionResource(R.dimen.margin_15))
                ) {
                    // Locale.ENGLISH makes the uppercasing independent of the device locale, so
                    // "list" becomes "LIST" even under a Turkish locale, where "i" would otherwise
                    // map to a dotted capital.
                    SizedStandardText(
                        text = buttonText.uppercase(Locale.ENGLISH),
                        font = R.font.avenir_demi,
                        textSize = R.dimen.text_size_12,
                        color = MaterialTheme.colors.primaryVariant
                    )
                }
            }
        }
    }
}
