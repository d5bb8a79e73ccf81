/*
 * Shows a screen for picking a report issue, laid out inside a modal bottom sheet.
 * ReportIssueSelectView creates the sheet state, a coroutine scope and the keyboard controller,
 * and hands them to both the sheet content and the main screen so both act on the same sheet. The
 * main screen shows a dismissible education banner above a lazy list built from
 * viewModel.reportItems. Choosing an ordinary issue records it on the view model and navigates to
 * the confirm route. Choosing OTHER opens the sheet instead, where free text of up to 200
 * characters is typed and then sent along the same path.
 */
package app.report

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.ui.activities.onboarding.components.OnBoardingAnnotatedText
import com.vallevia.fishbowl.ui.activities.onboarding.components.OnBoardingSubTitle
import com.vallevia.fishbowl.ui.activities.onboarding.components.StandardTextButton
import app.ui.components.StandardTextField
import app.ui.components.SubTitle
import app.util.dimensionSp as textSizeResource
import app.types.ReportReason
import app.report2.ReportIssueEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterialApi::class, ExperimentalComposeUiApi::class)
@Composable
fun ReportIssueSelectView(viewModel: ReportViewModel, navController: NavController) {
    // The sheet starts hidden, and only a click on the OTHER row in ScreenContentView opens it.
    val modalBottomSheetState =
        rememberModalBottomSheetState(
            initialValue = ModalBottomSheetValue.Hidden,
        )
    // Click handlers cannot call the suspending show() and hide() directly, so they launch on this
    // scope, which is tied to this composition and cancels its jobs when the screen leaves it.
    val coroutineScope = rememberCoroutineScope()
    // This may be null when no keyboard controller is available, so every use below goes through a
    // safe call.
    val softwareKeyboardController = LocalSoftwareKeyboardController.current
    // The same state object goes to the sheet content, the layout and the screen content, so
    // opening from the list and closing from the sheet act on one sheet.
    ModalBottomSheetLayout(
        sheetContent = {
            BottomSheetContent(
                modalBottomSheetState,
                coroutineScope,
                softwareKeyboardController,
                viewModel,
                navController,
            )
        },
        sheetState = modalBottomSheetState,
        sheetShape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
        sheetBackgroundColor = colorResource(id = R.color.white),
    ) {
        ScreenContentView(viewModel, navController, modalBottomSheetState, coroutineScope)
    }
}

/**
 * Builds the sheet body: a close button, a multi-line text field that fills the free height, and a
 * row with a remaining-character counter and a send button. The typed text lives in remembered
 * state here and is only handed to the view model when send is pressed.
 */
