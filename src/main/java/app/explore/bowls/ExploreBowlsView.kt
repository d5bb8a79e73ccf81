/*
 * Renders the bowl explore screen, switching between a sectioned browse layout and a search result
 * list based on the query LiveData of ExploreBowlsViewModel. Each composable reads view model
 * LiveData through observeAsState, so a new emission recomposes whichever branch is showing. The
 * search branch combines a loading flag with the result list to choose among shimmer placeholders,
 * result rows and an empty message with two action tiles. Bowl clicks in the browse sections and
 * taps on the tiles are passed back to view model methods.
 */
package app.explore.bowls

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.lifecycle.Lifecycle
import ui.bowls.BowlListItemShimmer as ShimmerSuggestedBowl
import app.discover.bowls.BowlsSectionView
import app.discover.suggested.GarbeFenSection
import app.types.SearchTab
import app.ui.components.DefaultButton
import app.ui.components.SizedStandardText
import app.ui.components.StringResSizedText
import app.ui.components.SuggestedBowlView
import app.util.getCurrentUser
import app.util.toUpperEnglish
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.network.bowls.BackendBowl
import com.vallevia.fishbowl.ui.activities.onboarding.components.OnLifecycleEvent as LifeCycleObservable

/**
 * Entry point. An empty query, including the initial "" used before the LiveData emits, shows the
 * browse sections. Any non-empty text, even a single space, shows search results.
 */
@Composable
fun ExploreBowlsView(viewModel: ExploreBowlsViewModel) {
    val query = viewModel.queryLiveData.observeAsState("")
    if (query.value.isEmpty()) {
        BowlsContentView(viewModel)
    } else {
        BowlsByQuery(viewModel)
    }
}

/**
 * Search results list with three states taken from two values: loading true gives ten shimmer
 * rows, loading false with an empty list gives the no-results message, and otherwise each bowl is
 * drawn with SuggestedBowlView.
 */
@Composable
private fun BowlsByQuery(viewModel: ExploreBowlsViewModel) {
    val bowls = viewModel.searchBowlsLiveData.observeAsState(listOf())
    // Starts as true, so the first frame shows shimmers rather than briefly showing the no-results
    // message before the first emission.
    val loading = viewModel.loading.observeAsState(initial = true)
    // Computed once, when this composable first enters the composition, from the current user. A
    // missing user counts as false, so the two action tiles below are shown in that case.
    val canCreateBowl = remember {
        mutableStateOf(getCurrentUser()?.isRegularStudent() ?: false)
    }
    // Remembered once, so it is built from whatever bowls.value held on first composition, which
    // may be the empty initial list. Later result changes reach it only through the ON_RESUME
    // handler below.
    val filter = remember {
        mutableStateOf(
            app.discover.bowls.ExploreBowlsViewModel(
                bowls.value,
                SearchTab.BOWLS)
        )
    }
    // On every resume the remembered object is given the latest results; all other lifecycle
    // events are ignored.
    LifeCycleObservable { _, event ->
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                filter.value.setTrendingBowls(bowls.value)
            }
            else -> {
            }
        }
    }
    // Both conditions are needed, because an empty list while still loading falls through to the
    // else branch and shows shimmers.
    if (bowls.value.isEmpty() && !loading.value) {
        Column(modifier = Modifier.fillMaxSize(), horizontalAlignment = Alignment.CenterHorizontally) {
            StringResSizedText(
                text = stringResource(id = R.string.no_results_please_try_another_search).toUpperEnglish(),
                fontId = R.font.avenir_bold,
                sizeId = R.dimen.text_size_13,
                colorId = R.color.grey17,
                textAlign = TextAlign.Center,
                modifier = Modifier.fillMaxWidth().padding(dimensionResource(id = R.dimen.margin_24))
            )
            // The tiles appear only when canCreateBowl is false.
            if (!canCreateBowl.value) {
                // The row takes 90% of the width, and the two weight(1f) tiles split it evenly
                // with margin_20 between them.
                Row(
                    modifier = Modifier.fillMaxWidth(0.9f),
                    horizontalArrangement = Arrangement.spacedBy(
                        dimensionResource(id = R.dimen.margin_20),
                        Alignment.CenterHorizontally
                    )
                ) {
                    EmptyIconView(
                        modifier = Modifier.weight(1f),
                        iconRes = R.drawable.ic_create_bowl,
                        textRes = R.string.create_bowl,
                        onClick = { viewModel.pauseTracking() },
                    )

                    EmptyIconView(
                        modifier = Modifier.weight(1f),
                        iconRes = R.drawable.ic_invite_code,
                        textRes = R.string.invite_code,
                        onClick = { viewModel.resumeTracking() },
                    )
                }
            }
        }
    } else {
        Scaffold {
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(it),
                state = rememberLazyListState(),
                verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.margin_5))
            ) {
                // This empty first item has no size, but spacedBy still inserts margin_5 after it.
                // That gives the first row the same top gap as the gaps between rows.
                item {}
                if (!loading.value) {
                    items(bowls.value) { bowl ->
                        SuggestedBowlView(bowl, filter.value)
                    }
                } else {
                    // A fixed count of ten placeholders, independent of how many results arrive
                    // later.
                    items(10) { ShimmerSuggestedBowl() }
                }
            }
        }
    }
}

