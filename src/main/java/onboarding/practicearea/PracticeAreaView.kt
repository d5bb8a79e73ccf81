/*
 * Renders an onboarding screen where the user searches for practice areas and toggles them as
 * chips, with all state held in PracticeAreaViewModel LiveData. PracticeAreaView draws a top bar
 * that depends on the step and hands off to PracticeAreaViewContent, which observes the view
 * model's displayed list, query, typed text, selection and error state. That content stacks a
 * title, a search field with a tooltip, a grid of suggestion chips and a continue button. Each
 * user action goes back to the view model through onQueryChanged, toggleArea, clearSearch,
 * notifyContinue or submit, and the LiveData it updates recomposes the screen.
 */
package onboarding.practicearea

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import app.support.ScreenUtils
import app.util.dimensionSp
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.OnBoardingProgress
import com.vallevia.fishbowl.model.autoSizeWithDensity
import com.vallevia.fishbowl.ui.activities.onboarding.components.OnBoardingInputField
import com.vallevia.fishbowl.ui.activities.onboarding.components.OnBoardingNext
import com.vallevia.fishbowl.ui.activities.onboarding.components.OnBoardingTitleAutoSized
import com.vallevia.fishbowl.ui.activities.onboarding.components.OnBoardingSubTitle as onBoardingSubTitle
import com.vallevia.fishbowl.ui.activities.onboarding.components.OnBoardingRegistrationIndicator as drawRegistrationIndicator
import com.vallevia.fishbowl.ui.activities.onboarding.components.ToolTip

/**
 * One chip for a practice area. When tapped it reports its name and whether that name exactly
 * equals the current query, not whether it is already selected, so the view model's toggleArea
 * receives the match flag.
 */
@Composable
private fun PracticeAreaComponent(
    name: String,
    currentText: String,
    selected: Boolean,
    onToggle: (String, Boolean) -> Unit,
) {
    // Exact, case-sensitive comparison, so a query of "tax" does not match a chip named "Tax".
    val matches = name == currentText
    val shape = RoundedCornerShape(dimensionResource(R.dimen.size_20))
    // The clickable modifier comes before the padding, so the tap area also covers the trailing
    // and bottom margins that space the chips apart.
    Surface(
        modifier = Modifier
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
            ) { onToggle(name, matches) }
            .padding(
                end = dimensionResource(R.dimen.margin_10),
                bottom = dimensionResource(R.dimen.margin_10),
            )
            .clip(RoundedCornerShape(dimensionResource(R.dimen.size_20))),
        shape = shape,
        color = colorResource(
            when {
                // Selected takes priority over matching: a chip that is both selected and equal to
                // the query gets purple13, not purple21.
                selected -> R.color.purple13
                matches -> R.color.purple21
                else -> R.color.purple5
            }
        ),
    ) {
        // The border matches the fill colour when the chip is selected and is white otherwise, so
        // only unselected chips show a contrasting outline.
        Row(
            modifier = Modifier
                .height(dimensionResource(R.dimen.size_40))
                .border(
                    BorderStroke(2.dp, colorResource(if (selected) R.color.purple13 else R.color.white)),
                    shape,
                )
                .padding(
                    start = dimensionResource(R.dimen.margin_15),
                    end = dimensionResource(R.dimen.margin_10),
                ),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = name,
                color = colorResource(R.color.white),
                fontSize = dimensionSp(R.dimen.text_size_15),
                fontFamily = FontFamily(Font(R.font.avenir_demi)),
            )
            // A checkmark marks a selected chip and a plus marks an unselected one. The icon is
            // tinted aqua only for an unselected chip whose name equals the query.
            Image(
                painter = painterResource(if (selected) R.drawable.ic_checkmark20 else R.drawable.ic_plus),
                contentDescription = null,
                modifier = Modifier.size(
                    dimensionResource(R.dimen.size_20),
                    dimensionResource(R.dimen.size_20),
                ),
                colorFilter = ColorFilter.tint(
                    colorResource(if (matches && !selected) R.color.aqua else R.color.white)
                ),
            )
        }
    }
}

/**
 * Lays the displayed areas out as a horizontally scrolling grid of up to four rows, padded by
 * fixed-width spacers at both ends.
 */
