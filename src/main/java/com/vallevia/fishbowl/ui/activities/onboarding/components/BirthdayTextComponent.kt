/*
 * Draws a read-only birthday value as a single line of black text inside a fixed-height,
 * full-width rounded white box, inset horizontally from its parent. The caller passes the text and
 * a selection flag, and the flag only changes the outline colour, so the layout is the same
 * whether or not the field is selected.
 */
package com.vallevia.fishbowl.ui.activities.onboarding.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import com.vallevia.fishbowl.R
import app.util.dimensionSp

@Composable
fun BirthdayTextComponent(birthday: String, modifier: Modifier, isSelected: Boolean) {
    // One shape object feeds both clip and border, so the outline follows the same rounded corners
    // as the clipped background.
    val shape = RoundedCornerShape(dimensionResource(R.dimen.margin_10))
    // Padding comes before clip, background and border, so all three are drawn inside the
    // horizontal inset rather than across the full width.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .height(dimensionResource(R.dimen.size_50))
            .padding(horizontal = dimensionResource(R.dimen.margin_40))
            .clip(shape)
            .background(colorResource(R.color.white))
            .border(
                dimensionResource(R.dimen.size_2),
                // Pink outline marks the selected field
                if (isSelected) colorResource(R.color.pink) else colorResource(R.color.white),
                shape
            )
    ) {
        // Vertical padding, not alignment, sets where the text sits inside the fixed-height box.
        Text(
            text = birthday,
            modifier = Modifier
                .fillMaxSize()
                .padding(
                    horizontal = dimensionResource(R.dimen.margin_20),
                    vertical = dimensionResource(R.dimen.margin_13)
                ),
            color = Color.Black,
            fontSize = dimensionSp(R.dimen.text_size_17),
            fontFamily = FontFamily(Font(R.font.avenir_demi))
        )
    }
}
