package app.ui.components

import androidx.annotation.FontRes
import androidx.annotation.StringRes
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.TextUnit

/** A string resource in one font, size and colour; [onTextLayout] sees each layout (to shrink text that overflows). */
@Composable
fun ResourceText(
    modifier: Modifier,
    @StringRes textRes: Int,
    @FontRes fontRes: Int,
    fontSize: TextUnit,
    color: Color,
    onTextLayout: (TextLayoutResult) -> Unit = {},
) = Text(
    text = stringResource(textRes),
    modifier = modifier,
    color = color,
    fontSize = fontSize,
    fontFamily = FontFamily(Font(fontRes)),
    onTextLayout = onTextLayout,
)
