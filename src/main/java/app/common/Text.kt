/*
 * Wraps the Material Text, using a one-font family built from a font resource and a size taken
 * from a dimension resource.
 */
package app.common

import androidx.annotation.DimenRes
import androidx.annotation.FontRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign

/**
 * Text in one of the app's fonts, sized by a dimension resource.
 */
@Composable
fun Text(
    text: String,
    modifier: Modifier = Modifier,
    @FontRes font: Int,
    @DimenRes textSize: Int,
    color: Color = Color.Unspecified,
    textAlign: TextAlign? = null,
) {
    // dimensionResource gives dp and toSp converts through the current font scale, so 16dp becomes
    // 16sp at scale 1.0, and at other scales the sp value shifts so the drawn size stays at the dp
    // size.
    val size = with(LocalDensity.current) { dimensionResource(textSize).toSp() }
    androidx.compose.material.Text(
        text = text,
        modifier = modifier,
        color = color,
        fontSize = size,
        fontFamily = FontFamily(Font(font)),
        textAlign = textAlign
    )
}
