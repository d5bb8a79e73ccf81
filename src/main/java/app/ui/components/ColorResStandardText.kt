/*
 * Material Text taking font, colour and, optionally, size as resource ids; ResSizedText calls it
 * after resolving a string resource.
 */
package app.ui.components

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import app.util.dimensionSp
import com.vallevia.fishbowl.R

/**
 * Plain text whose font, size and colour are given as resources.
 */
@Composable
fun ColorResStandardText(
    text: String,
    fontRes: Int,
    colorRes: Int,
    modifier: Modifier = Modifier,
    sizeRes: Int = R.dimen.text_size_14,
    textAlign: TextAlign? = null,
) {
    // When no size is given, sizeRes falls back to text_size_14; the colour and font resources are
    // resolved on each composition.
    Text(
        text = text,
        modifier = modifier,
        color = colorResource(colorRes),
        fontFamily = FontFamily(Font(fontRes)),
        fontSize = dimensionSp(sizeRes),
        textAlign = textAlign,
    )
}
