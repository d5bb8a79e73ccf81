package app.ui.components

import androidx.annotation.DimenRes
import androidx.annotation.FontRes
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import app.util.dimensionSp
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.AutoTextSizes

/** A text given as a string or as a string resource id. */
@Composable
internal fun textOf(value: Any?): String = when (value) {
    null -> ""
    is Int -> stringResource(value)
    else -> value.toString()
}

/** A colour given as a Compose colour or as a colour resource id. */
@Composable
internal fun colorOf(value: Any?): Color = when (value) {
    is Color -> value
    is Int -> colorResource(value)
    else -> Color.Unspecified
}

/**
 * The one text style behind the app's text components: one font (a resource, Avenir Demi when
 * none is given) at one size. A line count of 0 or less means no limit.
 */
@Composable
internal fun ResourceStyledText(
    text: String,
    modifier: Modifier = Modifier,
    @FontRes fontRes: Int? = null,
    fontSize: TextUnit = dimensionSp(R.dimen.text_size_15),
    color: Color = Color.Unspecified,
    textAlign: TextAlign? = null,
    maxLines: Int = Int.MAX_VALUE,
    lines: Int = 0,
    overflow: TextOverflow = TextOverflow.Clip,
    onTextLayout: (TextLayoutResult) -> Unit = {},
) {
    Text(
        text = text,
        modifier = modifier,
        color = color,
        fontSize = fontSize,
        fontFamily = FontFamily(Font(fontRes ?: R.font.avenir_demi)),
        textAlign = textAlign,
        overflow = overflow,
        maxLines = if (lines > 0) lines else if (maxLines > 0) maxLines else Int.MAX_VALUE,
        minLines = if (lines > 0) lines else 1,
        onTextLayout = onTextLayout,
    )
}

/**
 * Text whose size is a dimension resource, or the size that an AutoTextSizes picked for the screen
 * density. The screens name the font, size and colour under several names; each is read.
 */
@Composable
fun SizedStandardText(
    text: String? = null,
    modifier: Modifier = Modifier,
    @FontRes fontRes: Int? = null,
    @DimenRes sizeRes: Int? = null,
    color: Color = Color.Unspecified,
    textAlign: TextAlign? = null,
    maxLines: Int = Int.MAX_VALUE,
    lines: Int = 0,
    overflow: TextOverflow = TextOverflow.Clip,
    autoTextSizes: AutoTextSizes? = null,
    resId: String? = null,
    source: String? = null,
    @FontRes font: Int? = null,
    @FontRes fontId: Int? = null,
    @FontRes fontResId: Int? = null,
    @FontRes fontResourceId: Int? = null,
    @FontRes fontFamilyResource: Int? = null,
    @DimenRes size: Int? = null,
    @DimenRes sizeId: Int? = null,
    @DimenRes textSize: Int? = null,
    @DimenRes fontSize: Int? = null,
    @DimenRes textSizeResId: Int? = null,
    textColor: Color? = null,
    fontColor: Color? = null,
    sizes: AutoTextSizes? = null,
    minSize: AutoTextSizes? = null,
    alignment: TextAlign? = null,
) {
    val dimenRes = sizeRes ?: size ?: sizeId ?: textSize ?: fontSize ?: textSizeResId
        ?: (autoTextSizes ?: sizes ?: minSize)?.textSize ?: R.dimen.text_size_15
    ResourceStyledText(
        text = text ?: resId ?: source ?: "",
        modifier = modifier,
        fontRes = fontRes ?: font ?: fontId ?: fontResId ?: fontResourceId ?: fontFamilyResource,
        fontSize = dimensionSp(dimenRes),
        color = textColor ?: fontColor ?: color,
        textAlign = textAlign ?: alignment,
        maxLines = maxLines,
        lines = lines,
        overflow = overflow,
    )
}