@Composable
private fun PracticeAreaListComponent(
    list: List<String>,
    selected: List<String>?,
    currentText: String,
    viewModel: PracticeAreaViewModel,
    onToggle: (String, Boolean) -> Unit,
) {
    val focusManager = LocalFocusManager.current
    val sessionId by viewModel.sessionId.observeAsState("")

    // Keyed on sessionId, so focus is cleared on first composition and again each time the view
    // model emits a new session id. There is nothing to release on dispose.
    DisposableEffect(sessionId) {
        focusManager.clearFocus()
        onDispose {}
    }

    Box(modifier = Modifier.fillMaxWidth()) {
        Row(modifier = Modifier.horizontalScroll(rememberScrollState())) {
            Spacer(
                modifier = Modifier.size(
                    dimensionResource(R.dimen.size_40),
                    dimensionResource(R.dimen.size_180),
                )
            )
            if (list.isNotEmpty()) {
                Column {
                    // Up to four rows of five areas each
                    for (i in 0 until 4) {
                        // Each row covers an inclusive index range starting at i*5. For 12 items:
                        // row 0 gets 0..4, row 1 gets 5..9, row 2 has to=14, which is not below
                        // 12, so it takes 10 until 12, and row 3 starts at 15 and breaks. Items
                        // after index 19 are never rendered.
                        val from = i * 4 + i
                        val to = from + 4
                        // Stops early once the list is exhausted, so short lists produce fewer
                        // than four rows and no empty slices.
                        if (from >= list.size) break
                        PracticeAreaRowComponent(
                            names = list.slice(if (to < list.size) from..to else from until list.size),
                            modifier = Modifier,
                            currentText = currentText,
                            selected = selected,
                            onToggle = onToggle,
                        )
                    }
                }
            }
            Spacer(
                modifier = Modifier.size(
                    dimensionResource(R.dimen.size_40),
                    dimensionResource(R.dimen.size_180),
                )
            )
        }
        // These two empty spacers are layered over the start and end of the scrolling row within
        // the Box, 40 and 70 wide respectively. They have no content of their own.
        Spacer(
            modifier = Modifier
                .size(
                    dimensionResource(R.dimen.size_40),
                    dimensionResource(R.dimen.size_180),
                )
                .align(Alignment.CenterStart)
        )
        Spacer(
            modifier = Modifier
                .size(
                    dimensionResource(R.dimen.size_70),
                    dimensionResource(R.dimen.size_180),
                )
                .align(Alignment.CenterEnd)
        )
    }
}

/**
 * Renders one row of chips. A chip counts as selected only if the nullable selection list contains
 * its name, so a null list leaves every chip unselected.
 */
@Composable
private fun PracticeAreaRowComponent(
    names: List<String>,
    modifier: Modifier,
    currentText: String,
    selected: List<String>?,
    onToggle: (String, Boolean) -> Unit,
) {
    Row(modifier = modifier) {
        for (name in names) {
            PracticeAreaComponent(
                name = name,
                currentText = currentText,
                selected = selected?.contains(name) == true,
                onToggle = onToggle,
            )
        }
    }
}

/**
 * On step 0 the top bar shows the registration progress indicator. On any other step it shows a
 * close icon that calls notifyContinue.
 */
@Composable
fun PracticeAreaView(viewModel: PracticeAreaViewModel, step: Int) {
    Scaffold(
        backgroundColor = Color.Transparent,
        topBar = {
            if (step != 0) {
                Icon(
                    painter = painterResource(R.drawable.close),
                    contentDescription = stringResource(R.string.close),
                    modifier = Modifier
                        .padding(
                            start = dimensionResource(R.dimen.margin_20),
                            top = dimensionResource(R.dimen.margin_20),
                        )
                        .size(dimensionResource(R.dimen.size_22))
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                            onClick = viewModel::notifyContinue,
                        ),
                    tint = colorResource(R.color.aqua),
                )
            } else {
                // The progress values are fixed here rather than read from the view model.
                drawRegistrationIndicator(
                    modifier = Modifier.padding(
                        start = 0.dp,
                        top = dimensionResource(R.dimen.margin_20),
                    ),
                    progressData = OnBoardingProgress(1f, 0.75f),
                )
            }
        },
    ) { padding ->
        PracticeAreaViewContent(viewModel = viewModel, step = step)
    }
}

/**
 * Collects the view model's LiveData into Compose state, each with an initial value for the first
 * frame; the selection and error have no initial value and start as null.
 */