/**
 * Browse layout. Each section is drawn only when its list is non-empty, so when every list is
 * empty only the bottom spacer remains. Sections appear in the order new, trending, coworkers,
 * title, practice area, then GarbeFen, which differs from the order the states are read below.
 */
@Composable
private fun BowlsContentView(viewModel: ExploreBowlsViewModel) {
    val newBowls = viewModel.newBowlsLiveData.observeAsState(listOf())
    val trendingBowls = viewModel.trendingBowlsLiveData.observeAsState(listOf())
    val suggestedCoworkersBowls = viewModel.coworkersBowlsLiveData.observeAsState(listOf())
    val suggestedPracticeAreaBowlsLive = viewModel.practiceAreaBowlsLiveData.observeAsState(listOf())
    val garbeFenLive = viewModel.garbeFenLiveData.observeAsState(listOf())
    val suggestedTitleBowls = viewModel.titleBowlsLiveData.observeAsState(listOf())

    // A plain scrolling Column composes every visible section at once, unlike the lazy list used
    // for search results.
    Column(modifier = Modifier
        .fillMaxSize()
        .verticalScroll(rememberScrollState())) {
        if (newBowls.value.isNotEmpty()) {
            // The first section gets a smaller top gap (margin_15) than the margin_20 used before
            // each later section.
            Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.margin_15)))
            // Only this section passes SearchTab.BOWLS; the other sections omit that argument.
            BowlsSectionView(
                "newBowls",
                newBowls.value,
                SearchTab.BOWLS,
                onBowlClick = { viewModel.onBowlImpressed(it) },
            )
        }
        if (trendingBowls.value.isNotEmpty()) {
            Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.margin_20)))
            BowlsSectionView(
                "trendingBowls",
                trendingBowls.value,
                onBowlClick = { viewModel.onBowlImpressed(it) },
            )
        }
        if (suggestedCoworkersBowls.value.isNotEmpty()) {
            Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.margin_20)))
            BowlsSectionView(
                "suggestedCoworkersBowls",
                suggestedCoworkersBowls.value,
                onBowlClick = { viewModel.onBowlImpressed(it) },
            )
        }
        if (suggestedTitleBowls.value.isNotEmpty()) {
            Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.margin_20)))
            BowlsSectionView(
                "suggestedTitleBowl",
                suggestedTitleBowls.value,
                onBowlClick = { viewModel.onBowlImpressed(it) },
            )
        }
        if (suggestedPracticeAreaBowlsLive.value.isNotEmpty()) {
            Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.margin_20)))
            BowlsSectionView(
                "suggestedPracticeAreaBowls",
                suggestedPracticeAreaBowlsLive.value,
                onBowlClick = { viewModel.onBowlImpressed(it) },
            )
        }
        if (garbeFenLive.value.isNotEmpty()) {
            Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.margin_20)))
            GarbeFenSection(garbeFenLive.value, onBowlImpressed = { viewModel.onBowlImpressed(it) })
        }

        // Always added, even when no section is shown, leaving margin_120 of scrollable space
        // below the last section.
        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.margin_120)))
    }
}

/**
 * Tappable tile with an icon above a centred label. The caller's modifier sizes the outer Column,
 * while the button fills that width and is clipped to rounded corners of size_10.
 */
@Composable
private fun EmptyIconView(
    modifier: Modifier = Modifier,
    iconRes: Int,
    textRes: Int,
    onClick: () -> Unit,
) {
    Column(modifier = modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        DefaultButton(
            onClick = onClick,
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(dimensionResource(id = R.dimen.size_10))),
            colors = ButtonDefaults.buttonColors(backgroundColor = MaterialTheme.colors.surface, contentColor = colorResource(R.color.grey12))
        ) {
            // The inner padding and the margin_10 gap between icon and label are applied inside
            // the button's content, so they count toward the tile's tap area.
            Column(
                modifier = Modifier.padding(dimensionResource(id = R.dimen.margin_10)),
                verticalArrangement = Arrangement.spacedBy(
                    dimensionResource(id = R.dimen.margin_10),
                    Alignment.CenterVertically
                ),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Image(
                    painter = painterResource(iconRes),
                    modifier = Modifier.size(dimensionResource(id = R.dimen.size_30)),
                    contentDescription = null
                )
                SizedStandardText(
                    Modifier,
                    stringResource(textRes),
                    R.font.avenir_demi,
                    R.dimen.text_size_12,
                    color = MaterialTheme.colors.onSurface,
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}
