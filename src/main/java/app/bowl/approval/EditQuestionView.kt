/*
 * Builds the Compose screen for editing a custom multiple-choice question. A scaffold with an app
 * bar wraps a modal bottom sheet, and the sheet's body holds a multiple-choice switch, the
 * question input, two or three answer options, a "decline to answer" row with a tooltip, and an
 * add-option button. View-model LiveData is observed as Compose state and passed down, and each
 * edit goes back up through view-model setters. A single remembered `position` state is shared by
 * every option card and by the sheet: an option's action button writes its index there before
 * opening the sheet, and the sheet's item click applies the chosen action to that index.
 */
package app.bowl.approval

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.toFontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.MutableLiveData
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.ActionType
import com.vallevia.fishbowl.ui.activities.onboarding.components.centeredAppBarRes as CenteredAppBar
import com.vallevia.fishbowl.ui.activities.onboarding.components.ToolTip
import com.vallevia.fishbowl.ui.activities.onboarding.components.keyboardAsState
import com.vallevia.fishbowl.ui.activities.onboarding.components.showCancelableMessageActionDialog
import com.vallevia.fishbowl.ui.activities.onboarding.components.showSpinner
import app.ui.components.ColorResStandardText
import app.ui.components.InputField as CustomTextField
import app.ui.components.DefaultButton
import components.StandardText
import app.ui.components.StringResStandardText
import app.ui.components.PushSwitch as SwitchItem
import app.util.dimensionSp
import kotlinx.coroutines.launch
import java.util.Locale

