/*
 * Builds a room details screen in Compose: a toolbar layered over a vertically scrolling column
 * that holds a header, a three-tab row and the selected tab's content. The active tab index is one
 * MutableState made in showVelnoLin and shared by the toolbar, the tab row, the content switch and
 * the insights listener, so any of them can change the visible tab. Room data and the status bar
 * flag are observed from LiveData on the view model, and each change recomposes the screen. Each
 * tab builds its own view model from the room value current when that tab enters composition.
 */
package app.velnolin

import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.zIndex
import app.velnolin.media.VelnoLinMediaViewModel
import app.velnolin.media.mediaTab
import app.selrovio.RelatedEventsTab
import app.zalterel.VelnoLinHeaderWrapUp
import app.zalterel.VelnoLinToolbar
import app.insights.InsightsListener
import app.insights.InsightsViewModel
import app.insights.InsightsTab as insightsTab
import app.ui.components.FishbowlTabRow
import pritarix.listeners_tab.RoomListenersViewModel
import pritarix.listeners_tab.ListenersTabView as listenersTabView
import app.velnolin.RoomDetailsViewModel as VelnoLinActivityViewModel
import speakers.SpeakersViewModel
import speakers.speakersView
import com.vallevia.fishbowl.model.SelroVioModel
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.ui.activities.onboarding.components.StatusBarColor

@Composable
fun showVelnoLin(viewModel: VelnoLinActivityViewModel, toolbarHeight: Int, iSGradient: Boolean) {
    // Starts on tab 0 and survives recomposition; it is passed as a MutableState rather than a
    // value so that children can write to it.
    val getActiveTab = remember { mutableStateOf(0) }
    val scrollEnabled = remember { mutableStateOf(true) }
    val scrollState = rememberScrollState()
    val darkStatusBar by viewModel.darkStatusBar.observeAsState(false)
    StatusBarColor(darkStatusBar)
    // Null when no dispatcher owner is provided, in which case the toolbar's back click does
    // nothing.
    val backPressedDispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
    val roomModel by viewModel.room.observeAsState()

    Box(modifier = Modifier.fillMaxSize()) {
        // zIndex 2 draws the toolbar above the scrolling column, which is declared after it in the
        // same Box.
        VelnoLinToolbar(
            topic = roomModel?.topic ?: "",
            activeTab = getActiveTab,
            onBackClicked = { backPressedDispatcher?.onBackPressed() },
            onShareClick = { viewModel.shareInviteLink() },
            onInfoClick = { viewModel.openEventDetails() },
            modifier = Modifier.zIndex(2f),
        )
        // The header, tab row and tab content all scroll together as one column, and
        // scrollEnabled.value decides whether user scrolling is allowed.
        Column(modifier = Modifier.fillMaxSize().verticalScroll(scrollState, scrollEnabled.value)) {
            showVelnoLinHeader(roomModel, viewModel = viewModel, scrollEnabled = scrollEnabled, headerHeight = toolbarHeight, showGradient = iSGradient)
            // The tab order must match the index cases in showVelnoLinContent: 0 is speakers or
            // insights, 1 is media, 2 is related events or listeners.
            val tabs = ArrayList<String>()
            // Mode 2 labels the first tab speakers and the third related events; any other mode
            // uses insights and listeners.
            tabs.add(if (viewModel.mode == 2) stringResource(id = R.string.speakers) else stringResource(id = R.string.insights))
            tabs.add(stringResource(id = R.string.media))
            tabs.add(if (viewModel.mode == 2) stringResource(id = R.string.related_events) else stringResource(id = R.string.listeners))
            FishbowlTabRow(selectedTab = getActiveTab, modifier = Modifier.zIndex(2f).padding(horizontal = dimensionResource(R.dimen.margin_10)), tabs = tabs, onSelected = { index -> getActiveTab.value = index })
            // The column's own scroll state goes down to the content so the listeners and related
            // events tabs can read the outer scroll position.
            showVelnoLinContent(getActiveTab, viewModel = viewModel, verticalScrollState = scrollState)
        }
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun showVelnoLinContent(activeTab: MutableState<Int>, viewModel: VelnoLinActivityViewModel, modifier: Modifier = Modifier, verticalScrollState: ScrollState) {
    // Tab content is shown without the overscroll effect
    CompositionLocalProvider(LocalOverscrollConfiguration provides null) {
        Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
            // An index other than 0, 1 or 2 matches no case and renders an empty box.
            when (activeTab.value) {
                0 -> {
                    // Mode 0 shows insights; every other mode shows speakers.
                    if (viewModel.mode == 0) {
                        Insights(viewModel, activeTab)
                    } else {
                        Speakers(viewModel)
                    }
                }
                1 -> {
                    // remember has no key, so the media view model keeps the room value read at
                    // first composition; leaving tab 1 drops it, and coming back builds a new one
                    // from the room value current at that time.
                    val mediaViewModel by remember { mutableStateOf(VelnoLinMediaViewModel(viewModel.room.value)) }
                    mediaTab(mediaViewModel)
                }
                2 -> {
                    if (viewModel.mode != 2) {
                        val listenersViewModel by remember { mutableStateOf(RoomListenersViewModel(viewModel.room.value)) }
                        listenersTabView(listenersViewModel, verticalScrollState)
                    } else {
                        // Unlike the other tabs, this one is handed the room value directly and
                        // builds no view model here.
                        RelatedEventsTab(viewModel.room.value, verticalScrollState)
                    }
                }
            }
        }
    }
}

@Composable
fun showVelnoLinHeader(selroVioModel: SelroVioModel?, viewModel: VelnoLinActivityViewModel, scrollEnabled: MutableState<Boolean>, modifier: Modifier = Modifier, headerHeight: Int, showGradient: Boolean) {
    // The header is offset from the top by the margin_98 dimension, and clicking its banner calls
    // leaveRoom on the view model.
    VelnoLinHeaderWrapUp(roomTopic = selroVioModel?.topic ?: "", coverUrl = selroVioModel?.iconUrl, room = selroVioModel, mode = headerHeight,
        modifier = modifier.padding(top = dimensionResource(R.dimen.margin_98)), isRecordingFinished = showGradient, onBannerClick = { viewModel.leaveRoom() })
}

@Composable
private fun Insights(viewModel: VelnoLinActivityViewModel, activeTab: MutableState<Int>) {
    val insightsViewModel by remember {
        mutableStateOf(InsightsViewModel(viewModel.room.value, object : InsightsListener {
            override fun onRoomClicked() {
                // Writing 2 to the shared tab state switches the screen to the third tab.
                activeTab.value = 2
            }

            override fun onLoadRequested(selroVioId: String) {
                // Hands the id to the room details view model, so the room load goes through that
                // model.
                viewModel.loadRoom(selroVioId)
            }
        }))
    }
    insightsTab(insightsViewModel)
}

@Composable
private fun Speakers(viewModel: VelnoLinActivityViewModel) {
    // As with the media tab, the speakers view model is rebuilt from the current room value each
    // time this branch re-enters composition.
    val speakersViewModel by remember { mutableStateOf(SpeakersViewModel(viewModel.room.value)) }
    speakersView(speakersViewModel)
}
