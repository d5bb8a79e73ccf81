/*
 * Material Text whose size comes from an AutoTextSizes value, with colour, font and alignment left
 * to the caller and falling back to defaults.
 */
package app.ui.components

import androidx.annotation.FontRes
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import app.util.dimensionSp
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.AutoTextSizes

/**
 * Text at the size that [size] picked for the screen density.
 */
@Composable
fun AutoSizeText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    @FontRes font: Int = R.font.avenir_bold,
    textAlign: TextAlign? = null,
    size: AutoTextSizes,
) {
    // size.textSize is a dimension resource read through dimensionSp. Color.Unspecified lets Text
    // fall back to its style's colour, and a null textAlign keeps the default alignment.
    Text(
        text = text,
        modifier = modifier,
        color = color,
        fontSize = dimensionSp(size.textSize),
        fontFamily = FontFamily(Font(font)),
        textAlign = textAlign,
    )
}
