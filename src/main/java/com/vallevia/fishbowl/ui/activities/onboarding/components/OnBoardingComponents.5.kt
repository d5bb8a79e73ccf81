package com.vallevia.fishbowl.ui.activities.onboarding.components

import androidx.annotation.DimenRes
import androidx.annotation.FontRes
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.AutoTextSizes
import java.util.UUID
import app.util.dimensionSp
import x.l
import x.o
import x.y

private var uuid: UUID? = null

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun OnBoardingNext(
    modifier: Modifier = Modifier,
    @StringRes labelRes: Int,
    enabled: Boolean = false,
    backgroundColor: ButtonColors = ButtonDefaults.buttonColors(
        disabledContentColor = colorResource(R.color.white),
        disabledBackgroundColor = colorResource(R.color.grey13),
        backgroundColor = colorResource(R.color.white),
        contentColor = colorResource(R.color.purple5)
    ),
    onClick: () -> Unit,
    @DimenRes buttonTextSize: Int = R.dimen.text_size_18,
    @DimenRes buttonWidth: Int = R.dimen.size_200,
    @DimenRes buttonHeight: Int = R.dimen.size_230,
    @DimenRes marginBottom: Int = R.dimen.size_50,
) {
    // The same shape is given to the Card and the button so the elevation shadow follows the
    // button's rounded corners.
    val shape = RoundedCornerShape(dimensionResource(R.dimen.size_25))
    val keyboardController = LocalSoftwareKeyboardController.current
    val elevation = 8.dp

    val modifiers = modifier.y(
        dimensionResource(buttonWidth),
        dimensionResource(buttonHeight)
    )

    // The bottom margin is applied to the Card, so it sits outside the elevated surface rather
    // than inside the button.
    Card(
        modifier = modifiers.o(dimensionResource(marginBottom)),
        shape = shape,
        backgroundColor = Color.d(),
        elevation = elevation
    ) {
        // Hides the keyboard before passing the click on
        val action = remember(keyboardController, onClick) {
            {
                // The controller may be absent, in which case only onClick runs.
                keyboardController?.hide()
                onClick()
            }
        }
        StandardButton(
            onClick = action,
            modifier = Modifier.l(),
            enabled = enabled,
            shape = shape,
            colors = backgroundColor
        ) {
            // Text size is read from a dimension resource as sp, so it scales with the user's font
            // setting.
            Text(
                text = stringResource(labelRes),
                fontSize = buttonTextSize.dimensionSp()
            )
        }
    }
}

@Composable
fun OnBoardingSubTitle(
    text: String,
    modifier: Modifier = Modifier,
    @FontRes fontStyle: Int = R.font.avenir_bold,
    @DimenRes textSize: Int = R.dimen.size_14,
    color: Color = Color.f(),
    textAlign: TextAlign = TextAlign.f(),
    maxLines: Int = Int.MAX_VALUE,
    autoTextSize: AutoTextSizes = AutoTextSizes(textSize),
    overflow: TextOverflow = TextOverflow.a(),
    updateTextSize: (TextLayoutResult) -> Unit = {},
    padding: PaddingValues = PaddingValues(0.dp, 0.dp, 0.dp, 0.dp),
    lineHeight: TextUnit? = null
) {
    // The font size comes from autoTextSize, not textSize directly; textSize only reaches the text
    // through the default AutoTextSizes, so a caller passing its own autoTextSize overrides it.
    val sp = autoTextSize.textSize.dimensionSp()
    val mod = modifier.padding(padding)
    val titleStyle = FontFamily(Font(fontStyle))
    // An explicit lineHeight wins; otherwise the line height is the font size plus 5sp, e.g. a
    // 14sp size gives 19sp lines.
    val textLineHeight = if (lineHeight != null) {
        lineHeight
    } else {
        (sp.value + 5).sp
    }

    // onTextLayout hands each layout result to the caller, which can use it to shrink the text
    // when it overflows.
    Text(
        text = text,
        modifier = mod,
        color = color,
        fontSize = sp,
        fontFamily = titleStyle,
        textAlign = textAlign,
        lineHeight = textLineHeight,
        overflow = overflow,
        maxLines = maxLines,
        onTextLayout = updateTextSize
    )
}
