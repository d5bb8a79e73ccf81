/*
 * Material Text whose colour, size and font all come from resource ids, resolved on each
 * composition.
 */
package app.ui.components

import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.FontRes
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import app.util.dimensionSp

/**
 * Text in one font, at a dimension-resource size and in a colour resource.
 */
@Composable
fun AppText(
    text: String,
    modifier: Modifier = Modifier,
    @FontRes font: Int,
    @DimenRes textSize: Int,
    @ColorRes color: Int,
) {
    // dimensionSp turns the dimension resource into sp. The single font resource is wrapped in a
    // new FontFamily on each composition.
    Text(
        text = text,
        modifier = modifier,
        color = colorResource(color),
        fontSize = dimensionSp(textSize),
        fontFamily = FontFamily(Font(font)),
    )
}
