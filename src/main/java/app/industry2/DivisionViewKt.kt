/*
 * Renders an onboarding screen where crowds from an IndustryPickerViewModel are shown in a
 * two-column grid, interleaved with division rows and blank filler tiles, and where the user picks
 * crowds, divisions and one primary crowd before pressing Next. DivisionScreen wraps
 * DivisionScreenContent in a Scaffold. The content observes the view model's LiveData and passes
 * the industry list and current selection into CrowdsListComponent, which maps each Industry to
 * CrowdComponent, DivisionComponent or EmptyDivisionComponent. Taps go back to
 * viewModel.onIndustryClicked, and a long press on a secondary crowd opens an option list that can
 * make it primary. Two pieces of local state, the long-pressed crowd and a flag gating the Next
 * button, are read and written only through the private helpers at the end.
 */
package app.industry2

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.CrowdGroup
import com.vallevia.fishbowl.model.OnBoardingProgress
import com.vallevia.fishbowl.model.ViewModelError
import com.vallevia.fishbowl.ui.activities.onboarding.components.OnLifecycleEvent as LifeCycleObservable
import com.vallevia.fishbowl.ui.activities.onboarding.components.OnBoardingTextButton
import com.vallevia.fishbowl.ui.activities.onboarding.components.OnBoardingTitle
import com.vallevia.fishbowl.ui.activities.onboarding.components.showErrorDialog
import com.vallevia.fishbowl.ui.activities.onboarding.components.OnBoardingRegistrationIndicator as drawRegistrationIndicator
import com.vallevia.fishbowl.ui.activities.onboarding.components.showMessageDialog
import com.vallevia.fishbowl.ui.activities.onboarding.components.showOptionList
import images.NetworkImage
import kotlinx.coroutines.launch
import app.util.dimensionSp as textSizeResource
import utils.toImageModel

