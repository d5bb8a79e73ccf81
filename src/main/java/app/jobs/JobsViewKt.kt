/*
 * Builds the job feed screen from the state that JobFeedViewModel exposes through LiveData and one
 * StateFlow. JobsView reads that state and chooses between the job list and an empty or error
 * message. On top of that choice it lays out a search header, an optional banner and optional
 * tooltips, adds pull-to-refresh, and hands scrolling to PaginatedList for loading more pages and
 * reporting impressions. The header and the list share one LazyListState: scrolling past the
 * list's leading spacer collapses the header's two filter cards from a stacked layout into one
 * row. User actions, such as opening a job, changing a filter, tapping the banner or dismissing a
 * tooltip, go straight back to the view model.
 */
package app.jobs

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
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
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ExperimentalMotionApi
import androidx.constraintlayout.compose.MotionLayout
import androidx.constraintlayout.compose.MotionScene
import androidx.lifecycle.Lifecycle
import com.vallevia.fishbowl.model.PartnerJob
import com.vallevia.fishbowl.ui.activities.onboarding.components.BaseTooltip
import com.vallevia.fishbowl.ui.activities.onboarding.components.BaseTooltipTop
import com.vallevia.fishbowl.ui.activities.onboarding.components.OnLifecycleEvent
import com.vallevia.fishbowl.ui.activities.onboarding.components.showSpinner
import com.vallevia.fishbowl.R
import app.ui.components.DefaultButton
import app.jobs.ui.JobItem as JobCard
import app.ui.components.JobsBanner
import app.ui.components.PagingHandler as PaginatedList
import app.ui.components.ResSizedText
import app.ui.components.StringResSizedText
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

/**
 * Draws the centred placeholder shown when there are no jobs to list. From top to bottom it shows
 * an illustration at 60 percent of the available size, a bold title and a lighter message, each
 * separated by margin_10. It takes plain strings, so callers resolve resource ids first, as
 * emptyJobsListContent does.
 */
@Composable
private fun showEmptyJobsMessage(
    title: String,
    message: String,
    modifier: Modifier = Modifier
) {
    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(dimensionResource(R.dimen.size_20)),
        color = MaterialTheme.colors.background,
        elevation = 0.dp
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.margin_10))
        ) {
            Image(
                painter = painterResource(R.drawable.ic_empty_jobs),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(0.6f)
            )
            StringResSizedText(
                text = title,
                textRes = R.font.avenir_bold,
                sizeRes = R.dimen.text_size_15,
                colorRes = R.color.grey12,
                textAlign = TextAlign.Center
            )
            StringResSizedText(
                text = message,
                textRes = R.font.avenir_demi,
                sizeRes = R.dimen.text_size_12,
                colorRes = R.color.grey13,
                textAlign = TextAlign.Center
            )
        }
    }
}

/**
 * Shows one tooltip bubble over an area that dismisses it when tapped. The clickable modifier
 * covers the whole modifier area, so a tap anywhere in it calls onDismiss, not only a tap on the
 * bubble. The bubble sits in a column 90 percent wide and aligned to its end.
 */
@Composable
private fun tooltipContent(
    modifier: Modifier,
    visible: Boolean,
    textRes: Int,
    onDismiss: () -> Unit
) {
    // Paired with indication = null so that a dismissing tap shows no ripple; it is remembered so
    // the same source survives recomposition.
    val interactionSource = remember { MutableInteractionSource() }
    Column(
        modifier = modifier.clickable(
            interactionSource = interactionSource,
            indication = null,
            onClick = { onDismiss() }
        )
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth(0.9f)
                .fillMaxHeight(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.End
        ) {
            // The tooltip kind is chosen by comparing the string id. The keywords hint uses
            // BaseTooltipTop pushed down by margin_50, and every other text uses BaseTooltip with
            // no added padding. A new tooltip text therefore falls into the else branch unless
            // this check is widened.
            if (textRes == R.string.update_your_keywords_to_get_better_results) {
                BaseTooltipTop(
                    visible = visible,
                    modifier = Modifier.padding(top = dimensionResource(R.dimen.margin_50)),
                    colorRes = R.color.colorPrimary
                ) {
                    ResSizedText(
                        modifier = Modifier.padding(
                            horizontal = dimensionResource(R.dimen.margin_20),
                            vertical = dimensionResource(R.dimen.margin_10)
                        ),
                        stringRes = textRes,
                        textRes = R.font.avenir_demi,
                        sizeRes = R.dimen.text_size_12,
                        colorRes = R.color.white,
                        textAlign = TextAlign.Center
                    )
                }
            } else {
                BaseTooltip(
                    visible = visible,
                    colorRes = R.color.colorPrimary
                ) {
                    ResSizedText(
                        modifier = Modifier.padding(
                            horizontal = dimensionResource(R.dimen.margin_20),
                            vertical = dimensionResource(R.dimen.margin_10)
                        ),
                        stringRes = textRes,
                        textRes = R.font.avenir_demi,
                        sizeRes = R.dimen.text_size_12,
                        colorRes = R.color.white,
                        textAlign = TextAlign.Center
                    )
                }
            }
        }
    }
}