@OptIn(ExperimentalMaterialApi::class, ExperimentalComposeUiApi::class)
@Composable
private fun BottomSheetContent(
    modalBottomSheetState: ModalBottomSheetState,
    coroutineScope: CoroutineScope,
    softwareKeyboardController: SoftwareKeyboardController?,
    viewModel: ReportViewModel,
    navController: NavController,
) {
    // Remembered so the same requester stays attached to the text field across recompositions; the
    // LaunchedEffect and hideSheet both act through it.
    val focusRequester = remember { FocusRequester() }
    // Focus the input and show the keyboard once the sheet is fully expanded
    if (
        modalBottomSheetState.currentValue == ModalBottomSheetValue.Expanded &&
        modalBottomSheetState.targetValue == ModalBottomSheetValue.Expanded
    ) {
        // Both current and target must be Expanded, so this does not fire while the sheet is still
        // animating. LaunchedEffect(Unit) runs once while the condition holds. When the sheet
        // leaves Expanded, the effect leaves composition, and it runs again on the next full
        // expansion.
        LaunchedEffect(Unit) {
            focusRequester.requestFocus()
            softwareKeyboardController?.show()
        }
    }
    // Holds the number of characters still allowed, not the count typed. It starts at 200, and
    // onValueChange sets it to 200 minus the text length: after 35 characters it shows 165.
    var maxCharCount by remember { mutableStateOf(200) }
    var reasonDescription by remember { mutableStateOf("") }
    // Set from isNotBlank, so text made only of spaces or line breaks keeps send disabled.
    var isNextButtonEnabled by remember { mutableStateOf(false) }
    // Focus is released and the keyboard hidden before the sheet animates away. The Job returned
    // by launch is not used.
    val hideSheet = {
        focusRequester.freeFocus()
        softwareKeyboardController?.hide()
        coroutineScope.launch {
            modalBottomSheetState.hide()
        }
    }

    Column(
        modifier =
            Modifier
                .background(MaterialTheme.colors.background)
                .padding(10.dp)
                .fillMaxSize(),
    ) {
        IconButton(onClick = { hideSheet() }) {
            Icon(
                imageVector = Icons.Default.Close,
                contentDescription = null,
            )
        }
        // weight(1f) gives the text field box all the height left in the column, which pushes the
        // counter row to the bottom of the sheet.
        Box(
            modifier = Modifier.weight(1f),
            contentAlignment = Alignment.TopStart,
        ) {
            // maxLength gets the same 200 used to compute the counter, so the two must be changed
            // together.
            StandardTextField(
                modifier =
                    Modifier
                        .align(Alignment.TopStart)
                        .wrapContentHeight(),
                colors =
                    TextFieldDefaults.textFieldColors(
                        textColor = MaterialTheme.colors.onBackground,
                        backgroundColor = MaterialTheme.colors.background,
                        cursorColor = colorResource(id = R.color.purple2),
                        focusedIndicatorColor = Color.Transparent,
                        unfocusedIndicatorColor = Color.Transparent,
                        disabledIndicatorColor = Color.Transparent,
                    ),
                placeholder = { Text(text = stringResource(id = R.string.other)) },
                onValueChange = { newText ->
                    isNextButtonEnabled = newText.isNotBlank()
                    reasonDescription = newText
                    maxCharCount = 200 - newText.length
                },
                focusRequester = focusRequester,
                singleLine = false,
                maxLines = Int.MAX_VALUE,
                maxLength = 200,
            )
        }

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Shows the remaining count held in maxCharCount, not the typed length.
            OnBoardingSubTitle(
                text = maxCharCount.toString(),
                fontRes = R.font.avenir_regular,
                fontSize = R.dimen.text_size_16,
                colorRes = R.color.grey4,
            )

            // Hides the sheet first, then records a newly built OTHER issue with its title and the
            // trimmed text, then navigates. Because the button is enabled only for non-blank text,
            // the trimmed description is never empty here.
            StandardTextButton(
                onClick = {
                    hideSheet()
                    val other = ReportIssueEvent.IssueType(ReportReason.OTHER)
                    viewModel.selectReportItem(other, other.issueType.title, reasonDescription.trim())
                    navController.navigate(ReportType.ConfirmRoute.className)
                },
                enabled = isNextButtonEnabled,
                colors =
                    ButtonDefaults.textButtonColors(
                        contentColor = MaterialTheme.colors.onSurface,
                        disabledContentColor = colorResource(id = R.color.grey4),
                    ),
            ) {
                Text(text = stringResource(id = R.string.send))
            }
        }
    }
}

/**
 * Visibility comes from the educationBannerVisible LiveData. A null value, as before the first
 * emission, counts as false, so the banner starts hidden. It expands down from the top and shrinks
 * back toward it.
 */
@Composable
private fun EducationBanner(viewModel: ReportViewModel) {
    AnimatedVisibility(
        visible = viewModel.educationBannerVisible.observeAsState().value ?: false,
        enter = expandVertically(expandFrom = Alignment.Top) + fadeIn(),
        exit = shrinkVertically(shrinkTowards = Alignment.Top) + fadeOut(),
    ) {
        Box(
            modifier =
                Modifier
                    .padding(10.dp)
                    .clip(RoundedCornerShape(10.dp))
                    .background(MaterialTheme.colors.surface),
        ) {
            // Dismissing only calls the view model. The banner hides when educationBannerVisible
            // then reports false through the observed state.
            IconButton(
                onClick = { viewModel.dismissEducationBanner() },
                modifier =
                    Modifier
                        .align(Alignment.TopEnd)
                        .padding(15.dp)
                        .size(10.dp),
            ) {
                Icon(
                    imageVector = Icons.Default.Close,
                    contentDescription = null,
                )
            }
            // The 10dp end padding on the title keeps its text clear of the close button placed at
            // the top end of the same Box.
            Column(modifier = Modifier.padding(20.dp)) {
                // The font and size are built once and shared by both span styles, which differ
                // only in color. The lambda passed alongside them calls viewModel.contactSupport.
                val fontFamily = FontFamily(Font(R.font.avenir_medium))
                val fontSize = textSizeResource(R.dimen.text_size_12)
                SubTitle(
                    text = stringResource(id = R.string.report_education_banner_title),
                    modifier = Modifier.padding(end = 10.dp),
                    textSizeId = R.dimen.text_size_12,
                    color = MaterialTheme.colors.onBackground,
                )
                OnBoardingAnnotatedText(
                    Modifier.padding(top = 10.dp),
                    R.string.report_education_banner_subtitle,
                    SpanStyle(
                        color = MaterialTheme.colors.onSurface,
                        fontSize = fontSize,
                        fontFamily = fontFamily,
                    ),
                    SpanStyle(
                        color = MaterialTheme.colors.primary,
                        fontSize = fontSize,
                        fontFamily = fontFamily,
                    ),
                    { viewModel.contactSupport() },
                    TextStyle(textAlign = TextAlign.Start),
                )
            }
        }
    }
}

