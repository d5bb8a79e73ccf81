/*
 * Builds the report-submission screen as one LazyColumn fed by the view model. The rows, in order,
 * are a shared lead-in lambda, the chosen issue chip, an optional description, the quoted post, a
 * bold-text lambda, an optional "other steps" section, a divider, and the submit and cancel
 * buttons. Most values come from the observed uiState LiveData, but the quoted post is read from
 * viewModel.report. The submit button calls submitReport(). While the state is Paused an error
 * dialog shows, and dismissing it calls setSubmitting().
 */
package app.report

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.theme.QuoteTextDark
import app.ui.components.SubTitle
import app.util.dimensionSp
import app.report2.IntPair
import app.report2.ReportSubmitState
import app.report2.ReportSubmitUiModel
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.ui.activities.onboarding.components.OnBoardingButton
import com.vallevia.fishbowl.ui.activities.onboarding.components.showErrorDialogWithIds

@Composable
fun ReportSubmitView(viewModel: ReportViewModel, navController: NavController) {
    // Base side inset for text rows. The issue chip and the post box add 40dp per side, so they
    // sit 65dp in from each edge.
    val horizontalPaddingSz = 25.dp
    // observeAsState yields null until the LiveData holds a value. Falling back to a default
    // ReportSubmitUiModel lets the first frame render instead of failing.
    val uiState = viewModel.uiState.observeAsState().value ?: ReportSubmitUiModel()

    // The first argument is the visibility flag, so the dialog is shown on every recomposition for
    // as long as submitState stays Paused.
    showErrorDialogWithIds(
        uiState.submitState == ReportSubmitState.Paused,
        R.string.report_temporarily_paused,
        R.string.you_ve_sent_a_significant_amount_reports_in_a_short_amount_of_time,
        onDismiss = { viewModel.setSubmitting() })

    // Horizontal content padding is zero because each item applies its own side padding.
    LazyColumn(
        modifier = Modifier.fillMaxSize().background(MaterialTheme.colors.background),
        contentPadding = PaddingValues(vertical = 20.dp, horizontal = 0.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        item {
            // The lambda receives this item's LazyItemScope and draws the row content itself.
            ReportSubmitComposables.selectedTextLambda(this)
        }
        item {
            // Padding comes before clip so the margin stays outside the rounded shape. Clip comes
            // before background so the fill follows the 10dp corners.
            Row(
                modifier = Modifier
                    .padding(start = horizontalPaddingSz + 40.dp, top = 20.dp, end = horizontalPaddingSz + 40.dp)
                    .clip(RoundedCornerShape(10.dp))
                    .background(MaterialTheme.colors.surface),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(R.drawable.ic_checkmark20),
                    contentDescription = null,
                    modifier = Modifier.padding(start = 6.dp),
                    colorFilter = ColorFilter.tint(MaterialTheme.colors.primary)
                )
                // issueTitle is a string resource id, resolved here with stringResource.
                SubTitle(
                    stringResource(uiState.issueTitle),
                    Modifier.padding(start = 5.dp, top = 5.dp, end = 10.dp, bottom = 5.dp),
                    textSizeId = R.dimen.text_size_12,
                    color = MaterialTheme.colors.primary
                )
            }
        }

        // Unlike the title, the description is already text and is shown as is. A null description
        // adds no item at all.
        if (uiState.issueDescription != null) {
            item {
                SubTitle(
                    uiState.issueDescription,
                    Modifier.padding(start = horizontalPaddingSz, top = 10.dp, end = horizontalPaddingSz),
                    fontId = R.font.avenir_medium,
                    textSizeId = R.dimen.text_size_12,
                    color = MaterialTheme.colors.onBackground
                )
            }
        }
        // When the report has no post, no quote box is added.
        viewModel.report.post?.let { post ->
            item {
                Box(
                    Modifier
                        .padding(start = horizontalPaddingSz + 40.dp, top = 20.dp, end = horizontalPaddingSz + 40.dp)
                        .clip(RoundedCornerShape(10.dp))
                        .background(if (isSystemInDarkTheme()) Color(0xFF161326) else MaterialTheme.colors.secondary)
                ) {
                    // The text colour follows the same dark-theme check as the box fill, so the
                    // two stay paired.
                    val textColor = if (isSystemInDarkTheme()) QuoteTextDark else colorResource(R.color.grey26)
                    SubTitle(
                        post,
                        Modifier.padding(horizontal = 20.dp, vertical = 15.dp),
                        fontId = R.font.avenir_medium_it,
                        textSizeId = R.dimen.text_size_12,
                        color = textColor
                    )
                }
            }
        }

        item {
            ReportSubmitComposables.boldTextLambda(this)
        }

        // Adds nothing when steps is empty.
        addSteps(uiState.steps, horizontalPaddingSz)

        item { ListDivider() }
        item {
            // The button is enabled only when uiState.submitEnabled is true. Tapping it hands
            // submission to the view model.
            OnBoardingButton(
                Modifier.padding(start = 20.dp, top = 20.dp, end = 20.dp).fillMaxWidth(),
                { viewModel.submitReport() },
                uiState.submitEnabled,
                R.string.submit_report,
                colors = ButtonDefaults.buttonColors(
                    containerColor = colorResource(R.color.colorPrimary),
                    contentColor = Color.White
                ),
                shape = RoundedCornerShape(10.dp)
            )
        }

        item {
            // Cancel is always enabled and only pops the navigation back stack, without calling
            // the view model.
            OnBoardingButton(
                Modifier.padding(horizontal = 20.dp).fillMaxWidth(),
                { navController.popBackStack() },
                true,
                R.string.cancel,
                colors = ButtonDefaults.buttonColors(
                    MaterialTheme.colors.surface,
                    MaterialTheme.colors.primary
                ),
                shape = RoundedCornerShape(10.dp)
            )
        }
    }
}