/**
 * Resolves the title and message ids to strings before handing them to showEmptyJobsMessage, so
 * JobsView can pick the wording by resource id.
 */
@Composable
private fun emptyJobsListContent(
    titleRes: Int,
    messageRes: Int,
    modifier: Modifier = Modifier
) {
    showEmptyJobsMessage(
        title = stringResource(titleRes),
        message = stringResource(messageRes),
        modifier = modifier
    )
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun JobsView(viewModel: JobFeedViewModel) {
    val coroutineScope = rememberCoroutineScope()
    val lazyListState = rememberLazyListState()

    val jobsState by viewModel.jobs.observeAsState(emptyList())
    // jobsState is typed by the LiveData and may still be null, so orEmpty lets the code below
    // treat a missing list as an empty one.
    val jobs = jobsState.orEmpty()
    val noResults by viewModel.emptyJobsData.observeAsState(false)
    val includeLastItem by viewModel.includeLastItemLiveData.observeAsState(false)
    val hasError by viewModel.loadingMoreData.observeAsState(false)
    val defaultState by viewModel.defaultState.observeAsState()
    val loadingJobs by viewModel.loadingState.observeAsState(false)
    val scrollToTop by viewModel.refreshingData.observeAsState(false)
    val showBanner by viewModel.bannerLiveData.observeAsState(false)
    val openTooltipTitle by viewModel.titleAlertData.observeAsState(false)
    val openTooltipLocation by viewModel.locationAlertData.observeAsState(false)
    val lastPage by viewModel.loading.observeAsState(false)

    // Keyed on scrollToTop, so the effect runs again each time the flag changes. When it is true
    // the list jumps to its first item and the flag is reset to false, which lets a later true
    // start the effect again.
    LaunchedEffect(scrollToTop) {
        if (scrollToTop) {
            lazyListState.scrollToItem(index = 0)
            viewModel.setRefreshing(false)
        }
    }

    showSpinner(loadingJobs, MaterialTheme.colors.primary)
    // The impression timer is reset on resume, and the interrupt timer is started on pause. All
    // other lifecycle events are ignored.
    OnLifecycleEvent { _, event ->
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                viewModel.resetImpressionTimer()
            }
            Lifecycle.Event.ON_PAUSE -> {
                viewModel.startInterruptTimer()
            }
            else -> Unit
        }
    }

    // The refresh indicator is driven by stateFlow, not by the LiveData above. A pull calls
    // viewModel.refresh, and the spinner stays visible until stateFlow emits false.
    val refreshing by viewModel.stateFlow.collectAsState(false)
    val pullRefreshState = rememberPullRefreshState(refreshing, { viewModel.refresh() })

    Box(modifier = Modifier.pullRefresh(pullRefreshState)) {
        ConstraintLayout(
            modifier = Modifier
                .fillMaxSize()
                .align(Alignment.BottomCenter)
        ) {
            // Six references are created. errorRef and listRef are never on screen together, and
            // bannerRef and the tooltip references are used only while their flags are true.
            val (headerRef, errorRef, listRef, bannerRef, titleTooltipRef, locationTooltipRef) = createRefs()

            // The list is shown only when the search found results and there is either no error or
            // jobs are already loaded. For example, with hasError true and no jobs, the "something
            // went wrong" message appears. With noResults true, the spelling hint appears whatever
            // the error flag holds.
            if (!noResults && (!hasError || jobs.isNotEmpty())) {
                // lastPage or hasError is passed as the list's loading flag, and jobsListContent
                // decides from it whether to append a progress row.
                jobsListContent(
                    Modifier.constrainAs(listRef) {
                        top.linkTo(headerRef.bottom)
                    },
                    lazyListState,
                    jobs,
                    lastPage || hasError,
                    {
                        viewModel.openJob(it)
                    })
            } else {
                // The same flag, noResults, picks both the title and the message, so the two
                // always belong to the same case.
                emptyJobsListContent(
                    titleRes = if (noResults) R.string.not_finding_what_your_are_looking_for
                    else R.string.something_went_wrong,
                    messageRes = if (noResults) R.string.check_your_spelling_or_try_more_general_keywords
                    else R.string.please_wait_a_few_minutes_before_you_try_again,
                    modifier = Modifier
                        .fillMaxWidth(0.8f)
                        .fillMaxHeight(0.55f)
                        .constrainAs(errorRef) {
                            top.linkTo(headerRef.bottom)
                        }
                )
            }

            // The header is declared after the list, so it is drawn above the list. Its gradient
            // background fades the cards that scroll beneath it. A null defaultState shows empty
            // filter texts.
            jobsHeaderContent(
                modifier = Modifier.constrainAs(headerRef) {
                    top.linkTo(parent.top)
                },
                viewModel = viewModel,
                listState = lazyListState,
                title = defaultState?.search ?: "",
                location = defaultState?.location?.locationName ?: "",
                onLocationClick = { viewModel.applyFilter(it) }
            )

            // The banner is pinned to the bottom of the layout and is drawn above the list while
            // showBanner is true.
            if (showBanner) {
                JobsBanner(
                    Modifier.constrainAs(bannerRef) {
                        bottom.linkTo(parent.bottom)
                    },
                    { viewModel.onBannerClick() }
                )
            }

            // Each tooltip is composed only while its flag is true, and its dismiss callback
            // clears that same flag in the view model, which removes it on the next recomposition.
            if (openTooltipTitle) {
                tooltipContent(
                    Modifier.constrainAs(titleTooltipRef) {
                        top.linkTo(parent.top)
                    },
                    openTooltipTitle,
                    R.string.update_your_keywords_to_get_better_results,
                    { viewModel.setTitleAlert(false) }
                )
            }

            if (openTooltipLocation) {
                tooltipContent(
                    Modifier.constrainAs(locationTooltipRef) {
                        top.linkTo(parent.top)
                    },
                    openTooltipLocation,
                    R.string.update_your_location_to_get_better_results,
                    { viewModel.setLocationAlert(false) }
                )
            }
        }

        // Placed after the ConstraintLayout inside the Box, so the indicator is drawn over the
        // content at the top centre.
        PullRefreshIndicator(
            refreshing,
            pullRefreshState,
            Modifier.align(Alignment.TopCenter),
            contentColor = MaterialTheme.colors.primary
        )

        // Receives the shared list state. onLoad asks for another page only while lastPage is
        // false. The trailing lambda receives visible list indices, turns them into a range of
        // jobs and reports it as impressions.
        PaginatedList(
            lazyListState,
            3,
            onLoad = {
                if (!lastPage) viewModel.loadData()
            }
        ) { firstVisible, lastVisible ->
            // List indices are one ahead of job indices because of the leading spacer.
            val first = (firstVisible - 1).coerceAtLeast(0)
            // lastVisible is not clamped the way first is. The range check below then discards any
            // index that falls outside 0 to jobs.size.
            var last = lastVisible - 1
            // When includeLastItem is false, the last visible index is pulled back by one, so the
            // bottom row is not counted as seen. For example, with first 2 and last 6, jobs 1 to 3
            // are reported rather than 1 to 4.
            if (!includeLastItem) last--
            val range = 0..jobs.size
            // The range includes jobs.size because subList treats its second argument as an
            // exclusive end. When first equals last the slice is empty, so an empty list may still
            // be sent to recordImpressions.
            if (first in range && last in range && first <= last) {
                // only report jobs whose impression was not tracked yet
                viewModel.recordImpressions(
                    jobs.subList(first, last).filter { job ->
                        !viewModel.sentImpressionKeys.contains(job.jobHeader?.resultTrackingKey)
                    }
                )
            }
        }
    }
}

