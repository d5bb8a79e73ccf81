/*
 * A Compose onboarding screen where a teacher confirms a role, school type, school level and
 * state, all picked from lists rather than typed. Each of the four read-only fields reacts to
 * gaining focus by loading its options, its current index and a matching view model setter into
 * one shared picker at the bottom. Picker choices go to the view model, and its LiveData flows
 * back into the field texts. The confirm button stays disabled until all four values are
 * non-empty, then calls submit.
 */
package education2

import androidx.annotation.StringRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalTextInputService
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.OnBoardingProgress
import com.vallevia.fishbowl.model.autoSizeWithDensity
import com.vallevia.fishbowl.ui.activities.onboarding.components.OnBoardingButton
import com.vallevia.fishbowl.ui.activities.onboarding.components.OnBoardingInputField
import com.vallevia.fishbowl.ui.activities.onboarding.components.OnBoardingSubTitle as OnBoardingText
import com.vallevia.fishbowl.ui.activities.onboarding.components.OnBoardingTitle
import com.vallevia.fishbowl.ui.activities.onboarding.components.PickerView
import com.vallevia.fishbowl.ui.activities.onboarding.components.OnBoardingRegistrationIndicator as drawRegistrationIndicator
import app.util.dimensionSp as textSizeResource
import app.support.ScreenUtils

/**
 * Read-only field. Typing is ignored and the shown text comes only from value, so the caller must
 * change the text through its own state. Focus changes go to onSelected, which is how a field
 * opens the shared picker.
 */
@Composable
private fun RoleFieldComponent(
    modifier: Modifier = Modifier, value: String, @StringRes label: Int, onSelected: (
        FocusState,
    ) -> Unit
) {
    var height by remember { mutableStateOf(0.dp) }
    var isFocused by remember { mutableStateOf<Boolean?>(null) }
    var lineCount by remember { mutableStateOf(0) }
    // No soft keyboard: the value is chosen from the picker
    CompositionLocalProvider(LocalTextInputService provides null) {
        // The third positional argument is passed as true. The empty onChange means keystrokes
        // never change the text, even if a hardware keyboard is attached.
        OnBoardingInputField(
            modifier,
            value,
            true,
            stringResource(label),
            onChange = { },
            fontRes = R.font.avenir_demi,
            keyboardOptions = KeyboardOptions(
                capitalization = KeyboardCapitalization.Sentences,
                keyboardType = KeyboardType.Text,
                imeAction = ImeAction.Next
            ),
            onFocusChanged = { focusState ->
                isFocused = focusState.isFocused
                onSelected(focusState)
            },
        )
    }
}

/**
 * Wraps the content in a Scaffold whose top bar draws the registration progress indicator. With
 * showRole true the indicator gets the label "professional", otherwise null. The transparent
 * background lets whatever is behind the screen show through.
 */
@Composable()
fun TeacherVerifyLawView( viewModel: EducationViewModel, showRole: Boolean =true) {
    Scaffold(
        topBar = {
            val onBoardingProgress = OnBoardingProgress(1f, 0.5f, 0f)
            drawRegistrationIndicator(
                Modifier.padding(top = dimensionResource(id = R.dimen.margin_20)),
                onBoardingProgress,
                if (showRole) "professional" else null
            )
        },
        backgroundColor = Color.Transparent
    ) {
        TeacherVerifyLawViewContent(viewModel)
    }
}