/**
 * Lays out the banner above a lazy list of three fixed items followed by one entry per report
 * item, each with a divider. A click on an issue row either opens the sheet or selects the issue
 * and navigates.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun ScreenContentView(
    viewModel: ReportViewModel,
    navController: NavController,
    modalBottomSheetState: ModalBottomSheetState,
    coroutineScope: CoroutineScope,
) {
    // Captured here because the click lambda is not composable and cannot call stringResource, so
    // description resources are resolved through context.getString.
    val context = LocalContext.current
    Column(
        modifier =
            Modifier
                .fillMaxSize()
                .background(MaterialTheme.colors.background),
    ) {
        EducationBanner(viewModel)
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(vertical = 20.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // These three fixed items always come before the report entries, in this order.
            item(content = ReportIssueSelectComposables.iconItem)
            item(content = ReportIssueSelectComposables.promptItem)
            item(content = ReportIssueSelectComposables.anonymousNoteItem)
            // Each report item becomes its own lazy item and is followed by a divider item.
            // Headers therefore get a divider too, including any subtype that renders nothing.
            viewModel.reportItems.forEach { item ->
                item {
                    // IssueTypeId entries render as section headers and IssueType entries as
                    // clickable rows. Any other subtype draws nothing but still takes a list slot.
                    when (item) {
                        is ReportIssueEvent.IssueTypeId ->
                            SubTitle(
                                text = stringResource(id = item.issueTypeId),
                                modifier =
                                    Modifier
                                        .padding(
                                            start = 25.dp,
                                            top = 40.dp,
                                            end = 25.dp,
                                            bottom = 10.dp,
                                        ).fillMaxWidth(),
                                textSizeId = R.dimen.text_size_15,
                                color = MaterialTheme.colors.onBackground,
                                textAlign = TextAlign.Start,
                            )

                        is ReportIssueEvent.IssueType ->
                            Row(
                                modifier =
                                    Modifier
                                        .clickable {
                                            // OTHER has no preset description, so it opens the
                                            // sheet to collect text rather than navigating
                                            // straight away.
                                            if (item.issueType == ReportReason.OTHER) {
                                                coroutineScope.launch {
                                                    modalBottomSheetState.show()
                                                }
                                            } else {
                                                // The description resource is optional. When it is
                                                // null, null is passed as the description, while the
                                                // title is passed as the possibly null resource
                                                // value.
                                                viewModel.selectReportItem(
                                                    item,
                                                    item.issueType.title,
                                                    item.issueType.description?.let { context.getString(it) },
                                                )
                                                navController.navigate(ReportType.ConfirmRoute.className)
                                            }
                                        }.padding(
                                            horizontal = 25.dp,
                                            vertical = 20.dp,
                                        ).fillMaxWidth(),
                            ) {
                                // A null title falls back to the same R.string.other text used as
                                // the sheet's placeholder.
                                SubTitle(
                                    text = stringResource(id = item.issueType.title ?: R.string.other),
                                    modifier = Modifier.weight(1f),
                                    fontId = R.font.avenir_demi,
                                    textSizeId = R.dimen.text_size_12,
                                    color = MaterialTheme.colors.primary,
                                    textAlign = TextAlign.Start,
                                )
                                Image(
                                    painter = painterResource(id = R.drawable.arrow_right),
                                    contentDescription = null,
                                )
                            }

                        else -> {}
                    }
                }
                // Added inside forEach, so exactly one divider follows every report entry.
                item(content = ReportIssueSelectComposables.dividerItem)
            }
        }
    }
}