/** SizedStandardText with its modifier, text, font and size given in that order. */
@Composable
fun SizedStandardText(
    modifier: Modifier,
    text: String,
    @FontRes fontRes: Int,
    @DimenRes sizeRes: Int,
    color: Color = Color.Unspecified,
    textAlign: TextAlign? = null,
) = ResourceStyledText(text, modifier, fontRes, dimensionSp(sizeRes), color, textAlign)

/**
 * Text given as a string resource id (or a string), with its font, size and colour as resources
 * (the colour may also be a Compose colour). Where a screen passes stringRes, its textRes names
 * the size.
 */
@Composable
fun StringResStandardText(
    modifier: Modifier = Modifier,
    text: Any? = null,
    @FontRes font: Int? = null,
    @DimenRes size: Int? = null,
    color: Any? = null,
    textAlign: TextAlign? = null,
    maxLines: Int = Int.MAX_VALUE,
    textRes: Int? = null,
    stringRes: Int? = null,
    textStringRes: Int? = null,
    stringResId: Int? = null,
    stringID: Int? = null,
    textResId: Int? = null,
    @FontRes fontRes: Int? = null,
    @FontRes fontId: Int? = null,
    @FontRes fontResId: Int? = null,
    @DimenRes sizeRes: Int? = null,
    @DimenRes textSize: Int? = null,
    @DimenRes sizeResId: Int? = null,
    @DimenRes fontSizeResId: Int? = null,
    @DimenRes fontSizeId: Int? = null,
    @DimenRes textSizeRes: Int? = null,
    fontSize: TextUnit? = null,
    colorRes: Int? = null,
    colorId: Int? = null,
    colorResId: Int? = null,
    fontColorId: Int? = null,
) {
    val stringTextRes = textRes.takeIf { stringRes == null }
    val sizeTextRes = textRes.takeIf { stringRes != null }
    val dimenRes = size ?: sizeRes ?: textSize ?: sizeResId ?: fontSizeResId ?: fontSizeId ?: textSizeRes ?: sizeTextRes
    ResourceStyledText(
        text = textOf(text ?: stringTextRes ?: stringRes ?: textStringRes ?: stringResId ?: stringID ?: textResId),
        modifier = modifier,
        fontRes = font ?: fontRes ?: fontId ?: fontResId,
        fontSize = fontSize ?: dimensionSp(dimenRes ?: R.dimen.text_size_15),
        color = colorOf(color ?: colorRes ?: colorId ?: colorResId ?: fontColorId),
        textAlign = textAlign,
        maxLines = maxLines,
    )
}

/**
 * Text in one font at a dimension-resource size (or an AutoTextSizes' pick), coloured by a colour
 * resource (or a Compose colour). The screens pass the font also as textRes.
 */
@Composable
fun StringResSizedText(
    modifier: Modifier = Modifier,
    text: String = "",
    @FontRes font: Int? = null,
    @DimenRes size: Int? = null,
    color: Any? = null,
    textAlign: TextAlign? = null,
    maxLines: Int = Int.MAX_VALUE,
    @FontRes fontRes: Int? = null,
    @FontRes fontId: Int? = null,
    @FontRes textRes: Int? = null,
    @DimenRes sizeRes: Int? = null,
    @DimenRes sizeId: Int? = null,
    colorRes: Int? = null,
    colorId: Int? = null,
    colorName: Int? = null,
    sizes: AutoTextSizes? = null,
    autoTextSizes: AutoTextSizes? = null,
) {
    val dimenRes = size ?: sizeRes ?: sizeId ?: (sizes ?: autoTextSizes)?.textSize ?: R.dimen.text_size_15
    ResourceStyledText(
        text = text,
        modifier = modifier,
        fontRes = font ?: fontRes ?: fontId ?: textRes,
        fontSize = dimensionSp(dimenRes),
        color = colorOf(color ?: colorRes ?: colorId ?: colorName),
        textAlign = textAlign,
        maxLines = maxLines,
    )
}