@Composable
fun TeacherVerifyLawViewContent( viewModel: EducationViewModel) {
    // Controls whether the shared picker is shown. Focusing a field opens it; tapping the form
    // background or pressing Done closes it.
    var isDropdownOpen by remember { mutableStateOf(false) }
    // This is kept as a MutableState rather than a delegated var so the same holder can be handed
    // to PickerView, which can then read and update it. Each field overwrites it with the index of
    // its current value when it gains focus.
    val selectedIndex = remember { mutableStateOf(0) }
    // Options the picker is showing now. It starts as a single empty string until a field gains
    // focus and swaps in its own list.
    var suggestionsList  by remember { mutableStateOf(arrayOf("")) }
    val subjectsList by viewModel.roleNames.observeAsState(arrayOf(""))
    val subjectText by viewModel.subjectLiveData.observeAsState("")
    val typeText by viewModel.typeLiveData.observeAsState("")
    val levelText by viewModel.levelLiveData.observeAsState("")
    val stateText by viewModel.stateLiveData.observeAsState("")

    // Setter the picker calls with a chosen index, redirected by whichever field last gained
    // focus. It starts as a no-op, so picker changes before any field is focused are dropped.
    var onSelected by remember { mutableStateOf<(Int) -> Unit>({}) }

    val focusManager = LocalFocusManager.current
    // Keyed on Unit, so it runs once when the screen enters composition. Clearing focus means no
    // field starts focused and the picker starts closed.
    LaunchedEffect(key1 = Unit) {
        focusManager.clearFocus()
    }

    // Next for the first three fields and Done for state. The picker shows this label, and onDone
    // branches on it.
    var buttonTextRes  by remember { mutableStateOf(R.string.next) }

    // High-density screens get the smaller gap. For example, a density of 3.0 uses margin_15,
    // while 2.75 uses margin_25.
    val paddingTop = if (ScreenUtils.getDensity() >= 3f) {
        dimensionResource(id = R.dimen.margin_15)
    } else {
        dimensionResource(id = R.dimen.margin_25)
    }

    Column(Modifier.fillMaxSize()) {

        // This column takes all the height the picker leaves free. The clickable has no ripple
        // (indication = null) and acts as tap-outside-to-dismiss: it closes the picker and clears
        // focus.
        Column(
            modifier = Modifier
                .weight(1f)
                .verticalScroll(rememberScrollState())
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null
                ) {
                    isDropdownOpen = false
                    focusManager.clearFocus()
                }
        ) {

            // The top padding uses the same density ≥ 3 threshold as paddingTop, but falls back to
            // margin_40 instead of margin_25.
            OnBoardingTitle(
                Modifier.padding(
                    start = dimensionResource(id = R.dimen.margin_40),
                    top = dimensionResource(
                        id = if (ScreenUtils.getDensity() >= 3f) R.dimen.margin_15 else R.dimen.margin_40
                    )
                ),
                stringResource(id = R.string.what_s_your_role),
                autoSizes = autoSizeWithDensity(
                    *intArrayOf(
                        R.dimen.text_size_24, R.dimen.text_size_24,
                        R.dimen.text_size_20, R.dimen.text_size_20
                    )
                )
            )

            RoleFieldComponent(
                Modifier
                    .fillMaxWidth()
                    .padding(top = dimensionResource(id = R.dimen.margin_10))
                    .padding(horizontal = dimensionResource(id = R.dimen.margin_40)),
                subjectText,
                R.string.enter_your_role
            ) {
                // Only gaining focus matters. Losing focus changes nothing, so the picker keeps
                // its last list until it is dismissed or another field takes focus.
                if (it.isFocused) {
                    buttonTextRes = R.string.next
                    // The elvis covers only a null array. A subject missing from the list gives -1
                    // from indexOf. With the initial values, "" found in arrayOf("") gives 0.
                    selectedIndex.value = subjectsList?.indexOf(viewModel.subjectLiveData.value) ?: 0
                    onSelected = { index -> viewModel.setSubject(subjectsList[index]) }
                    suggestionsList = subjectsList
                    isDropdownOpen = true
                }
            }

            OnBoardingTitle(
                Modifier
                    .padding(top = paddingTop)
                    .padding(horizontal = dimensionResource(id = R.dimen.margin_40)),
                stringResource(id = R.string.at_a),
                autoSizes = autoSizeWithDensity(
                    *intArrayOf(
                        R.dimen.text_size_24, R.dimen.text_size_24,
                        R.dimen.text_size_20, R.dimen.text_size_20
                    )
                )
            )

            RoleFieldComponent(
                Modifier
                    .fillMaxWidth()
                    .padding(top = dimensionResource(id = R.dimen.margin_10))
                    .padding(horizontal = dimensionResource(id = R.dimen.margin_40)),
                typeText,
                R.string.school_type
            ) {
                if (it.isFocused) {
                    buttonTextRes = R.string.next
                    // No fallback here, so a type not found in typeOptions, such as an empty one
                    // before a choice, sets the index to -1.
                    selectedIndex.value = viewModel.typeOptions.indexOf(viewModel.typeLiveData.value)
                    onSelected = { index -> viewModel.setType(viewModel.typeOptions[index]) }
                    suggestionsList = viewModel.typeOptions
                    isDropdownOpen = true
                }
            }

            // Level shares the "at a" title with type, so it is placed directly under the type
            // field with only the small top margin.
            RoleFieldComponent(
                Modifier
                    .fillMaxWidth()
                    .padding(top = dimensionResource(id = R.dimen.margin_10))
                    .padding(horizontal = dimensionResource(id = R.dimen.margin_40)),
                levelText,
                R.string.school_level
            ) {
                if (it.isFocused) {
                    buttonTextRes = R.string.next
                    selectedIndex.value = viewModel.levelOptions.indexOf(viewModel.levelLiveData.value)
                    onSelected = { index -> viewModel.setLevel(viewModel.levelOptions[index]) }
                    suggestionsList = viewModel.levelOptions
                    isDropdownOpen = true
                }
            }

            OnBoardingTitle(
                Modifier
                    .padding(top = paddingTop)
                    .padding(horizontal = dimensionResource(id = R.dimen.margin_40)),
                stringResource(id = R.string.in_),
                autoSizes = autoSizeWithDensity(
                    *intArrayOf(
                        R.dimen.text_size_24, R.dimen.text_size_24,
                        R.dimen.text_size_20, R.dimen.text_size_20
                    )
                )
            )

            RoleFieldComponent(
                Modifier
                    .fillMaxWidth()
                    .padding(top = dimensionResource(id = R.dimen.margin_10))
                    .padding(horizontal = dimensionResource(id = R.dimen.margin_40)),
                stateText,
                R.string.state
            ) {
                if (it.isFocused) {
                    // State is the last field in layout order. Done therefore replaces Next, so
                    // confirming in the picker closes it instead of moving focus.
                    buttonTextRes = R.string.done
                    selectedIndex.value = viewModel.states.indexOf(viewModel.stateLiveData.value)
                    onSelected = { index -> viewModel.setState(viewModel.states[index]) }
                    suggestionsList = viewModel.states
                    isDropdownOpen = true
                }
            }

            Spacer(modifier = Modifier.weight(1f))

            OnBoardingText(
                R.string.please_verify_this_is_correct,
                Modifier
                    .padding(bottom = dimensionResource(id = R.dimen.margin_15))
                    .align(Alignment.CenterHorizontally),
                R.font.avenir_medium,
                sizes = autoSizeWithDensity(
                    *intArrayOf(
                        R.dimen.text_size_12, R.dimen.text_size_12,
                        R.dimen.text_size_10, R.dimen.text_size_10
                    )
                )
            )

            // Enabled only when all four values are non-empty. For example, a chosen subject, type
            // and level with stateText still "" keeps it disabled. A click hands off to
            // viewModel.submit().
            OnBoardingButton(
                Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(),
                textResId = R.string.yes_that_s_correct,
                enabled = subjectText.isNotEmpty() && typeText.isNotEmpty()
                        && levelText.isNotEmpty() && stateText.isNotEmpty(),
                onClick = { viewModel.submit() }
            )

            Spacer(modifier = Modifier.weight(1f))
        }

        // The picker sits outside the scrolling column, so it stays pinned below the form. It
        // reads the current suggestionsList, selectedIndex, isDropdownOpen and onSelected values,
        // all set by the last focused field.
        Column {
            PickerView(
                suggestionsList,
                selectedIndex,
                isDropdownOpen,
                onChange = onSelected,
                textStyle = TextStyle(
                    color = Color.White,
                    fontSize = textSizeResource(R.dimen.text_size_21),
                    fontFamily = FontFamily(Font(R.font.avenir_demi))
                ),
                buttonTextRes = buttonTextRes,
                onDone = {
                    // "Next" moves on to the following field, "Done" closes the picker
                    if (buttonTextRes == R.string.next) {
                        // Moving focus down reaches the next field in layout order. Its focus
                        // callback then reloads the picker with that field's options, index,
                        // setter and button label, which is why the field order matters.
                        focusManager.moveFocus(FocusDirection.Down)
                    } else {
                        // Done path: hide the picker first, then drop focus, so no field is left
                        // focused while the picker is closed.
                        isDropdownOpen = false
                        focusManager.clearFocus()
                    }
                }
            )
        }
    }
}