@Composable
private fun ListDivider(modifier: Modifier = Modifier) {
    // The 2dp height and the secondary-colour background are applied ahead of the Divider's own
    // styling.
    Divider(modifier.height(2.dp).background(MaterialTheme.colors.secondary))
}

/** The list divider, for the item lambdas of [ReportSubmitComposables]. */
@Composable
fun ListDividerComposable(modifier: Modifier = Modifier) = ListDivider(modifier)

/** The report warning note, for the item lambdas of [ReportSubmitComposables]. */
@Composable
fun reportWarningTextItem(): AnnotatedString = reportWarningText()

/**
 * Adds the "other steps" header, two items per step and a closing spacer. For example, three steps
 * give 1 + 6 + 1 = 8 items. An empty list adds none of them, so the spacer is skipped too.
 */
private fun LazyListScope.addSteps(steps: List<IntPair>, horizontalPadding: Dp) {

    if (steps.isEmpty()) return
    item {
        SubTitle(
            stringResource(R.string.other_steps), Modifier
                .padding(start = horizontalPadding, end = horizontalPadding, top = 20.dp, bottom = 10.dp)
                .fillMaxWidth(),
            textSizeId = R.dimen.text_size_15,
            color = MaterialTheme.colors.onSurface
        )
    }
    // Each step becomes two list items: a bulleted title from first, then the body text from
    // second. Both values are string resource ids, so an id that is not a string resource fails at
    // stringResource.
    steps.forEach { step ->
        item {
            Row(modifier = Modifier.padding(horizontal = horizontalPadding).fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                // Round bullet in front of the step title
                val dotColor = colorResource(R.color.grey4)
                Canvas(
                    modifier = Modifier.padding(
                        start = 5.dp,
                        end = 7.dp
                    ).size(8.dp)
                ) {
                    // With the default radius and centre, the circle fills the 8dp drawing area:
                    // radius 4dp, centred after the 5dp start padding.
                    drawCircle(dotColor)
                }
                SubTitle(
                    stringResource(step.first),
                    fontId = R.font.avenir_demi,
                    textSizeId = R.dimen.text_size_12,
                    color = MaterialTheme.colors.primary
                )
            }
        }
        item {
            // The 45dp start inset lines the body up under the title text. That is the row's 25dp
            // padding (as the caller passes it) plus 5dp + 8dp + 7dp for the bullet.
            SubTitle(
                stringResource(step.second), Modifier
                    .padding(start = 45.dp, end = 25.dp, top = 10.dp, bottom = 20.dp)
                    .fillMaxWidth(),
                fontId = R.font.avenir_medium,
                textSizeId = R.dimen.text_size_12,
                color = MaterialTheme.colors.onBackground
            )
        }
    }
    item {
        // The closing spacer only appears when at least one step was added.
        ReportSubmitComposables.spacerLambda(this)
    }
}

@Composable
private fun reportWarningText(): AnnotatedString {
    val note = LocalContext.current.getString(R.string.submit_report_note)

    val boldStyle = SpanStyle(
        color = MaterialTheme.colors.onBackground,
        fontSize = dimensionSp(R.dimen.text_size_12),
        fontFamily = FontFamily(Font(R.font.avenir_bold)),
    )

    val misuseWarning = LocalContext.current.getString(R.string.submit_report_misuse_warning)
    val regularStyle = SpanStyle(
        color = MaterialTheme.colors.onBackground,
        fontSize = dimensionSp(R.dimen.text_size_12),
        fontFamily = FontFamily(Font(R.font.avenir_medium_it)),
    )
    val warningText = buildAnnotatedString {
        append(AnnotatedString(note, boldStyle))
        // The separating space is appended without a style, so it takes no span styling.
        append(" ")
        append(AnnotatedString(misuseWarning, regularStyle))
    }
    return warningText
}
