/*
 * A text input built from BasicTextField and Material's TextFieldDecorationBox, which share one
 * interaction source so the decoration's focus and placeholder state follow the field. The caller
 * owns the text: every edit goes to onValueChange already cut to maxLength, and the field shows
 * whatever text is passed back. The placeholder and the optional counter reuse the input's style,
 * recoloured with placeholderColorRes.
 */
package app.ui.components

import androidx.annotation.ColorRes
import androidx.annotation.FontRes
import androidx.annotation.StringRes
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Text
import androidx.compose.material.TextFieldColors
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.util.dimensionSp
import com.vallevia.fishbowl.R

/**
 * SizedStandardText as an input: the text in one font and size, a placeholder string while it is
 * empty, input cut at [maxLength], focus changes reported, and a "count/limit" line under it when
 * [showCounter] is set.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun SizedStandardText(
    text: String,
    @StringRes placeholder: Int,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    @ColorRes placeholderColorRes: Int = R.color.grey13,
    maxLines: Int = Int.MAX_VALUE,
    @FontRes fontRes: Int = R.font.avenir_demi,
    contentPadding: Dp = 16.dp,
    onFocusChanged: (Boolean) -> Unit = {},
    colors: TextFieldColors = TextFieldDefaults.textFieldColors(),
    maxLength: Int = Int.MAX_VALUE,
    counterLimit: Int = maxLength,
    showCounter: Boolean = false,
) {
    // Remembered so the same instance survives recompositions; the field and the decoration box
    // must get this one object for focus styling to work.
    val interactionSource = remember { MutableInteractionSource() }
    // The colour comes from colors.textColor with enabled true. The size is fixed at text_size_15
    // whatever font is passed.
    val style = TextStyle(
        color = colors.textColor(true).value,
        fontFamily = FontFamily(Font(fontRes)),
        fontSize = dimensionSp(R.dimen.text_size_15),
    )
    Column(modifier = modifier) {
        // take(maxLength) cuts longer input: with maxLength 5, pasting "abcdefg" sends "abcde".
        // The default Int.MAX_VALUE leaves input uncut. The decoration box treats the field as
        // single-line only when maxLines is 1.
        BasicTextField(
            value = text,
            onValueChange = { onValueChange(it.take(maxLength)) },
            modifier = Modifier.onFocusChanged { onFocusChanged(it.isFocused) },
            textStyle = style,
            maxLines = maxLines,
            cursorBrush = SolidColor(colors.cursorColor(false).value),
            interactionSource = interactionSource,
            decorationBox = { innerTextField ->
                TextFieldDefaults.TextFieldDecorationBox(
                    value = text,
                    innerTextField = innerTextField,
                    enabled = true,
                    singleLine = maxLines == 1,
                    visualTransformation = VisualTransformation.None,
                    interactionSource = interactionSource,
                    placeholder = {
                        Text(stringResource(placeholder), style = style.copy(color = colorResource(placeholderColorRes)))
                    },
                    colors = colors,
                    contentPadding = PaddingValues(contentPadding),
                )
            },
        )
        if (showCounter) {
            // The counter reads text.length over counterLimit, such as "3/140". counterLimit
            // defaults to maxLength, so with neither set it shows 2147483647.
            Text("${text.length}/$counterLimit", style = style.copy(color = colorResource(placeholderColorRes)))
        }
    }
}
