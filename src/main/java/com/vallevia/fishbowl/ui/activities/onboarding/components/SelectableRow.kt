/*
 * Renders a pill-shaped selectable option card with an icon or initials avatar, followed by a text
 * label. A single isSelected flag drives every visual change. The card tint animates towards
 * transparent while a solid pink layer fades in behind the content. The icon, avatar background
 * and label switch between full and half strength. Both animations use the same animationDuration,
 * so the tint and the overlay change together.
 */
package com.vallevia.fishbowl.ui.activities.onboarding.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import com.vallevia.fishbowl.R
import app.util.dimensionSp

/**
 * animationDuration is passed to tween, so it is in milliseconds. With the default 300, selecting
 * a row fades the card tint from 0.6 alpha to 0 and fades the pink overlay in over the same 300
 * ms.
 */
@Composable
fun SelectableRow(
    modifier: Modifier = Modifier,
    textRes: Int,
    iconRes: Int?,
    isSelected: Boolean = false,
    animationDuration: Int = 300
) {
    // Selected rows get a transparent card background; the highlight is drawn by the animated layer
    val colorValue by animateColorAsState(
        targetValue = colorResource(R.color.pink9).copy(alpha = if (isSelected) 0.0f else 0.6f),
        animationSpec = tween(animationDuration)
    )
    // Card clips its content to its shape, so the full-size pink overlay takes the rounded outline
    // instead of drawing square corners.
    Card(
        modifier = modifier
            .height(dimensionResource(R.dimen.size_40))
            .width(dimensionResource(R.dimen.size_145)),
        shape = RoundedCornerShape(dimensionResource(R.dimen.size_100)),
        backgroundColor = colorValue,
        elevation = 0.dp
    ) {
        // Children of this Box stack in order, so the overlay is drawn first and the Row sits on
        // top of it.
        Box(modifier = Modifier) {
            AnimatedVisibility(
                visible = isSelected,
                enter = fadeIn(tween(animationDuration)),
                exit = fadeOut(tween(animationDuration))
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(colorResource(R.color.pink))
                )
            }
            Row(
                modifier = Modifier.align(Alignment.CenterStart),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Spacer(Modifier.width(dimensionResource(R.dimen.margin_5)))
                // The image and the avatar share one size modifier, so the label stays in the same
                // position whichever branch is taken.
                val iconModifier = Modifier.size(dimensionResource(R.dimen.size_30))
                if (iconRes != null) {
                    Image(
                        painter = painterResource(iconRes),
                        contentDescription = null,
                        modifier = iconModifier,
                        alpha = if (isSelected) 1.0f else 0.5f
                    )
                } else {
                    // Without an icon, a lettered placeholder avatar is shown
                    UserProfileInitialsAvatar(
                        modifier = iconModifier,
                        initials = "YN",
                        fontId = R.font.avenir_demi,
                        bgColorId = if (isSelected) R.color.grey12 else R.color.grey25_opacity_50,
                        colorId = R.color.white,
                        textSizeId = R.dimen.text_size_12,
                        sizeId = R.dimen.size_30
                    )
                }
                Spacer(Modifier.width(dimensionResource(R.dimen.margin_10)))
                // The label uses the same 1.0 and 0.5 alpha pair as the icon, so text and icon dim
                // together when the row is unselected.
                Text(
                    text = stringResource(textRes),
                    style = TextStyle(
                        color = colorResource(R.color.white).copy(alpha = if (isSelected) 1.0f else 0.5f),
                        fontSize = dimensionSp(R.dimen.text_size_12),
                        fontFamily = FontFamily(Font(R.font.avenir_demi))
                    )
                )
            }
        }
    }
}
