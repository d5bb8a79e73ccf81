package education

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import app.util.dimensionSp
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.AutoTextSizes
import com.vallevia.fishbowl.model.ui.SuggestedTitleModel
import com.vallevia.fishbowl.model.ui.UiModel
import com.vallevia.fishbowl.ui.activities.onboarding.components.showSpinner
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The student's degree step of sign-up and re-authorization; isSubmitting shows the spinner.
 */
@Composable
fun StudentVerifyDegreeScreen(viewModel: EducationDegreeViewModel, isSubmitting: Boolean) {
    val loading by viewModel.loadingStateLive.observeAsState(false)
    showSpinner(isSubmitting || loading)
    val focusManager = LocalFocusManager.current
    Scaffold(backgroundColor = Color.Transparent) { padding ->
        StudentVerifyDegreeContent(Modifier.padding(padding), viewModel, focusManager, true)
    }
}

/**
 * The degree form with its submit button, as the education editor shows it.
 */
@Composable
fun StudentVerifyDegreeContent(
    modifier: Modifier,
    viewModel: EducationDegreeViewModel,
    focusManager: FocusManager,
    isOnboarding: Boolean
) {
    EducationDegreeForm(
        modifier = modifier,
        viewModel = viewModel,
        focusManager = focusManager,
        buttonTextRes = if (isOnboarding) R.string.next else R.string.save,
        isOnboarding = isOnboarding
    )
}

/**
 * Degree, subject (and second subject where the degree has one) and graduation month; the
 * button saves the education through the view model.
 */
@Composable
fun EducationDegreeForm(
    modifier: Modifier,
    viewModel: EducationDegreeViewModel,
    focusManager: FocusManager,
    buttonTextRes: Int,
    buttonTextSize: AutoTextSizes = AutoTextSizes(R.dimen.text_size_16),
    bottomPadding: Float = 0f,
    isOnboarding: Boolean
) {
    val degreeNames by viewModel.degreeNames.observeAsState(emptyArray())
    val degree by viewModel.selectedDegreeLive.observeAsState()
    val subject by viewModel.subjectInputLive.observeAsState()
    val subjectModels by viewModel.subjectModels.observeAsState(emptyList())
    val dualSubject by viewModel.dualSubjectInputLive.observeAsState()
    val dualSubjectModels by viewModel.dualSubjectModels.observeAsState(emptyList())
    val graduationDate by viewModel.graduationDateTextLive.observeAsState()
    val graduationDateEmpty by viewModel.graduationDateEmptyLive.observeAsState(false)
    val monthIndex by viewModel.selectedMonthIndexLive.observeAsState(0)
    val yearIndex by viewModel.selectedYearIndexLive.observeAsState(0)
    val scope = rememberCoroutineScope()

    Column(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = dimensionResource(R.dimen.margin_40))
            .padding(bottom = with(androidx.compose.ui.platform.LocalDensity.current) { bottomPadding.toDp() })
    ) {
        FormLabel(stringResource(if (isOnboarding) R.string.what_s_your_degree else R.string.degree))
        Picker(degree?.degreeName ?: "", degreeNames.toList()) { position ->
            viewModel.onDualSubjectFocusChanged(NoFocus)
            viewModel.selectDegree(position)
            scope.launch {
                delay(310L)
                focusManager.moveFocus(FocusDirection.Down)
            }
        }
        subject?.let { field ->
            FormLabel(field.title)
            SubjectInput(
                text = field.name.orEmpty(),
                hint = field.placeHolder,
                error = field.error,
                suggestions = subjectModels,
                onFocus = { viewModel.onSubjectFieldFocus(it) },
                onChange = { viewModel.onSubjectQueryChanged(it) },
                onSelected = {
                    viewModel.onSubjectSelected(it)
                    focusManager.clearFocus()
                }
            )
        }
        dualSubject?.let { field ->
            FormLabel(stringResource(field.titleRes))
            SubjectInput(
                text = field.name.orEmpty(),
                hint = stringResource(field.placeHolderRes),
                error = field.error,
                suggestions = dualSubjectModels,
                onFocus = { viewModel.onDualSubjectFieldFocus(it) },
                onChange = { viewModel.onDualSubjectQueryChanged(it.trim()) },
                onSelected = {
                    viewModel.onDualSubjectSelected(it.trim())
                    scope.launch {
                        delay(310L)
                        focusManager.moveFocus(FocusDirection.Down)
                    }
                }
            )
        }
        FormLabel(stringResource(R.string.graduation_date))
        Row {
            Box(Modifier.weight(1f)) {
                Picker(viewModel.months[monthIndex], viewModel.months.toList()) {
                    viewModel.selectMonthYear(it, yearIndex)
                }
            }
            Spacer(Modifier.width(dimensionResource(R.dimen.margin_10)))
            Box(Modifier.weight(1f)) {
                Picker(viewModel.years[yearIndex], viewModel.years.toList()) {
                    viewModel.selectMonthYear(monthIndex, it)
                }
            }
        }
        if (graduationDateEmpty) {
            Text(stringResource(R.string.please_select_a_graduation_date), color = colorResource(R.color.pink))
        }
        Spacer(Modifier.height(dimensionResource(R.dimen.margin_30)))
        Button(
            onClick = {
                focusManager.clearFocus()
                viewModel.updateGraduationDateEmpty()
                if (degree != null && !graduationDate.isNullOrEmpty()) viewModel.saveEducation()
            },
            modifier = Modifier.fillMaxWidth()
        ) {
            Text(
                stringResource(buttonTextRes),
                fontFamily = FontFamily(Font(R.font.avenir_demi)),
                fontSize = dimensionSp(buttonTextSize.textSize)
            )
        }
    }
}

private object NoFocus : androidx.compose.ui.focus.FocusState {
    override val isFocused = false
    override val hasFocus = false
    override val isCaptured = false
}

@Composable
private fun FormLabel(text: String) {
    Text(
        text = text,
        color = colorResource(R.color.white),
        fontFamily = FontFamily(Font(R.font.avenir_bold)),
        fontSize = dimensionSp(R.dimen.text_size_15),
        modifier = Modifier.padding(top = dimensionResource(R.dimen.margin_20), bottom = dimensionResource(R.dimen.margin_5))
    )
}

@Composable
private fun Picker(value: String, options: List<String>, onSelected: (Int) -> Unit) {
    var expanded by remember { mutableStateOf(false) }
    Box {
        TextField(
            value = value,
            onValueChange = {},
            readOnly = true,
            enabled = false,
            modifier = Modifier
                .fillMaxWidth()
                .clickable { expanded = true }
        )
        DropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
            options.forEachIndexed { index, option ->
                DropdownMenuItem(onClick = {
                    expanded = false
                    onSelected(index)
                }) { Text(option) }
            }
        }
    }
}

@Composable
private fun SubjectInput(
    text: String,
    hint: String,
    error: Boolean,
    suggestions: List<UiModel>,
    onFocus: (androidx.compose.ui.focus.FocusState) -> Unit,
    onChange: (String) -> Unit,
    onSelected: (String) -> Unit
) {
    TextField(
        value = text,
        onValueChange = onChange,
        placeholder = { Text(hint) },
        isError = error,
        singleLine = true,
        modifier = Modifier
            .fillMaxWidth()
            .onFocusChanged(onFocus)
    )
    suggestions.forEach { model ->
        if (model is SuggestedTitleModel) {
            Text(
                text = model.title,
                color = colorResource(R.color.white),
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { onSelected(model.title) }
                    .padding(dimensionResource(R.dimen.margin_10))
            )
        }
    }
}