/**
 * Draws the search header with two filter cards, for the search title and the location, and moves
 * them between two layouts as the list scrolls. A MotionScene defines both layouts, and the
 * animated progress picks a point between them.
 */
@OptIn(ExperimentalMotionApi::class)
@Composable
private fun jobsHeaderContent(
    modifier: Modifier,
    viewModel: JobFeedViewModel,
    listState: LazyListState,
    title: String,
    location: String,
    onLocationClick: (String) -> Unit
) {
    // expanded is true once the first visible list item is past index 0, that is, once the leading
    // spacer has scrolled out of view. At that point the header moves to its compact layout.
    var expanded by remember { mutableStateOf(false) }

    // snapshotFlow turns the scroll position into a flow, and distinctUntilChanged makes sure
    // expanded is written only when the boolean flips, not on every scrolled pixel.
    LaunchedEffect(listState) {
        snapshotFlow { listState.firstVisibleItemIndex > 0 }
            .distinctUntilChanged()
            .collect { expanded = it }
    }
    // Called on every recomposition of the header, so the view model receives the current expanded
    // value each time this function runs.
    viewModel.setCollapsed(expanded)

    // Despite its name, this value drives the motion progress rather than any alpha. It animates
    // over 250 ms from 0, the stacked start layout, to 1, the side-by-side end layout.
    val alphaState by animateFloatAsState(
        targetValue = if (expanded) 1f else 0f,
        animationSpec = tween(durationMillis = 250)
    )
    // Animates the header height between size_105 and margin_55 over the same 250 ms. The header
    // therefore shrinks while the cards move into one row. size_105 is also the height of the
    // list's leading spacer.
    val heightState by animateDpAsState(
        targetValue = if (expanded) dimensionResource(R.dimen.margin_55) else dimensionResource(R.dimen.size_105),
        animationSpec = tween(durationMillis = 250)
    )
    // The gradient uses six fully opaque stops and one at 0.2 alpha. The background is therefore
    // solid for most of its height and fades only near the bottom edge.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(
                Brush.verticalGradient(
                    listOf(
                        MaterialTheme.colors.background,
                        MaterialTheme.colors.background,
                        MaterialTheme.colors.background,
                        MaterialTheme.colors.background,
                        MaterialTheme.colors.background,
                        MaterialTheme.colors.background,
                        MaterialTheme.colors.background.copy(alpha = 0.2f)
                    )
                )
            ),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // In the start set, title_filter sits at the top and location_filter sits 10 below it,
        // both spread across the width. In the end set, a 1 by 1 base_line is centred,
        // title_filter ends 5 before it and location_filter starts 5 after it on the same top. The
        // keyframes bring both cards to full width by frame 20.
        MotionLayout(
            motionScene = MotionScene(
                content = "\n{\n  ConstraintSets: {\n    start: {\n      base_line: {\n        width: 1,\n        height: 1,\n        centerHorizontally: 'parent',\n      },\n      transparent_view: {\n          width: 'spread',\n          top: ['location_filter', 'bottom', -20],\n      },\n      title_filter: {\n        width: 'spread',\n        top: [\n          'parent',\n          'top'\n        ],\n        start: [\n          'parent',\n          'start'\n        ]\n      },\n      location_filter: {\n        width: 'spread',\n        top: [\n          'title_filter',\n          'bottom',\n          10\n        ],\n        start: [\n          'parent',\n          'start'\n        ],\n        end: [\n          'parent',\n          'end'\n        ]\n      }\n    },\n    end: {\n      base_line: {\n        width: 1,\n        height: 1,\n        centerHorizontally: 'parent',\n      },\n      transparent_view: {\n          width: 'spread',\n          top: ['location_filter', 'bottom', 0],\n      },\n      title_filter: {\n        width: 'spread',\n        start: [\n          'parent',\n          'start'\n        ],\n        end: [\n          'base_line',\n          'start',\n          5\n        ],\n      },\n      location_filter: {\n        width: 'spread',\n        top: [\n          'title_filter',\n          'top'\n        ],\n        start: [\n          'base_line',\n          'end',\n          5\n        ],\n        end: [\n          'parent',\n          'end'\n        ]\n      }\n    }\n  },\n  Transitions: {\n     default: {\n        from: 'start',\n        end: 'end',\n        pathMotionArc: 'startVertical',\n        KeyFrames: {\n            KeyPositions: [\n                {\n                    target: ['title_filter'],\n                    frames: [0, 20, 100],\n                    percentX: [0, 0, 0],\n                    percentWidth: [0, 1, 1],\n                },\n                {\n                    target: ['location_filter'],\n                    frames: [0, 20, 100],\n                    percentX: [0, 1, 1],\n                    percentWidth: [0, 1, 1],\n                }\n            ],\n        }\n     }\n  }\n}\n"
            ),
            progress = alphaState,
            modifier = Modifier
                .fillMaxWidth(0.8f)
                .padding(top = dimensionResource(R.dimen.margin_10))
                .height(heightState)
        ) {
            // This invisible spacer is the base_line that the end layout uses as the centre
            // divider between the two cards. It must keep this layout id for the scene to resolve.
            Spacer(Modifier.layoutId("base_line"))
            // Both cards report a fixed key, "title" or "location", through onLocationClick, which
            // JobsView forwards to viewModel.applyFilter.
            jobFilterCardContent(
                modifier = Modifier.layoutId("title_filter"),
                iconRes = R.drawable.ic_bold_user,
                text = title,
                onClick = { onLocationClick("title") }
            )
            jobFilterCardContent(
                modifier = Modifier.layoutId("location_filter"),
                iconRes = R.drawable.ic_setting_location,
                text = location,
                onClick = { onLocationClick("location") }
            )
        }
    }
}

