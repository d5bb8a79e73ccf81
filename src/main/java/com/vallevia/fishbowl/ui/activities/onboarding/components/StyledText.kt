/*
 * Two StyledText overloads draw a plain string in a resource font, at a resource size converted by
 * dimensionSp. They differ in how the colour is given and in what else each one controls.
 */
package com.vallevia.fishbowl.ui.activities.onboarding.components

import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.FontRes
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import app.util.dimensionSp

/**
 * Text in the font [fontRes] at the size [sizeRes], on at most [maxLines] lines.
 */
@Composable
fun StyledText(
    modifier: Modifier,
    text: String,
    @FontRes fontRes: Int,
    @DimenRes sizeRes: Int,
    color: Color,
    maxLines: Int = Int.MAX_VALUE,
) {
    // Takes a ready Color and can cap the line count; lines past maxLines are clipped, since no
    // overflow is set.
    Text(
        text = text,
        modifier = modifier,
        color = color,
        fontSize = dimensionSp(sizeRes),
        fontFamily = FontFamily(Font(fontRes)),
        maxLines = maxLines,
    )
}

/**
 * Text in the font [fontRes] at the size [sizeRes], coloured by [colorRes].
 */
@Composable
fun StyledText(
    text: String,
    modifier: Modifier,
    @FontRes fontRes: Int,
    @DimenRes sizeRes: Int,
    @ColorRes colorRes: Int,
    textAlign: TextAlign? = null,
) {
    // Resolves colorRes in composition and can set textAlign, but has no line limit. The two
    // overloads also order text and modifier differently, and both require a modifier.
    Text(
        text = text,
        modifier = modifier,
        color = colorResource(colorRes),
        fontSize = dimensionSp(sizeRes),
        fontFamily = FontFamily(Font(fontRes)),
        textAlign = textAlign,
    )
}