/**
 * Renders the card for the answer option at `index`, with its text field, its action-icon button
 * and, for index 2 only, a remove button. The border is pink when the option's answer error flag
 * is set; otherwise it uses the secondary colour while focused, and Unspecified when not focused.
 * An error line is added below the card when either error flag is set.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun AnswerOptionComponent(
    modifier: Modifier,
    index: Int,
    viewModel: ApprovalSettingsViewModel,
    sheetState: ModalBottomSheetState,
    position: MutableState<Int>
) {
    // Local focus flag kept in remembered state, so each option card tracks its own focus and only
    // that card's border changes colour.
    var isFocused by remember { mutableStateOf(false) }
    val borderColor =
        if (isFocused) MaterialTheme.colors.secondary
        else Color.Unspecified
    // When the map has no LiveData for this index, an empty MutableLiveData is observed instead.
    // It yields null, so both error checks below see no error.
    val answerError by (viewModel.optionsErrorMap[index] ?: MutableLiveData()).observeAsState()
    // With the same fallback, `options` is null for an unknown index, so the placeholder is null
    // and no action icon is drawn.
    val options by (viewModel.options[index] ?: MutableLiveData()).observeAsState()
    val scope = rememberCoroutineScope()
    val focusManager = LocalFocusManager.current
    val keyboard by keyboardAsState()

    // The clip and the border use the same rounded shape, so the highlight follows the card's
    // corners.
    ConstraintLayout(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(dimensionResource(id = R.dimen.size_10)))
            .background(MaterialTheme.colors.surface)
            .border(
                2.dp,
                if (answerError?.showAnswerError == true) colorResource(id = R.color.pink)
                else borderColor,
                RoundedCornerShape(dimensionResource(id = R.dimen.size_10))
            )
    ) {
        // Three refs are created for every card, but `removeButton` is only constrained when index
        // is 2, because only that card composes the remove button.
        val (textField, actionButton, removeButton) = createRefs()
        CustomTextField(
            modifier = Modifier.constrainAs(textField) {
                top.linkTo(parent.top)
                start.linkTo(parent.start)
                // For the third option the field ends at the remove button's start, so the text
                // cannot run under the close icon. The other options span the full width.
                end.linkTo(if (index == 2) removeButton.start else parent.end)
            },
            placeholder = options?.text,
            placeholderRes = viewModel.getOptionHint(index),
            placeholderColor = if (isSystemInDarkTheme()) R.color.grey15 else R.color.grey13,
            onChange = { viewModel.setOptionText(index, it) },
            fontRes = R.font.avenir_demi,
            elevation = 0.dp,
            onFocusChanged = { isFocused = it.isFocused },
            maxLength = 35,
            singleLine = true
        )
        // Tapping the action button stores this card's index in the shared `position` before
        // opening the sheet. This order matters, because the sheet reads `position.value` when an
        // action is picked. Focus is cleared first so the text field gives up focus while the
        // sheet is shown.
        DefaultButton(
            onClick = {
                position.value = index
                focusManager.clearFocus()
                scope.launch {
                    // `show()` is a suspend function, so it runs in the remembered coroutine scope
                    // and not directly in the click lambda.
                    sheetState.show()
                }
            },
            modifier = Modifier
                .height(dimensionResource(id = R.dimen.size_28))
                .padding(horizontal = dimensionResource(id = R.dimen.margin_5))
                .padding(bottom = dimensionResource(id = R.dimen.margin_5))
                .constrainAs(actionButton) {
                    // The action button sits under the text field at the card's right edge.
                    top.linkTo(textField.bottom)
                    end.linkTo(parent.end)
                },
            shape = RoundedCornerShape(50),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = MaterialTheme.colors.background,
                contentColor = MaterialTheme.colors.onBackground
            )
        ) {
            // An icon appears only once an action is set on this option; until then the pill
            // button has no content. The icon turns pink when the action error flag is set.
            val actionType = options?.action
            if (actionType != null) {
                Icon(
                    painter = painterResource(id = actionType.iconRes),
                    contentDescription = null,
                    tint = if (answerError?.showActionError == true) colorResource(id = R.color.pink)
                    else LocalContentColor.current
                )
            }
        }
        // only the third option can be removed
        if (index == 2) {
            // The remove button does not delete anything by itself. It asks the view model to show
            // the confirmation dialog, and `removeOption` runs only from that dialog's OK handler
            // in EditQuestionContent.
            DefaultButton(
                onClick = {
                    viewModel.showDialog()
                },
                modifier = Modifier
                    .size(dimensionResource(id = R.dimen.size_40))
                    .padding(
                        end = dimensionResource(id = R.dimen.margin_10),
                        top = dimensionResource(id = R.dimen.margin_15)
                    )
                    .constrainAs(removeButton) {
                        top.linkTo(parent.top)
                        end.linkTo(parent.end)
                    },
                colors = ButtonDefaults.buttonColors(backgroundColor = Color.Unspecified)
            ) {
                Icon(imageVector = Icons.Default.Close, contentDescription = null)
            }
        }
    }
    // Picks the message from both flags. If both are true, the combined message is used. If the
    // action flag is false (so only the answer flag is set), the answer-text message is used.
    // Otherwise the action message is used. Example: showAnswerError=false and
    // showActionError=true reach the last branch, which gives add_an_approval_action.
    if (answerError?.showActionError == true || answerError?.showAnswerError == true) {
        ErrorSubText(
            if (answerError?.showAnswerError == true && answerError?.showActionError == true) {
                R.string.add_answer_text_and_approval_action
            } else if (answerError?.showActionError == false) {
                R.string.add_answer_text
            } else {
                R.string.add_an_approval_action
            }
        )
        // The gap is added only after an error line, so cards without errors keep their normal
        // spacing.
        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.margin_14)))
    }
}

/**
 * Stateless body of the screen. Every observed value arrives as a parameter from
 * EditQuestionViewContent, and every change is sent back through the view model or through the
 * shared sheet state and `position`.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun EditQuestionContent(
    isDeleteDialogVisible: Boolean,
    viewModel: ApprovalSettingsViewModel,
    isMultipleChoiceEnabled: Boolean,
    sheetState: ModalBottomSheetState,
    position: MutableState<Int>,
    optionCount: Int,
    isTooltipVisible: Boolean,
) {
    // The delete dialog is composed on every pass and shown or hidden by `isDeleteDialogVisible`.
    // OK removes the option, and dismiss only hides the dialog again.
    showCancelableMessageActionDialog(
        visible = isDeleteDialogVisible,
        titleId = R.string.delete_custom_question_answer_dialog_message,
        okId = R.string.delete,
        onOk = {
            viewModel.removeOption()
        },
        onDismiss = {
            viewModel.hideDialog()
        }
    )
    // The padding is applied after `verticalScroll`, so it belongs to the scrolled content and
    // moves with it.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(
                vertical = dimensionResource(id = R.dimen.margin_20),
                horizontal = dimensionResource(id = R.dimen.margin_10)
            )
    ) {
        // The switch sends the inverse of the observed value. The checked state changes only after
        // the view model's LiveData emits the new value.
        SwitchItem(
            modifier = Modifier.clip(RoundedCornerShape(dimensionResource(id = R.dimen.size_20))),
            checked = isMultipleChoiceEnabled,
            titleRes = R.string.custom_multiple_choice,
            iconRes = R.drawable.ic_custom_multiple_choice,
            onClick = {
                viewModel.setMultipleChoiceEnabled(!isMultipleChoiceEnabled)
            }
        )

        // When multiple choice is off, the question, options, decline row and add button are all
        // left out, and only the switch remains.
        if (isMultipleChoiceEnabled) {
            Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.margin_30)))

            QuestionTitle(text = R.string.add_question)

            QuestionInputView(viewModel)

            ConstraintLayout(
                modifier = Modifier.padding(top = dimensionResource(id = R.dimen.margin_20))
            ) {
                // A ConstraintLayout is used here so the tooltip can be anchored to the top edge
                // of the decline row, which is placed below the options column.
                val (optionsColumn, declineRow, declineTooltip) = createRefs()
                Column(
                    modifier = Modifier.constrainAs(optionsColumn) {
                        top.linkTo(parent.top)
                    }
                ) {
                    QuestionTitle(Modifier, R.string.add_answer_options_approval_actions)
                    // Options 0 and 1 are always shown. Only the third option depends on
                    // `optionCount`.
                    AnswerOptionComponent(
                        Modifier,
                        0,
                        viewModel,
                        sheetState,
                        position
                    )
                    AnswerOptionComponent(
                        Modifier.padding(top = dimensionResource(id = R.dimen.margin_5)),
                        1,
                        viewModel,
                        sheetState,
                        position
                    )
                    // The third option fades in only when exactly three options exist. It fades
                    // out again after removal brings the count back to 2.
                    AnimatedVisibility(
                        visible = optionCount == 3,
                        enter = fadeIn(),
                        exit = fadeOut()
                    ) {
                        AnswerOptionComponent(
                            Modifier.padding(top = dimensionResource(id = R.dimen.margin_5)),
                            2,
                            viewModel,
                            sheetState,
                            position
                        )
                    }
                }
                // A fixed, non-editable row that always follows the options. It shows the
                // decline-to-answer label next to an info button.
                Row(
                    modifier = Modifier
                        .clip(RoundedCornerShape(dimensionResource(id = R.dimen.size_10)))
                        .height(dimensionResource(id = R.dimen.size_40))
                        .background(MaterialTheme.colors.surface)
                        .constrainAs(declineRow) {
                            top.linkTo(optionsColumn.bottom)
                        },
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    val hintColorRes =
                        if (isSystemInDarkTheme()) R.color.grey15 else R.color.grey13
                    StringResStandardText(
                        modifier = Modifier
                            .weight(1f)
                            .padding(
                                vertical = dimensionResource(id = R.dimen.margin_10),
                                horizontal = dimensionResource(id = R.dimen.margin_15)
                            ),
                        text = R.string.decline_to_answer,
                        fontRes = R.font.avenir_demi,
                        sizeRes = R.dimen.text_size_15,
                        colorRes = hintColorRes
                    )
                    // The info button toggles the tooltip through the view model, and
                    // `isTooltipVisible` comes back from its LiveData.
                    DefaultButton(
                        onClick = {
                            viewModel.setDeclineTooltipVisible(!isTooltipVisible)
                        },
                        modifier = Modifier.size(dimensionResource(id = R.dimen.size_24)),
                        colors = ButtonDefaults.buttonColors(
                            backgroundColor = MaterialTheme.colors.surface,
                            contentColor = MaterialTheme.colors.secondary
                        )
                    ) {
                        Icon(imageVector = Icons.Default.Info, contentDescription = null)
                    }
                    Spacer(modifier = Modifier.width(dimensionResource(id = R.dimen.size_10)))
                }
                // Builds the tooltip text as the quoted decline label in white, followed by the
                // rest of the sentence in grey. The second style is pushed without popping the
                // first, so it applies to everything appended after it.
                val declineTooltipText = buildAnnotatedString {
                    pushStyle(
                        SpanStyle(
                            color = colorResource(id = R.color.white),
                            fontSize = dimensionSp(R.dimen.text_size_12),
                            fontFamily = Font(R.font.avenir_bold_it).toFontFamily()
                        )
                    )
                    append("\"${stringResource(id = R.string.decline_to_answer)}\"")
                    pushStyle(
                        SpanStyle(
                            color = colorResource(id = R.color.grey13),
                            fontSize = dimensionSp(R.dimen.text_size_12),
                            fontFamily = Font(R.font.avenir_bold_it).toFontFamily()
                        )
                    )
                    append(" ${stringResource(id = R.string.is_a_requeired_answer_option)}")
                }
                // The tooltip's bottom is linked to the decline row's top and its end to the row's
                // end, with 80% width, so it floats above the row's right side. It receives
                // `declineTooltipText.text`, the plain String of the annotated text.
                ToolTip(
                    visible = isTooltipVisible,
                    text = declineTooltipText.text,
                    modifier = Modifier
                        .fillMaxWidth(0.8f)
                        .constrainAs(declineTooltip) {
                            bottom.linkTo(declineRow.top)
                            end.linkTo(declineRow.end)
                        },
                )
            }

            // checking for option Count for Add Option Button if limit not reached
            AnimatedVisibility(
                visible = optionCount == 2,
                enter = fadeIn(),
                exit = fadeOut()
            ) {
                // The add button is shown only while there are two options. After `addOption`
                // brings the count to 3, this button fades out while the third option fades in, so
                // the two animations swap places.
                DefaultButton(
                    onClick = {
                        viewModel.addOption()
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = dimensionResource(id = R.dimen.size_30))
                        .height(dimensionResource(id = R.dimen.size_50)),
                    shape = RoundedCornerShape(dimensionResource(id = R.dimen.size_10)),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = MaterialTheme.colors.surface,
                        contentColor = colorResource(id = R.color.purple5)
                    )
                ) {
                    Icon(imageVector = Icons.Default.Add, contentDescription = null)
                }
            }
        }
    }
}

/**
 * Public entry point of the screen. The app bar's action content comes from
 * `EditQuestionSingletons.saveTextContent`; clicking it calls `save()`, and the back icon calls
 * `closeActivity()`. The body is delegated to EditQuestionViewContent.
 */
