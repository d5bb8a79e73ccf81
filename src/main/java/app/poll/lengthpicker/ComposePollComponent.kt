/*
 * Builds a poll-editing screen in Compose: a column of option text fields backed by the view
 * model's per-option LiveData, then a header that opens a dialog for picking the poll length in
 * days, hours and minutes. PollComponent holds the picker's local state and the formatted length
 * text. It passes them down to LengthPickerDialog and sends every edit, add, remove and expand
 * toggle back to the view model. popUpPollOption draws one option row with a remaining-character
 * counter and an add or remove icon chosen by its PollOptionState. The view model's expanded flag
 * decides whether the dialog is shown, and focusing an option field collapses it.
 */
package app.poll.lengthpicker

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.ActiveState
import com.vallevia.fishbowl.model.CreateState
import com.vallevia.fishbowl.model.PollOptionState
import com.vallevia.fishbowl.ui.activities.onboarding.components.HintText
import app.ui.components.AppText
import app.ui.components.BaseInputField

/**
 * Wires the view model to the option rows, the length header and the picker dialog, using the view
 * model's expanded LiveData as the one switch for the dialog.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun PollComponent(
    viewModel: PollLengthPickerViewModel,
) {
    // Each list element is itself observed below for its text; until the first emission the list
    // is empty, so no option rows are drawn.
    val pollOptions by viewModel.options
        .observeAsState(initial = emptyList())
    // The PickerUiState instance is kept across recompositions, and the callbacks write its days,
    // hours and minutes in place instead of replacing it.
    val pickerUiState = remember { mutableStateOf(PickerUiState()) }
    val context = LocalContext.current
    val keyboardController = LocalSoftwareKeyboardController.current
    // onlyResult is the focus manager, used only to clear focus when the header opens the picker.
    val onlyResult = LocalFocusManager.current
    // Computed once from the default PickerUiState; because it is remembered, it is not recomputed
    // on recomposition, so the picker callback must reassign it after each change.
    val pickerState = remember { mutableStateOf(formatDuration(context, pickerUiState.value)) }
    // The Boolean argument passed to onToggle is ignored; the dialog is always flipped from the
    // current value, so a dismiss while shown closes it.
    val isExpanded = viewModel.expandedLiveData.observeAsState(initial = false)
    LengthPickerDialog(
        show = isExpanded.value,
        headerTimerLengthText = pickerState.value,
        pickerUiState = pickerUiState.value,
        onPickerChange = { days, hours, minutes ->
            pickerUiState.value.days = days
            pickerUiState.value.hours = hours
            pickerUiState.value.minutes = minutes
            viewModel.setDuration(days, hours, minutes)
            pickerState.value = formatDuration(context, pickerUiState.value)
        },
        onToggle = {
            viewModel.setExpanded(!isExpanded.value)
        }
    )
    Column(modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.margin_5))) {
        // For example, with three options, rows 0 and 1 show the remove icon and row 2 shows the
        // add icon. With five options, every row shows the remove icon.
        pollOptions.forEachIndexed { idx, option ->
            val optionText by option.observeAsState("")
            popUpPollOption(pollOptionText = optionText,
                onChange = {
                    viewModel.updateOption(idx, it)
                }, index = idx,
                // The last row adds a new option while fewer than five exist
                state = if (idx == pollOptions.lastIndex && pollOptions.size < 5) CreateState else ActiveState,
                onRemove = {
                    if (idx == pollOptions.lastIndex && pollOptions.size < 5) {
                        // Tapping the icon on the add row asks for a new option; with a single
                        // option, row 0 is that add row.
                        viewModel.addOption()
                    } else {
                        if (idx == 0) {
                            // Row 0's remove icon calls onDoneClicked rather than removeOption, so
                            // the first option is never removed by index here.
                            viewModel.onDoneClicked()
                        } else {
                            viewModel.removeOption(idx)
                        }
                    }
                },
                onFocusChanged = { focused ->
                    if (focused && isExpanded.value) {
                        // Focusing an option field closes an open picker, so the dialog and the
                        // keyboard are not both active.
                        viewModel.setExpanded(false)
                    }
                })
        }
        // Adds extra space between the last option row and the length header, on top of the
        // column's own spacing.
        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.margin_5)))
        Surface(
            shape = RoundedCornerShape(dimensionResource(R.dimen.margin_10)),
            border = BorderStroke(dimensionResource(R.dimen.margin_2), MaterialTheme.colors.surface)
        ) {
            // The header shows the same formatted text as the dialog header and toggles the
            // expanded flag on tap.
            PollLengthPickerHeader(lengthText = pickerState.value,
                onTap = {
                    viewModel.setExpanded(!isExpanded.value)
                    if (isExpanded.value) {
                        // This runs only if isExpanded reads true right after the toggle request;
                        // it then hides the keyboard and removes focus from any option field.
                        keyboardController?.hide()
                        onlyResult.clearFocus()
                    }
                })
        }

    }
}

/**
 * Draws one option row: an input field capped at 25 characters, a counter of characters left, and
 * a clickable icon. The state decides whether the icon adds or removes.
 */
