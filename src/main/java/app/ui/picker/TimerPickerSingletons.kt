/*
 * Holds two reusable composable lambdas, one empty and one rendering TimerPicker.
 */
package app.ui.picker

import androidx.compose.runtime.Composable
import app.poll.lengthpicker.PickerUiState

object TimerPickerSingletons {
    // Empty composable content
    val pickerPlaceholder: @Composable () -> Unit = { }
    /**
     * PickerUiState is built with no arguments.
     */
    val pickerDemo: @Composable () -> Unit = { 
        TimerPicker(
            pickerUiState = PickerUiState()
        )
    }
}