@Composable
fun EditQuestionView(viewModel: ApprovalSettingsViewModel) {
    Scaffold(
        topBar = {
            CenteredAppBar(
                R.string.edit_question,
                navIcon = {
                    Icon(imageVector = Icons.Default.ArrowBack, contentDescription = null)
                },
                actions = EditQuestionSingletons.saveTextContent,
                onActionsClick = { viewModel.save() },
                onBackClick = {
                    viewModel.closeActivity()
                }
            )
        }
    ) {
        EditQuestionViewContent(viewModel)
    }
}

/**
 * Observes the view model's LiveData with defaults for the first frame, and owns the bottom-sheet
 * state and the shared option `position`. Both are passed to the sheet content and to the body so
 * they act on the same option.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun EditQuestionViewContent(viewModel: ApprovalSettingsViewModel) {
    // Defaults to 2 until the LiveData emits, so the first frame shows two options and the add
    // button.
    val optionCount by viewModel.optionCount.observeAsState(2)
    val focusManager = LocalFocusManager.current
    val isTooltipVisible by viewModel.isDeclineTooltipVisible.observeAsState(false)
    val isDeleteDialogVisible by viewModel.showDialog.observeAsState(false)
    val selectedActionType by viewModel.action.observeAsState()
    val isMultipleChoiceEnabled by viewModel.multipleChoiceEnabled.observeAsState(false)
    // The spinner is shown while `viewModel.enabled` reports true, and is hidden before the first
    // emission because of the false default.
    val isLoading by viewModel.enabled.observeAsState(false)
    showSpinner(isLoading)

    // The sheet starts hidden and is opened only by an option's action button.
    val currentState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden
    )
    // -1 means no option has been chosen yet. An option card overwrites it with its own index
    // before the sheet opens.
    val position = remember { mutableStateOf(-1) }
    val scope = rememberCoroutineScope()

    // The sheet content and the body share `currentState` and `position`. The body opens the
    // sheet, and the sheet closes itself through `onDoneClick`.
    ModalBottomSheetLayout(
        sheetState = currentState,
        sheetShape = RoundedCornerShape(
            topStart = dimensionResource(id = R.dimen.size_20),
            topEnd = dimensionResource(id = R.dimen.size_20)
        ),
        modifier = Modifier.clickable(
            interactionSource = MutableInteractionSource(),
            indication = null
        ) {
            // The whole layout is clickable with no ripple, so a tap that no child consumes clears
            // focus and hides the field highlight.
            focusManager.clearFocus()
        },
        sheetElevation = 20.dp,
        sheetContent =
        {
            ApprovalActionsSheetContent(
                approvalActions = ActionType.values(),
                position = position,
                type = selectedActionType,
                viewModel = viewModel,
                onDoneClick = {
                    scope.launch {
                        // `hide()` suspends, so closing runs in the scope remembered here. Both
                        // the close icon and a selected action use this callback.
                        currentState.hide()
                    }
                }
            )
        }
    ) {
        EditQuestionContent(
            isDeleteDialogVisible = isDeleteDialogVisible,
            viewModel = viewModel,
            isMultipleChoiceEnabled = isMultipleChoiceEnabled,
            sheetState = currentState,
            position = position,
            optionCount = optionCount,
            isTooltipVisible = isTooltipVisible
        )
    }
}

/**
 * Multi-line question field with a remaining-character counter below it. The card border turns
 * pink and an error line appears while `questionError` is true.
 */