@Composable
fun popUpPollOption(
    pollOptionText: String,
    onChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    index: Int=0,
    state: PollOptionState=ActiveState,
    onRemove: () -> Unit={},
    onFocusChanged: (Boolean) -> Unit = {}
) {
    val maxLength = 25

    // Starts at the full 25, so a row shows 25 until the effect below has run once for the current
    // text.
    val clipBoardLength = remember { mutableStateOf(maxLength) }

    // Reruns whenever the text changes. For example, "Pizza" has 5 characters and gives 25 - 5 =
    // 20.
    LaunchedEffect(pollOptionText) {
        val remaining = maxLength - pollOptionText.length
        clipBoardLength.value = remaining
    }

    Row(
        modifier = modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Surface(
            modifier = Modifier
                .height(dimensionResource(R.dimen.size_52)),
            shape = RoundedCornerShape(dimensionResource(R.dimen.size_60)),
            color = MaterialTheme.colors.surface

        ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Spacer(modifier = Modifier.width(dimensionResource(R.dimen.margin_5)))
                    // Its maxLength gets the same value as the counter, so the counter should not
                    // go below zero for text typed into this field.
                    BaseInputField(
                        Modifier.height(52.dp).fillMaxWidth(0.75f),
                        pollOptionText,
                        label = {
                            HintText(
                                stringResource(R.string.poll_option_placeholder, index + 1),
                                if (isSystemInDarkTheme()) R.color.grey4 else R.color.grey13,
                                1,
                                R.font.avenir_medium
                            )
                        },
                        onChange = { newValue ->
                            onChange(newValue)
                        },
                        fontRes = R.font.avenir_demi,
                        keyboardOptions = KeyboardOptions(
                            imeAction = ImeAction.Done,
                        ),
                        keyboardActions = KeyboardActions(
                            onDone = {}
                        ),
                        onFocusChanged = { focusState ->
                            onFocusChanged(focusState.isFocused)
                        },
                        colors = TextFieldDefaults.textFieldColors(
                            textColor = MaterialTheme.colors.onSurface,
                            backgroundColor = MaterialTheme.colors.surface,
                            focusedIndicatorColor = Color.Transparent,
                            unfocusedIndicatorColor = Color.Transparent,
                            disabledIndicatorColor = Color.Transparent
                        ),
                        maxLines = 1,
                        maxLength = maxLength,
                        singleLine = true,
                        )
                    Spacer(modifier = Modifier.width(dimensionResource(R.dimen.margin_10)))
                    // Shows the remaining count computed by the LaunchedEffect, not a live length
                    // read.
                    AppText(
                        text = clipBoardLength.value.toString(),
                        font = R.font.avenir_demi,
                        textSize = R.dimen.text_size_12,
                        color = R.color.grey4
                    )
                    Spacer(modifier = Modifier.width(dimensionResource(R.dimen.margin_17)))
                }
            }

        // Any state other than CreateState falls back to the remove icon.
        val image = when (state) {
            CreateState -> R.drawable.ic_add_poll_option
            ActiveState -> R.drawable.ic_terminate_alpha_50
            else -> R.drawable.ic_terminate_alpha_50
        }
        val painter = painterResource(image)

        // Only the add icon is tinted with the theme's primary colour; the remove icon keeps its
        // own drawable colours.
        val colorFilter = when (state) {
            CreateState -> ColorFilter.tint(MaterialTheme.colors.primary)
            ActiveState -> null
            else -> null
        }

        // Clip and clickable come before padding, so the ripple and the touch area cover the full
        // size_30 circle while the icon is drawn inset by margin_7.
        Image(
            painter = painter,
            contentDescription = null,
            modifier = Modifier
                .size(dimensionResource(R.dimen.size_30))
                .clip(CircleShape)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = ripple(),
                    onClick = {
                        onRemove()
                    }
                )
                .padding(dimensionResource(R.dimen.margin_7)),
            colorFilter = colorFilter
        )
    }
}

/**
 * Composes the dialog only while show is true. Back press or a tap outside calls onToggle(false),
 * and picker changes are written into pickerUiState before being forwarded.
 */
@Composable
fun LengthPickerDialog(
    show: Boolean,
    headerTimerLengthText: String,
    pickerUiState: PickerUiState,
    onPickerChange: (days: Int, hours: Int, minutes: Int) -> Unit = { _, _, _ ->},
    onToggle: (Boolean) -> Unit = {},
) {
    if (show) {
        Dialog(
            onDismissRequest = { onToggle(false) },
            properties = DialogProperties(dismissOnBackPress = true, dismissOnClickOutside = true)
        ) {
            PollLengthPicker(
                headerTimerLengthText,
                pickerUiState,
                onTimeChanged = { days, hours, minutes -> pickerUiState.days = days; pickerUiState.hours = hours; pickerUiState.minutes = minutes; onPickerChange(days, hours, minutes) },
                onToggled = {onToggle(it)},
            )
        }
    }

}