/**
 * Draws one crowd tile with icon, name and an optional Primary or Secondary badge; tapping always
 * reports the crowd, while long pressing reports it only when its badge label is Secondary.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun CrowdComponent(
    crowd: CrowdGroup,
    selected: Boolean,
    secondary: Boolean,
    onClick: (CrowdGroup) -> Unit,
    onLongClick: (CrowdGroup) -> Unit,
    primaryCrowd: CrowdGroup?
) {
    // The primary crowd wins over the secondary flag, so the primary crowd can never get the
    // Secondary label and therefore never reacts to a long press; -1 means no label.
    val label = when {
        crowd.id == primaryCrowd?.id -> R.string.primary
        secondary -> R.string.secondary
        else -> -1
    }
    // The tile background turns purple13 when selected, and the text colour at the name flips to
    // white to stay readable against it.
    Box(
        modifier = Modifier
            .padding(dimensionResource(id = R.dimen.margin_5))
            .height(dimensionResource(id = R.dimen.size_60))
            .clip(RoundedCornerShape(dimensionResource(id = R.dimen.size_10)))
            .background(if (selected) colorResource(id = R.color.purple13) else colorResource(id = R.color.white))
            .combinedClickable(
                onClick = { onClick(crowd) },
                onLongClick = { if (label == R.string.secondary) onLongClick(crowd) }
            )
    ) {
        Row(
            modifier = Modifier
                .fillMaxSize()
                .padding(dimensionResource(id = R.dimen.margin_10)),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Falls back from the crowd icon URL to the crowd's general url when no icon is set.
            NetworkImage(
                model = (crowd.crowdIconUrl ?: crowd.url).toImageModel(),
                modifier = Modifier
                    .size(dimensionResource(id = R.dimen.size_30))
                    .clip(CircleShape),
                contentScale = ContentScale.Crop
            )
            // Shows shortName when it is non-empty, otherwise name, otherwise an empty string.
            Text(
                text = if (crowd.shortName.isNullOrEmpty()) crowd.name ?: "" else crowd.shortName
                    ?: "",
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(dimensionResource(id = R.dimen.margin_5)),
                color = if (selected) colorResource(id = R.color.white) else colorResource(id = R.color.black),
                fontSize = textSizeResource(R.dimen.text_size_14),
                fontFamily = FontFamily(Font(R.font.avenir_demi)),
                overflow = TextOverflow.Ellipsis,
                maxLines = 2
            )
        }
        // && binds tighter than ||, so the badge shows when a label exists and either the crowd is
        // selected with at most one division (null divisions count as 0) or a division has already
        // been chosen; e.g. a selected crowd with 3 divisions and no chosen division shows no
        // badge yet.
        if (label != -1 && ((crowd.divisions?.size ?: 0) <= 1 && selected || crowd.selectedDivision != null)) {
            Text(
                text = stringResource(id = label),
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(
                        horizontal = dimensionResource(id = R.dimen.margin_8),
                        vertical = dimensionResource(id = R.dimen.margin_3)
                    ),
                color = colorResource(id = R.color.aqua),
                fontSize = textSizeResource(R.dimen.text_size_10),
                fontFamily = FontFamily(Font(R.font.avenir_demi))
            )
        }
    }
}

/**
 * Lays out the mixed industry list in a fixed two-column grid and, after a crowd tap, may scroll
 * so the crowd's rows come into view.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun CrowdsListComponent(
    viewModel: IndustryPickerViewModel,
    industries: List<Industry>,
    selectedIndustries: List<CrowdGroup>,
    onClick: (Industry) -> Unit,
    onLongClick: (CrowdGroup) -> Unit,
    modifier: Modifier = Modifier,
    primaryCrowd: CrowdGroup?
) {
    // The grid state is shared with the tap coroutine below, which drives animateScrollToItem on
    // it.
    val gridState = rememberLazyGridState()
    // The scope is bound to this composition, so a scroll animation in progress is cancelled if
    // the grid leaves the screen.
    val scope = rememberCoroutineScope()
    // The grid is shown without an overscroll effect
    CompositionLocalProvider(LocalOverscrollConfiguration provides null) {
        // The bottom content padding lets the last rows scroll up from under the gradient overlay
        // that DivisionScreenContent draws over the bottom of the screen.
        LazyVerticalGrid(
            columns = GridCells.Fixed(2),
            modifier = modifier,
            state = gridState,
            contentPadding = PaddingValues(0.dp, 0.dp, 0.dp, dimensionResource(id = R.dimen.size_150))
        ) {
            // Subtypes of Industry not matched below render nothing.
            itemsIndexed(industries) { _, industry ->
                when (industry) {
                    is Industry.CrowdIndustry -> {
                        val crowd = industry.crowd
                        // A crowd counts as selected when any selected CrowdGroup has the same id
                        // as this industry's industryId; -1 means it is not in the selection.
                        val selectedIndex = selectedIndustries.indexOfFirst { it.id == industry.industryId }
                        CrowdComponent(crowd = crowd,
                            selected = selectedIndex > -1,
                            secondary = selectedIndex >= 0,
                            onClick = {
                                scope.launch {
                                    // The click is reported first; the checks below use the
                                    // industries list captured in this composition, not any list
                                    // the click may produce.
                                    onClick(industry)
                                    // Finds the first division row; the crowd just before it is
                                    // the crowd whose divisions are currently expanded.
                                    val foundIdx =
                                        industries.indexOfFirst { it is Industry.DivisionIndustry }
                                    // Scroll only when the first division row does not belong to this crowd
                                    if (foundIdx != -1 && industries[foundIdx - 1].industryId != industry.industryId) {
                                        // Position of this crowd as reported by the view model.
                                        val index = viewModel.indexOfIndustry(industry.industryId)
                                        // Integer division roughly halves the index; e.g. index 9
                                        // gives 9 - 4 - 1 = 4, while index 2 gives 0 and index 1
                                        // gives 0, so crowds near the top never trigger a scroll.
                                        val idxToScroll = index - (index / 2) - 1
                                        if (idxToScroll > 0) {
                                            gridState.animateScrollToItem(idxToScroll)
                                        }
                                    }
                                }
                            },
                            onLongClick = onLongClick,
                            primaryCrowd = primaryCrowd
                        )
                    }
                    is Industry.DivisionIndustry -> {
                        // The division is selected only when the selected crowd it belongs to
                        // (matched by crowdId) has a chosen division with the same id.
                        val selectedDivision = selectedIndustries.find {
                            it.id == industry.crowdId && it.selectedDivision != null
                        }?.selectedDivision
                        DivisionComponent(
                            division = industry.division,
                            selected = selectedDivision?.id == industry.division.id
                        ) {
                            onClick(industry)
                        }
                    }
                    is Industry.EmptyDivision -> {
                        // Blank tile, drawn by EmptyDivisionComponent, that fills its cell in the
                        // two-column grid.
                        EmptyDivisionComponent()
                    }
                    else -> {}
                }
            }
        }
    }
}

/**
 * Draws one division tile: unselected it shows a white outline on a transparent background,
 * selected it drops the outline, fills with purple21 and adds a checkmark in the top-end corner.
 */