@Composable
fun QuestionInputView(
    viewModel: ApprovalSettingsViewModel,
    modifier: Modifier = Modifier,
) {
    // The empty-string default keeps `question.value` non-null, so the length arithmetic below is
    // always defined.
    val question = viewModel.question.observeAsState("")

    // Starts at 80 and is recomputed from the question text. For example, a 12-character question
    // gives 80 - 12 = 68.
    var charCount by remember { mutableStateOf(80) }
    var focusedColor by remember { mutableStateOf(false) }
    val customQuestionError = viewModel.questionError.observeAsState(false)
    val borderColor =
        if (focusedColor) MaterialTheme.colors.secondary
        else Color.Unspecified

    // The effect is keyed on the text, so it restarts on the first composition and on every change
    // to the question.
    LaunchedEffect(question.value) {
        charCount = 80 - question.value.length
    }

    Column(
        modifier = modifier
            .clip(RoundedCornerShape(dimensionResource(id = R.dimen.size_20)))
            .background(MaterialTheme.colors.surface)
            .border(
                2.dp,
                if (customQuestionError.value) colorResource(id = R.color.pink) else borderColor,
                RoundedCornerShape(dimensionResource(id = R.dimen.size_20))
            )
    ) {
        CustomTextField(
            modifier = Modifier
                .fillMaxWidth()
                .height(dimensionResource(id = R.dimen.size_100)),
            placeholder = question.value,
            placeholderRes = viewModel.bowlTypeLimit,
            placeholderColor = if (isSystemInDarkTheme()) R.color.grey15 else R.color.grey13,
            placeholderMaxLines = 5,
            onChange =
            {
                viewModel.setQuestionText(it)
            },
            fontRes = R.font.avenir_demi,
            elevation = 0.dp,
            onFocusChanged = {
                focusedColor = it.isFocused
            },
            maxLines = 5,
            maxLength = 80,
            singleLine = false
        )
        // The remaining count is drawn right-aligned under the field, in grey.
        ColorResStandardText(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = dimensionResource(id = R.dimen.margin_30),
                    vertical = dimensionResource(id = R.dimen.margin_5)
                ),
            text = charCount.toString(),
            fontRes = R.font.avenir_regular,
            colorRes = R.color.grey4,
            textAlign = TextAlign.End
        )
    }
    // The question is flagged as an error whenever questionError is true, which also turns the border
    // pink.
    if (customQuestionError.value)
        ErrorSubText(R.string.add_a_question)
}

