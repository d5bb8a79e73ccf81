/*
 * Compose UI for the degree step of education, built as a scrolling form that mirrors the view
 * model's LiveData, with a degree picker and a month and year picker laid over it at the bottom.
 * Each field reports its focus changes to the view model, and each picker's open flag is read from
 * view model LiveData. StudentVerifyDegreeScreen wraps the form in a Scaffold with the onboarding
 * progress bar. StudentVerifyDegreeContent chooses the button label and title wording for
 * onboarding or for editing.
 */
package education

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.AutoTextSizes
import com.vallevia.fishbowl.model.OnBoardingProgress
import com.vallevia.fishbowl.model.ui.SuggestedTitleModel
import com.vallevia.fishbowl.ui.activities.onboarding.components.DropDownSuggestionsView
import com.vallevia.fishbowl.ui.activities.onboarding.components.MultiColumnPickerView
import com.vallevia.fishbowl.ui.activities.onboarding.components.OnBoardingInputField
import com.vallevia.fishbowl.ui.activities.onboarding.components.OnBoardingNext
import com.vallevia.fishbowl.ui.activities.onboarding.components.OnBoardingRegistrationIndicator
import com.vallevia.fishbowl.ui.activities.onboarding.components.OnBoardingSubTitle
import com.vallevia.fishbowl.ui.activities.onboarding.components.OnBoardingTitle
import com.vallevia.fishbowl.ui.activities.onboarding.components.PickerView
import com.vallevia.fishbowl.ui.activities.onboarding.components.showSpinner
import kotlin.jvm.internal.Ref

/**
 * Writes a field's own copy of its text; the view model keeps the trimmed value.
 */
internal fun writeSecondaryText(state: MutableState<String>, value: String) {
    // Setting a MutableState makes every composable that reads it recompose.
    state.value = value
}

/**
 * Writes a flag held by one field.
 */
internal object StateWriter {
    fun write(state: MutableState<Boolean>, value: Boolean) {
        // The new flag reaches any composable that reads this state on its next recomposition.
        state.value = value
    }
}

/**
 * The student's degree step: the degree (from a picker), the subject matter and, for degrees that
 * have one, a second subject (each with suggestions), and the graduation month and year (from a
 * picker). Continue hands the education to the view model's listener.
 */
@Composable
fun StudentVerifyDegreeScreen(viewModel: EducationDegreeViewModel, isSubmitting: Boolean) {
    // Until the view model emits, loading counts as false.
    val loading by viewModel.loadingStateLive.observeAsState(false)
    // The spinner shows if either the caller is submitting or the view model reports loading.
    showSpinner(isSubmitting || loading)
    val focusManager = LocalFocusManager.current
    // The transparent background lets whatever lies behind the screen show through. The top bar
    // draws the registration indicator with fixed progress values.
    Scaffold(
        topBar = {
            OnBoardingRegistrationIndicator(
                Modifier.padding(top = dimensionResource(R.dimen.margin_20)),
                OnBoardingProgress(1f, 0.5f, 0f),
                "students"
            )
        },
        backgroundColor = Color.Transparent
    ) { padding ->
        StudentVerifyDegreeContent(Modifier.padding(padding), viewModel, focusManager, true)
    }
}

/**
 * The degree form with its button, as onboarding and the education editor show it.
 */
@Composable
fun StudentVerifyDegreeContent(
    modifier: Modifier,
    viewModel: EducationDegreeViewModel,
    focusManager: FocusManager,
    isOnboarding: Boolean
) {
    // Onboarding gets the Next label and the question-style title. The education editor gets Save
    // and the plain title.
    EducationDegreeForm(
        modifier = modifier,
        viewModel = viewModel,
        focusManager = focusManager,
        buttonTextRes = if (isOnboarding) R.string.next else R.string.save,
        isOnboarding = isOnboarding
    )
}

/**
 * Degree (from a picker), subject and, where the degree has one, a second subject (each with
 * suggestions), and the graduation month and year (from a picker); the button saves the education
 * through the view model.
 */
