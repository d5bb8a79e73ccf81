package components

import androidx.annotation.DimenRes
import androidx.annotation.FontRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.style.TextAlign
import app.ui.components.ResourceStyledText
import app.ui.components.colorOf
import app.util.dimensionSp
import com.vallevia.fishbowl.R

/**
 * Text in one font (a resource) at a dimension-resource size, coloured by a Compose colour or a
 * colour resource. The screens name the font and size under several names; each is read.
 */
@Composable
fun StandardText(
    modifier: Modifier = Modifier,
    text: String = "",
    @FontRes font: Int? = null,
    @DimenRes size: Int? = null,
    color: Any? = null,
    textAlign: TextAlign? = null,
    maxLines: Int = Int.MAX_VALUE,
    onTextLayout: (TextLayoutResult) -> Unit = {},
    @FontRes fontRes: Int? = null,
    @FontRes typefaceRes: Int? = null,
    @DimenRes sizeRes: Int? = null,
    @DimenRes textSize: Int? = null,
    @DimenRes textSizeRes: Int? = null,
    @DimenRes sizeId: Int? = null,
) {
    ResourceStyledText(
        text = text,
        modifier = modifier,
        fontRes = font ?: fontRes ?: typefaceRes,
        fontSize = dimensionSp(size ?: sizeRes ?: textSize ?: textSizeRes ?: sizeId ?: R.dimen.text_size_15),
        color = colorOf(color),
        textAlign = textAlign,
        maxLines = maxLines,
        onTextLayout = onTextLayout,
    )
}

/** StandardText with its text given first. */
@Composable
fun StandardText(
    text: String,
    @FontRes fontRes: Int? = null,
    @DimenRes textSizeRes: Int? = null,
    color: Color = Color.Unspecified,
    textAlign: TextAlign? = null,
) = ResourceStyledText(
    text = text,
    fontRes = fontRes,
    fontSize = dimensionSp(textSizeRes ?: R.dimen.text_size_15),
    color = color,
    textAlign = textAlign,
)