/**
 * Emits a 5-unit gap and then a pink 12-size line, indented by 10, into whatever layout calls it.
 * Inside a Column the gap and the text stack vertically.
 */
@Composable
fun ErrorSubText(
    text: Int
) {
    Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.margin_5)))
    Row(
        modifier = Modifier
            .fillMaxWidth()
    ) {
        Spacer(modifier = Modifier.width(dimensionResource(id = R.dimen.margin_10)))
        StringResStandardText(
            text = text,
            fontRes = R.font.avenir_demi,
            sizeRes = R.dimen.text_size_12,
            colorRes = R.color.pink,
        )
    }
}

/**
 * Bottom-sheet content: a header with a centred title and a close icon, then one row for each
 * entry of `approvalActions`. The row equal to `type` is highlighted. The view model is nullable;
 * when it is null, picking a row only calls `onDoneClick`.
 */
@Composable
fun ApprovalActionsSheetContent(
    approvalActions: Array<ActionType>,
    position: MutableState<Int>,
    type: ActionType?,
    viewModel: ApprovalSettingsViewModel?,
    onDoneClick: () -> Unit,
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(dimensionResource(id = R.dimen.size_50))
    ) {
        StandardText(
            text = stringResource(R.string.approval_actions),
            fontRes = R.font.avenir_demi,
            sizeRes = R.dimen.text_size_18,
            color = MaterialTheme.colors.onSurface,
            modifier = Modifier.align(Alignment.Center),
        )
        // The clip comes before `clickable`, so the ripple is round. The padding after `clickable`
        // shrinks the drawn icon inside the 35-size touch circle.
        Icon(
            painter = painterResource(id = R.drawable.close),
            tint = colorResource(id = R.color.purple5),
            contentDescription = stringResource(R.string.close),
            modifier = Modifier
                .padding(end = dimensionResource(id = R.dimen.margin_13))
                .size(dimensionResource(id = R.dimen.size_35))
                .clip(CircleShape)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = ripple(bounded = true),
                    onClick = {
                        onDoneClick()
                    }
                )
                .padding(dimensionResource(id = R.dimen.size_7))
                .align(Alignment.CenterEnd)
        )
    }
    Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.margin_30)))
    Column(
        modifier = Modifier.padding(horizontal = dimensionResource(id = R.dimen.margin_20))
    ) {
        // Each label's first character is title-cased in English, whatever the device locale, so
        // "approve" becomes "Approve". Text that already starts with a capital is left unchanged.
        approvalActions.forEach { actionType ->
            val label = stringResource(actionType.textValue)
            val text =
                label.replaceFirstChar { c ->
                    if (c.isLowerCase()) c.titlecase(
                        Locale.ENGLISH
                    ) else c.toString()
                }
            val iconRes = actionType.iconRes
            // The String passed to `onClick` is ignored. The chosen action is written to the
            // option at `position.value`, and then the sheet is closed.
            ApprovalActionItem(
                text = text,
                iconRes = iconRes,
                selected = actionType == type,
                onClick = {
                    viewModel?.setOptionAction(actionType, position.value)
                    onDoneClick()
                }
            )
            Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.margin_10)))
        }
    }
    // Trailing space keeps the last row clear of the sheet's bottom edge.
    Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.margin_80)))
}