@Composable
fun DivisionComponent(
    division: CrowdGroup.Division,
    selected: Boolean,
    onDivisionClick: (CrowdGroup.Division) -> Unit
) {
    Box(
        modifier = Modifier
            .padding(dimensionResource(id = R.dimen.margin_5))
            .border(
                BorderStroke(2.dp, if (selected) Color.Transparent else Color.White),
                RoundedCornerShape(dimensionResource(id = R.dimen.size_10))
            )
            .height(dimensionResource(id = R.dimen.size_60))
            .clip(RoundedCornerShape(dimensionResource(id = R.dimen.size_10)))
            .background(if (selected) colorResource(id = R.color.purple21) else Color.Transparent)
            .clickable {
                onDivisionClick(division)
            }
    ) {
        // The larger end padding keeps the name clear of the checkmark drawn in the top-end
        // corner.
        Row(
            modifier = Modifier
                .fillMaxSize()
                .padding(
                    start = dimensionResource(id = R.dimen.margin_10),
                    top = dimensionResource(id = R.dimen.margin_10),
                    end = dimensionResource(id = R.dimen.margin_25),
                    bottom = dimensionResource(id = R.dimen.margin_10)
                ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = division.name,
                color = colorResource(id = R.color.white),
                fontSize = textSizeResource(R.dimen.text_size_14),
                fontFamily = FontFamily(Font(R.font.avenir_demi)),
                maxLines = 2
            )
        }
        // The checkmark sits in the Box above the Row, aligned top-end, so it overlaps the tile
        // rather than taking space from the text.
        if (selected) {
            Image(painter = painterResource(id = R.drawable.ic_checkmark20),
                contentDescription = null,
                modifier = Modifier
                    .size(dimensionResource(id = R.dimen.size_34))
                    .padding(dimensionResource(id = R.dimen.margin_8))
                    .align(Alignment.TopEnd))
        }
    }
}

/**
 * Hosts the picker in a transparent Scaffold whose top bar is the registration progress indicator
 * while isLoading is true, or a fixed-height spacer otherwise.
 */
@Composable
fun DivisionScreen(
    viewModel: IndustryPickerViewModel,
    isLoading: Boolean = true
) {
    Scaffold(
        topBar = {
            if (isLoading) {
                // The indicator is given a freshly constructed OnBoardingProgress rather than data
                // from the view model.
                drawRegistrationIndicator(
                    modifier = Modifier.padding(
                        top = dimensionResource(id = R.dimen.margin_20),
                        bottom = dimensionResource(
                            id = R.dimen.margin_60
                        )
                    ),
                    progressData = OnBoardingProgress()
                )
            } else {
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(dimensionResource(id = R.dimen.size_50))
                )
            }
        },
        backgroundColor = Color.Transparent
    ) {
        // The Scaffold's inner padding is applied so the content starts below whichever top bar
        // was drawn.
        DivisionScreenContent(
            modifier = Modifier.padding(it),
            viewModel
        )
    }
}

/**
 * Wires the view model's observable state to the dialogs, option list, grid and Next button, and
 * keeps the local flags that link them.
 */
