/*
 * Draws a fixed-height card with an image filling its background and, centred over it, large bold
 * white text above a row holding a second image and a smaller subtitle. The first composable only
 * turns a string resource id into the subtitle text and passes everything else on to the second,
 * which does all of the layout. Both icons are drawable ids, which painterResource loads while the
 * card is composed.
 */
package app.zalterel

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import app.ui.components.StringResAnnotatedText
import app.ui.components.StringResSizedText
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.autoSizeWithDensity

/**
 * Use this overload when the subtitle comes from string resources; stringResource looks the id up
 * during composition, so the text follows the current locale and configuration.
 */
@Composable
fun RoomSummaryCard(
    text: AnnotatedString,
    subtitleRes: Int,
    @DrawableRes leadingIcon: Int,
    @DrawableRes trailingIcon: Int,
    modifier: Modifier = Modifier
) {
    RoomSummaryCardWithSubtitle(
        text = text,
        subtitle = stringResource(id = subtitleRes),
        leadingIcon = leadingIcon,
        trailingIcon = trailingIcon,
        modifier = modifier
    )
}

/**
 * Takes the subtitle as a ready-made string. The leadingIcon becomes the full-card background, and
 * the trailingIcon sits to the left of the subtitle.
 */
@Composable
fun RoomSummaryCardWithSubtitle(
    text: AnnotatedString,
    subtitle: String,
    @DrawableRes leadingIcon: Int,
    @DrawableRes trailingIcon: Int,
    modifier: Modifier = Modifier
) {
    // The height is set here and not by the caller; the caller's modifier comes ahead of it in the
    // chain.
    Box(modifier = modifier.height(100.dp)) {
        // Background image stretched over the whole card
        Image(painterResource(leadingIcon), null, Modifier.matchParentSize())
        // Box draws its children in order, so this Column, declared after the background image, is
        // drawn on top of it, centred both ways.
        Column(
            modifier = Modifier.align(Alignment.Center),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The title's four text sizes are larger dimension resources than the subtitle's, and
            // each set goes through autoSizeWithDensity; the top margin moves the title down from
            // the card's centre line.
            StringResAnnotatedText(
                modifier = Modifier.padding(top = dimensionResource(R.dimen.margin_10)),
                text = text,
                font = R.font.avenir_bold,
                color = R.color.white,
                sizes = autoSizeWithDensity(
                    R.dimen.text_size_38,
                    R.dimen.text_size_38,
                    R.dimen.text_size_36,
                    R.dimen.text_size_36
                )
            )
            Row(
                modifier = Modifier.padding(
                    top = dimensionResource(R.dimen.margin_7),
                    bottom = dimensionResource(R.dimen.margin_5)
                )
            ) {
                // The image is decorative, so it has no content description.
                Image(
                    painter = painterResource(trailingIcon),
                    contentDescription = null
                )
                // The start padding keeps the subtitle clear of the icon, and the top padding
                // lowers it relative to the icon's top edge.
                StringResSizedText(
                    modifier = Modifier.padding(
                        start = dimensionResource(R.dimen.margin_10),
                        top = dimensionResource(R.dimen.margin_10)
                    ),
                    text = subtitle,
                    font = R.font.avenir_demi,
                    color = R.color.white,
                    sizes = autoSizeWithDensity(
                        R.dimen.text_size_11,
                        R.dimen.text_size_11,
                        R.dimen.text_size_10,
                        R.dimen.text_size_10
                    )
                )
            }
        }
    }
}