/**
 * One selectable sheet row with an icon and a label. A click passes the `text` it was given to
 * `onClick`. The label is title-cased again here, which changes nothing when the caller has
 * already done it.
 */
@Composable
fun ApprovalActionItem(
    text: String,
    iconRes: Int,
    selected: Boolean,
    onClick: (String) -> Unit
) {
    // Unspecified paints no background, so only the selected row shows the background colour
    // inside its rounded clip.
    val backColor: Color =
        if (selected) {
            MaterialTheme.colors.background
        } else
            Color.Unspecified

    Row(modifier = Modifier
        .fillMaxWidth()
        .clip(RoundedCornerShape(dimensionResource(id = R.dimen.size_30)))
        .background(backColor)
        .clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = ripple(bounded = true)
        ) { onClick.invoke(text) },
        verticalAlignment = Alignment.CenterVertically
    ) {
        Spacer(modifier = Modifier.width(dimensionResource(id = R.dimen.margin_10)))
        Image(
            painter = painterResource(id = iconRes),
            contentDescription = null,
            modifier = Modifier
                .padding(vertical = dimensionResource(id = R.dimen.margin_10))
                .size(dimensionResource(id = R.dimen.size_30))
        )
        Spacer(modifier = Modifier.width(dimensionResource(id = R.dimen.margin_10)))
        StandardText(
            modifier = Modifier,
            text = text.replaceFirstChar { c ->
                if (c.isLowerCase()) c.titlecase(
                    Locale.ENGLISH
                ) else c.toString()
            },
            fontRes = R.font.avenir_bold,
            sizeRes = R.dimen.text_size_15,
            color = MaterialTheme.colors.onBackground,
            textAlign = TextAlign.Start,
        )
    }
}

/**
 * Section heading: the string resource is upper-cased with Kotlin's locale-independent
 * `uppercase()` and drawn centred in small medium-weight text.
 */
@Composable
private fun QuestionTitle(
    modifier: Modifier = Modifier,
    text: Int,
) {
    val title = stringResource(text).uppercase()
    StandardText(
        text = title,
        modifier = modifier
            .padding(
                vertical = dimensionResource(id = R.dimen.margin_7),
                horizontal = dimensionResource(id = R.dimen.margin_10),
            ),
        fontRes = R.font.avenir_medium,
        sizeRes = R.dimen.text_size_12,
        color = MaterialTheme.colors.onBackground,
        textAlign = TextAlign.Center,
    )
}