@Composable
private fun PracticeAreaViewContent(viewModel: PracticeAreaViewModel, step: Int) {
    val displayed by viewModel.displayedAreasLive.observeAsState(emptyList())
    val searchQuery by viewModel.searchQueryLive.observeAsState("")
    val searchText by viewModel.searchTextLive.observeAsState("")
    val selectedAreas by viewModel.selectedAreasLive.observeAsState()
    val saveOnContinue by viewModel.saveOnContinueLive.observeAsState(false)
    val focusManager = LocalFocusManager.current
    // Tooltip visibility is driven by loadingLive.
    val showError by viewModel.loadingLive.observeAsState(false)
    val error by viewModel.error.observeAsState()

    val margin40 = dimensionResource(R.dimen.margin_40)
    // Conditions are checked in order, so a device with density exactly 3 gets margin_14 even if
    // its screen height is 2560. Otherwise a screen height of exactly 2560 gets margin_25, and
    // every other device gets margin_22.
    val titleTopPadding = when {
        ScreenUtils.getDensity() == 3f -> R.dimen.margin_14
        ScreenUtils.getScreenHeight() == 2560 -> R.dimen.margin_25
        else -> R.dimen.margin_22
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
            ) {
                // Tapping empty space in the column drops keyboard focus. When the view model is
                // in selected-only mode, the tap also clears the search.
                focusManager.clearFocus()
                if (viewModel.showSelectedOnly) {
                    viewModel.clearSearch()
                }
            }
            .verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Spacer(Modifier.weight(0.4f))
        OnBoardingTitleAutoSized(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = margin40, vertical = dimensionResource(titleTopPadding)),
            textRes = R.string.choose_practice_areas_you_are_knowledgeable_in,
            autoSizes = autoSizeWithDensity(
                R.dimen.text_size_24,
                R.dimen.text_size_24,
                R.dimen.text_size_20,
            ),
        )
        Spacer(Modifier.weight(0.4f))

        Box(modifier = Modifier.fillMaxSize()) {
            Column(modifier = Modifier.fillMaxSize()) {
                // The keyboard Done action clears the search the same way a tap outside does.
                val keyboardActions = KeyboardActions(onDone = { viewModel.clearSearch() })
                OnBoardingInputField(
                    modifier = Modifier
                        .padding(horizontal = margin40)
                        .onFocusChanged {
                            if (it.isFocused) {
                                // This runs only on gaining focus, so showSelectedOnly is always
                                // set to true here. Losing focus does not reset it.
                                viewModel.showSelectedOnly = it.isFocused
                                // Restore the last typed text when the field is focused with an empty query
                                if (searchQuery.isEmpty() && searchText.length > 0) {
                                    viewModel.onQueryChanged(searchText)
                                } else {
                                    // Any non-empty query is reset on focus. For example, with
                                    // query "ab", focusing the field calls onQueryChanged(""). The
                                    // same happens when both the query and the typed text are
                                    // empty.
                                    viewModel.onQueryChanged("")
                                }
                            }
                        },
                    value = searchQuery,
                    label = stringResource(R.string.search_practice_areas),
                    onChange = { viewModel.onQueryChanged(it) },
                    fontRes = R.font.avenir_demi,
                    colorRes = R.color.black,
                    keyboardActions = keyboardActions,
                    elevation = dimensionResource(R.dimen.elevation_20),
                )
            }

            // The tooltip floats 60dp above the bottom of the search box. If the view model's
            // error is null, it falls back to the generic invalid-area message.
            ToolTip(
                visible = showError,
                text = error?.message ?: stringResource(R.string.please_enter_a_valid_practice_area),
                modifier = Modifier
                    .offset(y = (-60).dp)
                    .align(Alignment.BottomCenter),
            )
        }

        // The suggestions subtitle appears only when there are areas to show. Otherwise an empty
        // spacer of margin_20 vertical padding keeps the layout from collapsing.
        if (displayed.isNotEmpty()) {
            onBoardingSubTitle(
                textRes = R.string.suggestions,
                modifier = Modifier
                    .padding(horizontal = margin40, vertical = dimensionResource(titleTopPadding))
                    .fillMaxWidth(),
                sizes = autoSizeWithDensity(
                    R.dimen.text_size_14,
                    R.dimen.text_size_14,
                    R.dimen.text_size_12,
                ),
            )
        } else {
            Spacer(
                Modifier
                    .padding(horizontal = margin40, vertical = dimensionResource(R.dimen.margin_20))
                    .fillMaxWidth()
            )
        }

        // The live query is passed as currentText, so a chip whose name exactly equals what is
        // typed gets the match highlight and aqua icon.
        PracticeAreaListComponent(
            list = displayed,
            selected = selectedAreas,
            currentText = searchQuery,
            viewModel = viewModel,
            onToggle = { name, selected ->
                viewModel.toggleArea(name, selected)
            },
        )

        Spacer(Modifier.weight(0.4f))
        // The button is labelled next on step 0 and done on later steps. It is enabled when at
        // least one area is selected (a null selection counts as none) or when saveOnContinue is
        // true.
        OnBoardingNext(
            modifier = Modifier,
            labelRes = if (step == 0) R.string.next else R.string.done,
            enabled = !selectedAreas.isNullOrEmpty() || saveOnContinue,
            onClick = { viewModel.submit() },
        )
        Spacer(Modifier.weight(0.6f))
    }
}
