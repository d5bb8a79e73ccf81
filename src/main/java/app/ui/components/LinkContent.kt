/*
 * Renders a fixed-height link preview card: a thumbnail on the left, with title, description and
 * an underlined domain line stacked to its right inside a rounded, clickable ConstraintLayout.
 * Tapping anywhere on the card, or on the domain text, passes the link's url to
 * Navigator.getInstance().openWebLink. When the caller marks the card removable, a small close
 * icon is layered over the top-end corner of the outer Box and forwards taps to onRemove. The
 * private CloseImage draws that icon.
 */
package app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.constraintlayout.compose.ConstraintLayout

import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.ScheduledRoomMediaSource

import app.navigation.Navigator
import app.util.dimensionSp
import components.StandardText

@Composable
fun LinkContent(
    link: ScheduledRoomMediaSource,
    isRemovable: Boolean,
    modifier: Modifier = Modifier,
    onRemove: () -> Unit
) {
    // The outer Box lets the close icon sit on top of the card. Its height uses the same size_80
    // resource as the thumbnail, so the image fills the card vertically.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(dimensionResource(id = R.dimen.size_80))
    ) {
        val primaryColorBackground = MaterialTheme.colors.primaryVariant
        // Modifier order matters here. clip comes before clickable, so the ripple is confined to
        // the rounded shape. background comes after clip, so the colour is also drawn with rounded
        // corners.
        ConstraintLayout(
            modifier = Modifier
                .fillMaxSize()
                .clip(RoundedCornerShape(dimensionResource(id = R.dimen.size_20)))
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = ripple()
                ) {
                    // The whole card always opens link.url, even when a shorter domain is what the
                    // card displays.
                    Navigator.getInstance().openWebLink(link.url)
                }
                .background(primaryColorBackground)
        ) {
            // There is one reference per child, and the three text rows chain vertically through
            // them: title, then description, then domain.
            val (image, title, description, domain) = createRefs()
            AppImage(
                model = link.imageUrl,
                modifier = Modifier
                    .size(dimensionResource(id = R.dimen.size_80))
                    .constrainAs(image) {
                        // Only the start edge is constrained. Because the image is as tall as the
                        // card, it still covers the full height.
                        start.linkTo(parent.start)
                    },
                contentDescription = null,
                errorImage = ImageVector.vectorResource(id = R.drawable.ic_file_url_icon)
            )
            StandardText(
                modifier = Modifier
                    .padding(
                        start = dimensionResource(id = R.dimen.margin_10),
                        top = dimensionResource(id = R.dimen.margin_10),
                        end = dimensionResource(id = R.dimen.margin_100)
                    )
                    .constrainAs(title) {
                        // Placed between the image and the parent end, aligned to the start
                        linkTo(start = image.end, end = parent.end, bias = 0f)
                        // The end padding of margin_100 keeps every text row clear of the card's
                        // right side, which includes the area where the close icon may appear.
                        top.linkTo(parent.top)
                    },
                text = link.title.orEmpty(),
                font = R.font.avenir_bold,
                maxLines = 1,
                color = MaterialTheme.colors.primary,
                textSize = R.dimen.text_size_14,
            )
            StringResStandardText(
                modifier = Modifier
                    .padding(
                        start = dimensionResource(id = R.dimen.margin_10),
                        top = dimensionResource(id = R.dimen.margin_10),
                        end = dimensionResource(id = R.dimen.margin_100)
                    )
                    .constrainAs(description) {
                        linkTo(start = image.end, end = parent.end, bias = 0f)
                        // With maxLines of 1, a long description is cut to a single line, so the
                        // three rows stay within the card height.
                        top.linkTo(title.bottom)
                    },
                text = link.description.orEmpty(),
                font = R.font.avenir_regular,
                textSize = R.dimen.text_size_12,
                color = R.color.grey4,
                maxLines = 1,
            )

            // This is the visible text. If domain is null, the full url is shown instead. For
            // example, if domain is "example.com", only that text appears, but the click still
            // targets link.url.
            val url = link.domain ?: link.url
            val annotated = buildAnnotatedString {
                append(url)
                // The span covers the whole string, from 0 to url.length, so every character is
                // underlined and uses the secondary theme colour. This span style overrides the
                // purple5 colour in the TextStyle below.
                addStyle(
                    style = SpanStyle(
                        color = MaterialTheme.colors.secondary,
                        fontSize = dimensionSp(R.dimen.text_size_12),
                        textDecoration = TextDecoration.Underline
                    ),
                    start = 0,
                    end = url.length
                )
                // The annotation range matches the visible text. Its payload is always link.url
                // rather than the displayed string, so a tap at any offset resolves to the full
                // address.
                addStringAnnotation("URL", link.url, 0, url.length)
            }

            // ClickableText reports the tapped character offset. The lambda looks up a "URL"
            // annotation at that offset and opens its item. If no annotation is found, firstOrNull
            // returns null and nothing happens.
            ClickableText(
                modifier = Modifier
                    .padding(
                        start = dimensionResource(id = R.dimen.margin_10),
                        end = dimensionResource(id = R.dimen.margin_100)
                    )
                    .constrainAs(domain) {
                        linkTo(start = image.end, end = parent.end, bias = 0f)
                        top.linkTo(description.bottom)
                    },
                text = annotated,
                style = TextStyle(
                    color = colorResource(id = R.color.purple5),
                    fontSize = dimensionSp(R.dimen.text_size_12),
                    fontFamily = FontFamily(Font(resId = R.font.avenir_medium))
                ),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            ) { offset ->
                annotated.getStringAnnotations("URL", offset, offset)
                    .firstOrNull()?.let { url ->

                        Navigator.getInstance().openWebLink(url.item)

                    }
            }
        }

        // The icon is declared after the ConstraintLayout, so it draws above the card. Its own
        // clickable receives taps in that corner instead of the card's link handler.
        if (isRemovable)
            CloseImage(
                modifier = Modifier.align(Alignment.TopEnd),
                onclick = onRemove
            )
    }
}

/**
 * CloseImage is a 20-unit icon that calls onclick when tapped. Because clickable is used without
 * arguments, it keeps the default indication.
 */
@Composable
private fun CloseImage(
    modifier: Modifier = Modifier,
    onclick: () -> Unit
) {
    AppImage(
        model = R.drawable.ic_terminate_alpha,
        modifier = modifier
            .size(dimensionResource(id = R.dimen.size_20))
            .clickable {
                onclick()
            },
    )
}