@Composable
fun DivisionScreenContent(
    modifier: Modifier,
    viewModel: IndustryPickerViewModel
) {
    // The lists start empty and primaryCrowd, error and message start null until the LiveData
    // delivers values.
    val industries = viewModel.industries.observeAsState(emptyList())
    val crowds = viewModel.selectedCrowds.observeAsState(emptyList())
    val primaryCrowd = viewModel.primaryCrowd.observeAsState()
    val error = viewModel.error.observeAsState()
    // The flag starts true; the Next button is enabled only while it is true, so it blocks
    // repeated submits until a dialog is dismissed.
    val isNextClicked = remember { mutableStateOf(true) }
    // The error dialog is visible while the view model holds an error; dismissing it clears the
    // error and re-enables Next so the user can retry.
    showErrorDialog(visible = errorOf(error) != null, viewModelError = errorOf(error), onDismiss = {
        viewModel.setError(null)
        setNextClicked(isNextClicked, true)
    })
    val message = viewModel.message.observeAsState()
    // Same pattern as the error dialog, driven by the view model's message string.
    showMessageDialog(visible = messageOf(message) != null, messageOf(message), onDismiss = {
        viewModel.setMessage(null)
        setNextClicked(isNextClicked, true)
    })
    LifeCycleObservable { _, event ->
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                // Industries are loaded on each resume only while the observed list is still
                // empty, so returning to the screen does not reload an existing list.
                if (industriesList(industries).isEmpty()) {
                    viewModel.loadIndustries()
                }
            }
            else -> {}
        }
    }
    // Holds the crowd that was long-pressed; while it is non-null the option list is shown.
    val selectedCrowd = remember {
        mutableStateOf<CrowdGroup?>(null)
    }
    if (selectedCrowdValue(selectedCrowd) != null) {
        val items = arrayListOf(stringResource(id = R.string.switch_to_primary))
        // Dismissing the list clears the long-pressed crowd, which hides the list again.
        showOptionList(options = items, onDismiss = {
            setSelectedCrowd(selectedCrowd, null)
        }, callback = { i, _ ->
            if (i == 0) {
                // Option 0 is the only option in the list; it makes the long-pressed crowd
                // primary.
                viewModel.setPrimaryCrowd(selectedCrowdValue(selectedCrowd))
            }
        }, textAlign = TextAlign.Center)
    }
    Box(
        modifier = modifier
            .fillMaxHeight()
    ) {
        Column {
            OnBoardingTitle(
                modifier = Modifier.padding(start = dimensionResource(id = R.dimen.margin_30)),
                textRes = viewModel.titleRes
            )
            Text(
                modifier = Modifier.padding(
                    start = dimensionResource(id = R.dimen.margin_30),
                    top = dimensionResource(
                        id = R.dimen.size_10
                    ),
                    end = dimensionResource(id = R.dimen.margin_30),
                    bottom = dimensionResource(id = R.dimen.size_24)
                ),
                text = stringResource(id = viewModel.subtitleRes),
                color = colorResource(id = R.color.white),
                fontSize = textSizeResource(R.dimen.text_size_14),
                fontFamily = FontFamily(Font(R.font.avenir_medium))
            )
            // Taps on crowds and divisions both go to onIndustryClicked; long presses only record
            // the crowd so the option list opens.
            CrowdsListComponent(
                viewModel = viewModel,
                industries = industriesList(industries),
                selectedIndustries = crowdsList(crowds),
                onClick = {
                    viewModel.onIndustryClicked(it)
                },
                onLongClick = {
                    setSelectedCrowd(selectedCrowd, it)
                },
                modifier = Modifier.padding(horizontal = dimensionResource(id = R.dimen.margin_10)),
                primaryCrowd = selectedCrowdOf(primaryCrowd)
            )
        }
        // Bottom overlay covering 30% of the height, fading from transparent to purple5, with the
        // Next button centred in it.
        Column(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .fillMaxHeight(0.3f)
                .background(
                    brush = Brush.verticalGradient(
                        colors = listOf(
                            Color.Transparent,
                            colorResource(id = R.color.purple5)
                        )
                    )
                ),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Since the button is only enabled while the flag is true, a click turns it false and
            // Next stays disabled until an error or message dialog is dismissed.
            OnBoardingTextButton(
                onClick = {
                    setNextClicked(isNextClicked, !getNextClicked(isNextClicked))
                    viewModel.submitSelection()
                },
                text = R.string.next,
                enabled = selectedCrowdOf(primaryCrowd) != null && getNextClicked(isNextClicked)
            )
        }
    }
}

/**
 * Fixed 100 by 60 dp filler tile in purple22, used for EmptyDivision entries in the grid.
 */
@Composable
fun EmptyDivisionComponent() {
    Spacer(
        modifier = Modifier
            .padding(dimensionResource(id = R.dimen.margin_5))
            .width(100.dp)
            .height(60.dp)
            .clip(RoundedCornerShape(dimensionResource(id = R.dimen.size_10)))
            .background(colorResource(id = R.color.purple22))
    )
}

/**
 * Writes the long-pressed crowd; null hides the option list.
 */
private fun setSelectedCrowd(state: MutableState<CrowdGroup?>, crowdGroup: CrowdGroup?) {
    state.value = crowdGroup
}

/**
 * Returns the current primary crowd, used for the badge in the grid and for enabling Next.
 */
private fun selectedCrowdOf(primaryCrowd: State<CrowdGroup?>) = primaryCrowd.value

/**
 * Current error, or null when no error dialog should be shown.
 */
private fun errorOf(error: State<ViewModelError?>) = error.value

/**
 * Reads the flag that gates the Next button.
 */
private fun getNextClicked(state: MutableState<Boolean>) = state.value

/**
 * Writes the flag that gates the Next button; dialog dismissals set it back to true.
 */
private fun setNextClicked(state: MutableState<Boolean>, nextClicked: Boolean) {
    state.value = nextClicked
}

/**
 * Current message, or null when no message dialog should be shown.
 */
private fun messageOf(message: State<String?>) = message.value

/**
 * Reads the long-pressed crowd that drives the option list.
 */
private fun selectedCrowdValue(selectedCrowd: MutableState<CrowdGroup?>) = selectedCrowd.value

/**
 * Reading the value here, inside composition, is what makes the screen recompose when the industry
 * list changes.
 */
private fun industriesList(industries: State<List<Industry>>) = industries.value

/**
 * Current selected crowds, used to mark crowd and division tiles as selected.
 */
private fun crowdsList(crowds: State<List<CrowdGroup>>) = crowds.value