@Composable
fun EducationDegreeForm(
    modifier: Modifier,
    viewModel: EducationDegreeViewModel,
    focusManager: FocusManager,
    buttonTextRes: Int,
    buttonTextSize: AutoTextSizes = AutoTextSizes(R.dimen.text_size_18),
    bottomPadding: Float = 0f,
    isOnboarding: Boolean
) {
    // The scope is handed to the degree picker's done action and to the second subject's
    // suggestion handler.
    val scope = rememberCoroutineScope()

    // The initial values stand in until the LiveData emit, so the degree picker starts with no
    // names and both suggestion lists start empty.
    val degreeNames by viewModel.degreeNames.observeAsState(emptyArray())
    val degree by viewModel.selectedDegreeLive.observeAsState()
    val subject by viewModel.subjectInputLive.observeAsState()
    val dualSubject by viewModel.dualSubjectInputLive.observeAsState()
    val subjectModels by viewModel.subjectModels.observeAsState(emptyList())
    val dualSubjectModels by viewModel.dualSubjectModels.observeAsState(emptyList())
    // The degree picker opens from dualSubjectInputFocusStateLive, and the degree field reports
    // its focus to onDualSubjectFocusChanged.
    val degreePickerOpen by viewModel.dualSubjectInputFocusStateLive.observeAsState(false)
    // The month and year picker opens from subjectInputFocusStateLive, and the date field reports
    // its focus to onSubjectFieldFocus.
    val datePickerOpen by viewModel.subjectInputFocusStateLive.observeAsState(false)
    val graduationDate by viewModel.graduationDateTextLive.observeAsState()
    val graduationDateEmpty by viewModel.graduationDateEmptyLive.observeAsState(false)
    val monthIndex by viewModel.selectedMonthIndexLive.observeAsState()
    val yearIndex by viewModel.selectedYearIndexLive.observeAsState()

    // The degree picked in the picker, applied when its button is pressed.
    val degreeIndex = remember { Ref.ObjectRef<MutableState<Int>>().apply { element = mutableStateOf(0) } }
    // These are the selected month and year rows for the two picker columns. They are remembered
    // so the picker keeps its rows across recompositions.
    val monthYear = remember { arrayOf(mutableStateOf(0), mutableStateOf(0)) }
    // On each composition the view model's index wins whenever it is non-null, and a null keeps
    // the last local value. For example, with monthIndex null and yearIndex 3, the state becomes
    // [0, 3] on first composition.
    monthYear[0].value = monthIndex ?: monthYear[0].value
    monthYear[1].value = yearIndex ?: monthYear[1].value
    // The second subject's own copy of its text is shown when the view model's field has no name.
    val dualText = remember { mutableStateOf("") }
    // The second subject's suggestions appear only while this flag is true.
    val dualFocused = remember { mutableStateOf(false) }
    // Where the subject field sits, so the suggestions open under it.
    val subjectTop = remember { Ref.IntRef() }

    // Taps on empty parts of the form, drawn with no ripple, go to
    // DismissAfterHideLambda(focusManager, viewModel).
    BoxWithConstraints(
        modifier
            .fillMaxSize()
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = DismissAfterHideLambda(focusManager, viewModel)
            )
    ) {
        // constraints is called each time the suggestions are laid out, not read once here.
        val constraints = ElapsedMillisLambda(this)
        // bottomPadding is in pixels and is turned into dp through the screen density. For
        // example, 100f at density 2 gives 50.dp; the default 0f adds nothing.
        Column(
            Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = dimensionResource(R.dimen.margin_40))
                .padding(bottom = with(LocalDensity.current) { bottomPadding.toDp() }),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            OnBoardingTitle(
                modifier = Modifier.fillMaxWidth().padding(vertical = dimensionResource(R.dimen.margin_20)),
                textRes = if (isOnboarding) R.string.what_s_your_degree else R.string.degree
            )
            // The degree is chosen in the picker; the field only shows it and opens the picker.
            OnBoardingInputField(
                modifier = Modifier.onFocusChanged { viewModel.onDualSubjectFocusChanged(it) },
                value = degree?.name ?: "",
                enabled = true,
                label = stringResource(R.string.ex_bachelor_s_degree),
                onChange = {},
                hasIcon = false
            )
            // The whole subject block, with its title, field and suggestions, is left out while
            // subjectInputLive holds null.
            subject?.let { field ->
                Spacer(Modifier.padding(top = dimensionResource(R.dimen.margin_15)))
                OnBoardingTitle(modifier = Modifier.fillMaxWidth(), text = field.title, textSizeRes = R.dimen.text_size_18)
                // Leading spaces are dropped before the query goes to the view model, so typing "
                // Math" queries "Math". Focus changes go to onDegreeFieldFocus.
                OnBoardingInputField(
                    modifier = Modifier
                        .onGloballyPositioned(SetValueFromTextLambda(subjectTop))
                        .onFocusChanged { viewModel.onDegreeFieldFocus(it) },
                    value = field.name ?: "",
                    label = field.placeHolder,
                    onChange = { viewModel.onSubjectQueryChanged(it.trimStart()) },
                    keyboardActions = KeyboardActions(onNext = ReceiverActionLambda(focusManager)),
                    isError = field.error
                )
                // adjustForScreen stays false until the box has a bounded height and the subject
                // field has been placed at a positive offset.
                if (subjectModels.isNotEmpty()) {
                    DropDownSuggestionsView(
                        models = subjectModels,
                        onViewClicked = { model ->
                            if (model is SuggestedTitleModel) viewModel.onSubjectSelected(model.title)
                        },
                        adjustForScreen = constraints().hasBoundedHeight && subjectTop.element > 0
                    )
                }
            }
            // This field's title and placeholder are resource ids, so they are resolved here
            // rather than used as text.
            dualSubject?.let { field ->
                Spacer(Modifier.padding(top = dimensionResource(R.dimen.margin_15)))
                OnBoardingTitle(modifier = Modifier.fillMaxWidth(), textRes = field.titleRes, fontSize = R.dimen.text_size_18)
                // field.name takes precedence, and the local dualText is shown only while the view
                // model's name is null.
                OnBoardingInputField(
                    modifier = Modifier.onFocusChanged(FocusChangeLambda(viewModel, dualFocused)),
                    value = field.name ?: dualText.value,
                    label = stringResource(field.placeHolderRes),
                    onChange = TextInputLambda(viewModel, dualText),
                    keyboardActions = KeyboardActions(onNext = ReceiverActionLambda(focusManager)),
                    isError = field.error
                )
                // Suggestions show only while the field is focused and the list is non-empty. The
                // picked title goes through onPicked, not straight to the view model.
                if (dualFocused.value && dualSubjectModels.isNotEmpty()) {
                    val onPicked = TrimmedTextLambda(viewModel, scope, dualText, focusManager)
                    DropDownSuggestionsView(
                        models = dualSubjectModels,
                        onViewClicked = { model -> if (model is SuggestedTitleModel) onPicked(model.title) }
                    )
                }
            }
            Spacer(Modifier.padding(top = dimensionResource(R.dimen.margin_15)))
            // The month and year are chosen in the picker; the field only shows them.
            Box {
                // The field stays enabled so that it can take focus, and only that focus opens the
                // picker. Its onChange ignores typing.
                OnBoardingInputField(
                    modifier = Modifier.onFocusChanged { viewModel.onSubjectFieldFocus(it) },
                    value = graduationDate ?: "",
                    enabled = true,
                    label = stringResource(R.string.graduation_date),
                    onChange = {},
                    hasIcon = false,
                    isError = graduationDateEmpty
                )
            }
            // The same flag marks the date field as an error and shows this pink hint under it.
            if (graduationDateEmpty) {
                OnBoardingSubTitle(textRes = R.string.please_select_a_graduation_date, colorRes = R.color.pink)
            }
            Spacer(Modifier.padding(top = dimensionResource(R.dimen.margin_30)))
            // The button is enabled only with a degree, a valid subject and a non-empty date. A
            // null subject fails the check because null == true is false.
            OnBoardingNext(
                labelRes = buttonTextRes,
                buttonTextSize = buttonTextSize.textSize,
                enabled = degree != null && subject?.isValid == true && !graduationDate.isNullOrEmpty(),
                onClick = { viewModel.saveEducation() }
            )
        }
        // These pickers are declared after the scrolling column in the same box, so they draw on
        // top of it, pinned to the bottom.
        Column(Modifier.align(Alignment.BottomCenter)) {
            // The selected row is the remembered degreeIndex state. Scrolling writes it through
            // SetIntValueLambda.
            PickerView(
                degreeNames,
                degreeIndex.element,
                degreePickerOpen,
                onChange = SetIntValueLambda(degreeIndex),
                textStyle = TextStyle(color = Color.White),
                onDone = ClearAndSubmitLambda(viewModel, degreeIndex, scope, focusManager)
            )
            // The two columns are the view model's months and years, and monthYear holds the
            // selected row of each, in that order.
            MultiColumnPickerView(
                arrayOf(viewModel.months, viewModel.years),
                monthYear,
                datePickerOpen,
                onStateChanged = PairValueUpdateLambda(monthYear, viewModel),
                textStyle = TextStyle(color = Color.White),
                buttonTextRes = R.string.done,
                onDone = ResetAndDismissLambda(viewModel, focusManager)
            )
        }
    }
}
