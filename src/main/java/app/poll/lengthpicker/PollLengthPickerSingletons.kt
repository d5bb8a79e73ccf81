/*
 * Keeps the picker's composable lambdas as values in one object, so each is created once when the
 * object initializes. The Done label draws the done string in the theme's secondary color with the
 * demi font. The two picker lambdas each show a PollLengthPicker with an empty header.
 */
package app.poll.lengthpicker

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import com.vallevia.fishbowl.R
import app.util.dimensionSp

/**
 * Composable lambdas used by the poll length picker
 */
internal object PollLengthPickerSingletons {

    /**
     * The receiver is RowScope, so this lambda can fill a Row-style content slot such as a
     * button's.
     */
    val doneButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.done),
            color = MaterialTheme.colors.secondary,
            style = TextStyle(
                fontSize = dimensionSp(R.dimen.text_size_16),
                fontFamily = FontFamily(
                    Font(R.font.avenir_demi)
                )
            )
        )
    }

    /**
     * Each run builds a new PickerUiState, so the picker starts at two days, zero hours and zero
     * minutes.
     */
    val defaultLengthPicker: @Composable () -> Unit = {
        PollLengthPicker(
            headerTimerLengthText = "",
            pickerUiState = PickerUiState()
        )
    }

    /**
     * Same body as the lambda above, kept as a separate value.
     */
    val secondDefaultLengthPicker : @Composable () -> Unit= {
        PollLengthPicker(
            headerTimerLengthText = "",
            pickerUiState = PickerUiState()
        )
    }
}