/**
 * Draws one outlined card holding a filter button with an icon and a label. When count is
 * non-null, a round badge showing the number is pushed to the far end of the row. Neither call in
 * this file passes count, so the badge is not drawn here.
 */
@Composable
private fun jobFilterCardContent(
    modifier: Modifier = Modifier,
    iconRes: Int,
    text: String,
    count: Int? = null,
    onClick: () -> Unit
) {
    Surface(
        modifier = modifier
            .fillMaxWidth()
            .height(dimensionResource(R.dimen.size_40)),
        shape = RoundedCornerShape(dimensionResource(R.dimen.size_10)),
        color = MaterialTheme.colors.surface,
        border = BorderStroke(dimensionResource(R.dimen.size_2), colorResource(R.color.purple5))
    ) {
        DefaultButton(
            onClick = onClick,
            modifier = Modifier
                .fillMaxSize(),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = MaterialTheme.colors.surface,
                contentColor = colorResource(R.color.grey12)
            )
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                Icon(
                    painter = painterResource(iconRes),
                    contentDescription = null,
                    modifier = Modifier
                        .size(dimensionResource(R.dimen.size_15)),
                    tint = colorResource(R.color.grey12)
                )
                Spacer(Modifier.width(dimensionResource(R.dimen.margin_5)))
                StringResSizedText(
                    text = text,
                    textRes = R.font.avenir_demi,
                    sizeRes = R.dimen.text_size_12,
                    colorRes = R.color.grey12
                )

                if (count != null){
                    // The weighted spacer takes up all the free width in the row, so the badge
                    // lands at the end and the label stays at the start.
                    Spacer(Modifier.weight(1f))

                    Box(
                        modifier = Modifier
                            .size(dimensionResource(R.dimen.size_20))
                            .background(MaterialTheme.colors.primary, shape = RoundedCornerShape(50))
                    ) {
                        StringResSizedText(
                            text = "$count",
                            textRes = R.font.avenir_bold,
                            sizeRes = R.dimen.text_size_9,
                            colorRes = R.color.white,
                            textAlign = TextAlign.Center,
                            modifier = Modifier.matchParentSize()

                        )
                    }
                }
            }
        }
    }
}

