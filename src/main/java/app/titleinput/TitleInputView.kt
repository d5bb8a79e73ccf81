/*
 * Renders a title-entry screen in Compose, driven by LiveData on TitleInputViewModel.
 * TitleInputView wraps the content in a Scaffold whose bottom bar enables Continue only for a
 * non-blank title. TitleInputViewContent places a heading, an input card with a suggestion
 * dropdown, a subtitle and an error tooltip in a ConstraintLayout, and shifts them while the soft
 * keyboard is open. Each keystroke goes to onQueryChanged, a tapped suggestion goes to
 * onTitleChanged, and both Done and Continue call submitTitle. TitleSuggestionView draws one
 * clickable suggestion row.
 */
package app.titleinput

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Card
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.autoSizeWithDensity
import com.vallevia.fishbowl.model.ui.SuggestedTitleModel
import com.vallevia.fishbowl.model.ui.UiModel
import com.vallevia.fishbowl.ui.activities.onboarding.components.KeyboardState
import com.vallevia.fishbowl.ui.activities.onboarding.components.OnBoardingBottomBar
import com.vallevia.fishbowl.ui.activities.onboarding.components.OnBoardingInputField
import com.vallevia.fishbowl.ui.activities.onboarding.components.OnBoardingSubTitle
import com.vallevia.fishbowl.ui.activities.onboarding.components.OnBoardingSubTitle as OnBoardingText
import com.vallevia.fishbowl.ui.activities.onboarding.components.OnBoardingTitle
import com.vallevia.fishbowl.ui.activities.onboarding.components.DropDownSuggestionsView
import com.vallevia.fishbowl.ui.activities.onboarding.components.ToolTip
import com.vallevia.fishbowl.ui.activities.onboarding.components.keyboardAsState
import com.vallevia.fishbowl.ui.activities.onboarding.components.showSpinner
import app.support.ScreenUtils

@Composable
fun TitleInputView(viewModel: TitleInputViewModel) {

    // With no initial value, this state is null until titleInput first emits, so the enable check
    // below has to be null-safe.
    val title = viewModel.titleInput.observeAsState()
    // The current enabled value, or false before the LiveData emits, is passed to showSpinner on
    // every recomposition.
    showSpinner(viewModel.enabled.observeAsState(initial = false).value)

    // Continue is enabled only when the trimmed title is non-empty. For example, "  " trims to "",
    // so the button stays disabled.
    Scaffold(
        topBar = {},
        bottomBar = {
            OnBoardingBottomBar(
                rightText = R.string.continue_string,
                rightEnabled = !title.value?.trim().isNullOrEmpty(),
                onNext = { viewModel.submitTitle() })
        },
        backgroundColor = Color.White
    ) {
        // The content observes the same view model again rather than receiving values from this
        // Scaffold.
        TitleInputViewContent(viewModel)
    }

}

