/*
 * Shows a scrolling list of rooms backed by RoomListViewModel. While the view model's sent flag is
 * true it draws ten shimmer placeholders; otherwise it draws one live event row per room. Each
 * row's listener forwards calendar, pin, mute, select, time, profile and share calls straight to
 * the view model. The calendar call launches its intent through an activity-result launcher whose
 * callback reloads rooms from cache. After the list, the paging helper shares the same list state
 * and calls fetchUpcomingRooms unless sent is true.
 */
package rooms

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import app.liveevents.SelroVioListener
import app.liveevents.LiveEventView as liveEventView
import app.ui.components.PagingHandler as PaginatedListFooter
import app.ui.shimmers.SelroVioShimmer
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.SelroVioModel

@Composable
fun DiscoveryJalsaLiaView() {
    val listState = rememberLazyListState()
    // remember keeps one view model instance across recompositions, and the by delegate reads it
    // from the state holder.
    val viewModel by remember { mutableStateOf(RoomListViewModel()) }
    val isLoading by viewModel.sent.observeAsState(initial = false)
    val isRefreshing by viewModel.sent.observeAsState(initial = false)
    val rooms by viewModel.rooms.observeAsState(initial = emptyList())

    // The callback ignores the result code and reloads rooms from cache whenever the launched
    // activity returns.
    val launcher = rememberLauncherForActivityResult(contract = ActivityResultContracts.StartActivityForResult()) { viewModel.loadRoomsFromCache() }
    val context = LocalContext.current

    // The two-argument PaddingValues sets horizontal and vertical padding, both margin_5, and rows
    // are spaced by the same margin.
    LazyColumn(
        modifier = Modifier.fillMaxWidth(),
        contentPadding = PaddingValues(
            dimensionResource(id = R.dimen.margin_5),
            dimensionResource(id = R.dimen.margin_5)
        ),
        verticalArrangement = Arrangement.spacedBy(dimensionResource(id = R.dimen.margin_5)),
        state = listState
    ) {
        if (isLoading) {
            // Ten fixed placeholders stand in for rows until sent turns false.
            items(10) { SelroVioShimmer() }
        } else {
            items(rooms) { room -> liveEventView(room, object : SelroVioListener {
                override fun onSyncToCalendar(room: SelroVioModel) {
                    viewModel.addToCalendar(room, launch = { intent ->
                        launcher.launch(intent)
                    })
                }

                override fun onRoomPinned(room: SelroVioModel) {
                    viewModel.toggleFeedNotifications(room)
                }

                override fun onRoomMuted(room: SelroVioModel) {
                    viewModel.toggleSubscription(room)
                }

                override fun onRoomSelected(room: SelroVioModel) {
                    viewModel.onRoomClicked(room)
                }

                // Formats with the Context taken from LocalContext in this composition.
                override fun getTimeText(room: SelroVioModel): String {
                    return viewModel.formatStartTime(context, room)
                }

                override fun onOpenProfile(id: String?) {
                    viewModel.openMutualItems(id)
                }

                override fun onShareRoom(room: SelroVioModel) {
                    viewModel.shareRoom(room)
                }
            }) }
        }
    }

    // Shares listState with the LazyColumn, so the helper works from the list's scroll position.
    PaginatedListFooter(listState = listState, threshold = 1) {
        if (!isRefreshing) {
            viewModel.fetchUpcomingRooms()
        }
    }
}
