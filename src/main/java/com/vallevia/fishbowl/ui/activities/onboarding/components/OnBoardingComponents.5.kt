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
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.widthIn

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

    val modifiers = modifier.widthIn(
        dimensionResource(buttonWidth),
        dimensionResource(buttonHeight)
    )

    // The bottom margin is applied to the Card, so it sits outside the elevated surface rather
    // than inside the button.
    Card(
        modifier = modifiers.padding(bottom = dimensionResource(marginBottom)),
        shape = shape,
        backgroundColor = Color.Transparent,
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
            modifier = Modifier.fillMaxWidth(),
            enabled = enabled,
            shape = shape,
            colors = backgroundColor
        ) {
            // Text size is read from a dimension resource as sp, so it scales with the user's font
            // setting.
            Text(
                text = stringResource(labelRes),
                fontSize = dimensionSp(buttonTextSize)
            )
        }
    }
}
