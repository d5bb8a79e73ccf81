/*
 * Draws an input field's hint from a ready string, in the caller's colour and font, at the
 * text_size_16 dimension converted to sp by dimensionSp.
 */
package com.vallevia.fishbowl.ui.activities.onboarding.components

import androidx.annotation.ColorRes
import androidx.annotation.FontRes
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextOverflow
import app.util.dimensionSp
import com.vallevia.fishbowl.R

/**
 * The hint of an empty input field, cut off with an ellipsis after maxLines lines.
 */
@Composable
fun HintText(text: String, @ColorRes colorRes: Int, maxLines: Int, @FontRes fontRes: Int) {
    // Unlike PlaceholderText, this takes the string and font directly rather than a string
    // resource.
    Text(
        text = text,
        color = colorResource(colorRes),
        fontSize = dimensionSp(R.dimen.text_size_16),
        fontFamily = FontFamily(Font(fontRes)),
        maxLines = maxLines,
        overflow = TextOverflow.Ellipsis,
    )
}