/**
 * Builds the scrolling list in a fixed order. A top spacer of size_105 comes first, then ten grey
 * placeholder boxes when jobs is empty or one card per job otherwise, and finally a margin_10
 * bottom spacer. Because the leading spacer always comes first, list indices are one ahead of job
 * indices, as JobsView expects.
 */
@Composable
private fun jobsListContent(
    modifier: Modifier,
    listState: LazyListState,
    jobs: List<PartnerJob>,
    loading: Boolean,
    onJobSelected: (PartnerJob) -> Unit = {}
) {
    LazyColumn(
        modifier = modifier
            .fillMaxSize(),
        state = listState,
        contentPadding = PaddingValues(dimensionResource(R.dimen.margin_5)),
        verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.margin_5)),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        item {
            Spacer(Modifier.height(dimensionResource(R.dimen.size_105)))
        }
        if (jobs.isEmpty()) {
            // Ten null entries exist only to produce ten skeleton rows while the job list is still
            // empty. The item value is never read.
            items(arrayOfNulls<Int>(10)) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(dimensionResource(R.dimen.size_105))
                        .background(
                            MaterialTheme.colors.surface,
                            RoundedCornerShape(dimensionResource(R.dimen.size_10))
                        )
                )
            }
        } else {
            // Keys combine the job's position with its hashCode, so each key stays unique within
            // the list, as LazyColumn requires.
            itemsIndexed(jobs, key = { index, job -> "$index-${job.hashCode()}" }) { _, job ->
                JobCard(job = job, onClick = onJobSelected)
            }

            // The progress row is added only after real jobs and only when loading is false. It
            // never appears together with the placeholders.
            if (!loading) {
                item {
                    CircularProgressIndicator()
                }
            }
        }
        item {
            Spacer(Modifier.height(dimensionResource(R.dimen.margin_10)))
        }
    }
}