@Composable
fun TitleInputViewContent(viewModel: TitleInputViewModel) {
    // The "" initial value keeps title.value non-null here, so the isNotEmpty call on it further
    // down needs no null check.
    val title = viewModel.titleInput.observeAsState("")
    val suggestions = viewModel.suggestions.observeAsState(initial = emptyList())
    val error = viewModel.error.observeAsState()
    // Tooltip visibility comes from errorVisible, while the border colour and tooltip text come
    // from error, so the two can change independently.
    val errorVisible = viewModel.errorVisible.observeAsState(initial = false)

    // Provides the open or closed keyboard state plus the screen and keyboard heights used for the
    // dropdown row count.
    val panelState = keyboardAsState()
    val keyboardController = LocalSoftwareKeyboardController.current

    // With the keyboard open, the heading gets margin_10 above it; with it closed, the heading
    // sits at the parent top.
    val heroHeightDp =
        if (panelState.value.state == KeyboardState.Opened) dimensionResource(R.dimen.margin_10) else 0.dp

    val inputTopMargin =
        if (panelState.value.state == KeyboardState.Opened) dimensionResource(R.dimen.margin_5) else 0.dp

    // A tap anywhere on the screen, with no ripple, hides the keyboard. The remembered interaction
    // source stays the same across recompositions.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null
            ) { keyboardController?.hide() }
    ) {
        ConstraintLayout(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = dimensionResource(R.dimen.margin_40))
        ) {
            // References for the heading, the input card, the subtitle and the error tooltip.
            val (titleRef, searchRef, descriptionRef, errorLabel) = createRefs()

            OnBoardingTitle(
                modifier = Modifier
                    .height(dimensionResource(R.dimen.size_120))
                    .padding(vertical = dimensionResource(R.dimen.margin_20))
                    .constrainAs(ref = titleRef) {
                        // The heading is chained between the parent top and the input card's top,
                        // so it moves whenever the card moves.
                        linkTo(top = parent.top, bottom = searchRef.top, topMargin = heroHeightDp)
                        start.linkTo(parent.start)
                    },
                text = stringResource(R.string.what_s_your_title),
                colorRes = R.color.black,
                autoSizes = autoSizeWithDensity(
                    *intArrayOf(
                        R.dimen.text_size_24,
                        R.dimen.text_size_24,
                        R.dimen.text_size_20
                    )
                )
            )
            // The card sits 30% of the way down the free vertical space (bias 0.3) and gains
            // inputTopMargin while the keyboard is open. Its border is pink while an error exists
            // and white otherwise.
            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = dimensionResource(R.dimen.margin_10))
                    .constrainAs(ref = searchRef) {
                        linkTo(
                            top = parent.top,
                            bottom = parent.bottom,
                            topMargin = inputTopMargin,
                            bias = 0.3f
                        )
                        centerHorizontallyTo(parent)
                    },
                shape = RoundedCornerShape(dimensionResource(R.dimen.size_10)),
                border = BorderStroke(
                    2.dp,
                    colorResource(if (error.value == null) R.color.white else R.color.pink)
                ),
                elevation = dimensionResource(R.dimen.elevation_20)
            ) {
                Column {
                    // The bottom corners become square when suggestions are present, so the
                    // dropdown joins the field flush, and are rounded with size_10 when the list
                    // is empty.
                    val bottomCornerSize = dimensionResource(
                        if (suggestions.value.isNullOrEmpty()) R.dimen.size_10 else R.dimen.size_0
                    )
                    // Every edit goes to onQueryChanged, and the keyboard's Done action submits
                    // just like Continue. The error flag follows the same error value as the
                    // border.
                    OnBoardingInputField(
                        modifier = Modifier.fillMaxWidth(),
                        value = title.value,
                        label = stringResource(R.string.scroll_industry_titles),
                        onChange = { viewModel.onQueryChanged(it) },
                        fontRes = R.font.avenir_demi,
                        colorRes = R.color.black,
                        keyboardOptions = KeyboardOptions(
                            capitalization = KeyboardCapitalization.Words,
                            imeAction = ImeAction.Done
                        ),
                        keyboardActions = KeyboardActions(onDone = { viewModel.submitTitle() }),
                        singleLine = true,
                        isError = error.value != null,
                        shape = RoundedCornerShape(
                            topStart = dimensionResource(R.dimen.size_10),
                            topEnd = dimensionResource(R.dimen.size_10),
                            bottomEnd = bottomCornerSize,
                            bottomStart = bottomCornerSize
                        )
                    )
                    // The dropdown is composed only when the suggestion list is non-empty.
                    if (suggestions.value.isNotEmpty()) {
                        // True when the space left above the keyboard is under 55% of the screen.
                        // For example, with screenHeight 2000: keyboardHeight 1000 gives 1100 >
                        // 1000, which is true; keyboardHeight 800 gives 1100 > 1200, which is
                        // false.
                        val keyboardCoversScreen =
                            panelState.value.screenHeight * 0.55 >
                                    panelState.value.screenHeight - panelState.value.keyboardHeight
                        // Three suggestions, or two while the keyboard is open and either covers
                        // over 45% of the screen or the density is outside 2.0..4.1
                        val visibleItems =
                            if (ScreenUtils.getDensity() < 4.1f && !keyboardCoversScreen && ScreenUtils.getDensity() > 2.0f ||
                                panelState.value.state != KeyboardState.Opened
                            ) 3 else 2
                        // A non-empty query cuts the list to visibleItems; an empty query passes
                        // the whole list. maxVisibleItems receives visibleItems in both cases.
                        DropDownSuggestionsView(
                            models = if (title.value.isNotEmpty()) suggestions.value.take(visibleItems) else suggestions.value,
                            onViewClicked = { model ->
                                if (model is SuggestedTitleModel) {
                                    // Only SuggestedTitleModel clicks fill in the title; any other
                                    // UiModel passed back is ignored.
                                    viewModel.onTitleChanged(model.title)
                                }
                            },
                            maxVisibleItems = visibleItems
                        )
                    }
                }
            }
            // The explanatory subtitle hangs 20dp below the card, so it follows the card's
            // shifting position.
            OnBoardingSubTitle(
                textRes = R.string.using_your_current_job_title_is_required_to_verify_your_profile,
                modifier = Modifier.constrainAs(descriptionRef) {
                    centerHorizontallyTo(parent)
                    top.linkTo(searchRef.bottom, margin = 20.dp)
                },
                fontRes = R.font.avenir_medium,
                colorRes = R.color.grey13,
                sizes = autoSizeWithDensity(
                    *intArrayOf(
                        R.dimen.text_size_13,
                        R.dimen.text_size_13,
                        R.dimen.text_size_11
                    )
                )
            )

            // The tooltip's bottom sits on the card's top edge, centred horizontally. Its text is
            // empty while error is null.
            ToolTip(
                visible = errorVisible.value,
                text = error.value?.message ?: "",
                modifier = Modifier.constrainAs(ref = errorLabel) {
                    bottom.linkTo(searchRef.top)
                    linkTo(start = parent.start, end = parent.end)
                })

        }
    }

}

/**
 * Draws a full-width row whose height comes from the dimension resource id in size. A tap hands
 * the model back through onViewClicked as a UiModel.
 */
@Composable
fun TitleSuggestionView(
    model: SuggestedTitleModel,
    onViewClicked: (UiModel) -> Unit,
    size: Int
) {

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(dimensionResource(size))
            .background(color = colorResource(R.color.grey5))
            .clickable { onViewClicked(model) },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The title wraps to at most two lines, with three text-size dimensions passed to
        // autoSizeWithDensity and no fixed line height.
        OnBoardingText(
            text = model.title,
            modifier = Modifier.padding(start = dimensionResource(R.dimen.margin_20)),
            fontRes = R.font.avenir_demi,
            colorRes = R.color.black,
            maxLines = 2,
            autoTextSizes = autoSizeWithDensity(
                *intArrayOf(
                    R.dimen.text_size_16,
                    R.dimen.text_size_15,
                    R.dimen.text_size_14
                )
            ),
            lineHeight = TextUnit.Unspecified
        )
    }

}
