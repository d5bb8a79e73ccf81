/*
 * Draws a fixed-height header strip with a vertical gradient, a clickable back icon pinned to the
 * bottom-start corner, and a title placed by the caller's alignment. The gradient runs from
 * purple13 at the top to a fully transparent colorPrimary at the bottom. A tap on the icon goes
 * through a remembered lambda that calls onBack only when it is non-null. With no onBack, the icon
 * still shows a ripple on tap but does nothing.
 */
package app.checklist

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.ui.components.StringResSizedText
import com.vallevia.fishbowl.R

@Composable
fun ChecklistTasksHeader(
    title: String,
    alignment: Alignment = Alignment.BottomCenter,
    modifier:Modifier=Modifier,
    onBack: (() -> Unit)? = null
) {
    Box(
        modifier = modifier
            .height(dimensionResource(id = R.dimen.size_105))
            .fillMaxWidth()
            .background(
                brush = Brush.verticalGradient(
                    colors = listOf(
                        colorResource(id = R.color.purple13),
                        colorResource(id = R.color.colorPrimary).copy(alpha = 0F)
                    )
                )
            )

    ) {
        // Keyed on onBack, so the same lambda instance is kept across recompositions and clickable
        // gets a new callback only when the caller passes a different onBack.
        val onBackClick: () -> Unit = remember(onBack) {
            {
                onBack?.invoke()
            }
        }

        // Modifier order matters here. The first padding sets the outer margin. The clip makes the
        // bounded ripple follow rounded corners. The last padding sits inside the clickable area,
        // so it enlarges both the touch target and the ripple around the icon.
        Image(
            painter = painterResource(id = R.drawable.ic_back),
            contentDescription = stringResource(id = R.string.back),
            modifier = Modifier
                .padding(
                    start = dimensionResource(id = R.dimen.margin_8),
                    bottom = dimensionResource(id = R.dimen.margin_20)
                )
                .align(Alignment.BottomStart)
                .clip(RoundedCornerShape(dimensionResource(id = R.dimen.size_8)))
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = ripple(bounded = true),
                    onClick = onBackClick
                )
                .padding(dimensionResource(id = R.dimen.margin_6))
        )
        // The 56 horizontal padding on both sides keeps a centred title clear of the back icon.
        // The arguments are positional: modifier, text, font, text size, then color.
        StringResSizedText(
            Modifier
                .align(alignment)
                .padding(horizontal = dimensionResource(id = R.dimen.margin_56))
                .padding(bottom = dimensionResource(id = R.dimen.margin_26)),
            title,
            R.font.avenir_bold,
            R.dimen.text_size_18,
            R.color.white,
        )
    }
}
