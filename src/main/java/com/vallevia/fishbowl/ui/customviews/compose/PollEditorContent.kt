/*
 * Shows the poll component for the compose view, with a length picker view model whose callbacks
 * pass duration and option changes to the view's presenter.
 */
package com.vallevia.fishbowl.ui.customviews.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import app.poll.lengthpicker.PollComponent
import app.poll.lengthpicker.PollLengthPickerViewModel

/**
 * Content of the poll editor composable
 */
class PollEditorContent(private val view: ComposeView) {

    @Composable
    fun Content() {
        // remember keeps one view model and its callbacks for as long as this content stays in the
        // composition, instead of building new ones on every recomposition.
        val pickerViewModel = remember { mutableStateOf(PollLengthPickerViewModel(PollCallbacks(view))) }
        PollComponent(readPollState(pickerViewModel))
    }

    private fun readPollState(pickerViewModel: MutableState<PollLengthPickerViewModel>) =
        pickerViewModel.value
}
