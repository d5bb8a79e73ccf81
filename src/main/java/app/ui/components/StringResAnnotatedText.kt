package app.ui.components

import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.FontRes
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import app.util.dimensionSp
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.AutoTextSizes

/**
 * Styled text (links, underlines) in one font, at a dimension-resource size or the size an
 * AutoTextSizes picked for the screen density, coloured by a colour resource. The screens name the
 * font, size and colour under two names each.
 */
@Composable
fun StringResAnnotatedText(
    text: AnnotatedString,
    modifier: Modifier = Modifier,
    @FontRes font: Int? = null,
    @FontRes fontRes: Int? = null,
    @DimenRes textSize: Int? = null,
    @DimenRes sizeRes: Int? = null,
    sizes: AutoTextSizes? = null,
    @ColorRes color: Int? = null,
    @ColorRes colorRes: Int? = null,
) {
    val colorId = color ?: colorRes
    Text(
        text = text,
        modifier = modifier,
        color = if (colorId != null) colorResource(colorId) else Color.Unspecified,
        fontFamily = FontFamily(Font(font ?: fontRes ?: R.font.avenir_demi)),
        fontSize = dimensionSp(textSize ?: sizeRes ?: sizes?.textSize ?: R.dimen.text_size_15),
    )
}
