/*
 * Renders a list of related live events that is driven by a view model, and that view model is
 * created once and kept across recompositions. It shows ten shimmer placeholders until the first
 * load finishes. After that it shows a header and one event view per room. Each event view's
 * listener passes user actions to the view model, and calendar additions run through an activity
 * launcher whose return triggers a calendar-state refresh. A pager tied to the shared scroll state
 * requests further pages as 20-item offsets.
 */
package app.selrovio

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.SelroVioModel
import com.vallevia.fishbowl.ui.activities.onboarding.components.showSpinner
import app.ui.components.PagingHandler as PaginatedList
import app.ui.components.SizedStandardText
import app.liveevents.SelroVioListener
import app.liveevents.LiveEventView as liveEventView
import app.ui.shimmers.ConvoRoomShimmer

@Composable
fun RelatedEventsTab(model: SelroVioModel?, verticalScrollState: ScrollState) {
    // Wrapped in remember, so the view model keeps the first model passed; later values of model
    // do not rebuild it.
    val viewModel = remember {
        mutableStateOf(RoomListViewModel(model))
    }
    // Defaults to true so placeholders appear before the LiveData emits anything.
    val loading = viewModel.value.loading.observeAsState(true)
    val loadingMore = viewModel.value.loadingMore.observeAsState(false)
    val rooms = viewModel.value.rooms.observeAsState(arrayListOf())
    val context = LocalContext.current
    // The activity result is ignored; any return from the launched activity refreshes the calendar
    // state.
    val calendarLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { _ ->
        viewModel.value.refreshCalendarState()
    }
    // The paging spinner tracks loadingMore, which is separate from the initial loading flag that
    // drives the shimmers.
    showSpinner(loadingMore.value)
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(dimensionResource(id = R.dimen.margin_10)),
        verticalArrangement = Arrangement.spacedBy(dimensionResource(id = R.dimen.margin_5))
    ) {
        if (loading.value) {
            // Ten fixed placeholders stand in for the list until loading turns false.
            repeat(10) { ConvoRoomShimmer() }
        } else {
            ListHeader()
            // A fresh listener object is built per room, and every callback routes to the shared
            // view model.
            for(selroVio in rooms.value){
                liveEventView(
                    event = selroVio,
                    listener = object : SelroVioListener {
                        override fun onRoomOpened(event: SelroVioModel) {
                            // The view model supplies the Intent through this callback, and
                            // launching it through calendarLauncher ties the return to
                            // refreshCalendarState.
                            viewModel.value.addToCalendar(event) {
                                calendarLauncher.launch(it)
                            }
                        }

                        override fun onRoomClosed(event: SelroVioModel) {
                            viewModel.value.toggleFeedFollow(event)
                        }

                        override fun onRoomMuted(event: SelroVioModel) {
                            viewModel.value.toggleSubscription(event)
                        }

                        override fun onRoomLeft(event: SelroVioModel) {
                            viewModel.value.leaveRoom(event)
                        }

                        override fun getRoomTitle(event: SelroVioModel): String {
                            // The string shown as the room title is the event's formatted start
                            // time, which needs the current context.
                            return viewModel.value.formatStartTime(context, event)
                        }

                        override fun onRoomError(id: String?) {
                            viewModel.value.openMutualItems(id)
                        }

                        override fun onRoomUpdated(event: SelroVioModel) {
                            viewModel.value.shareRoom(event)
                        }
                    }
                )
            }
        }
        // Page index is turned into an item offset of 20 per page
        PaginatedList(verticalScrollState) {
            // Requests are skipped while no rooms are loaded, so an empty list never pages; page
            // 3, for example, asks for offset 60.
            if(rooms.value.isNotEmpty()){
                viewModel.value.loadPage(it * 20)
            }
        }
    }
}

@Composable
fun ListHeader() {
    // The header uses purple14 in dark theme and the theme's primary colour otherwise.
    SizedStandardText(
        modifier = Modifier.padding(
            horizontal = dimensionResource(id = R.dimen.margin_20),
            vertical = dimensionResource(id = R.dimen.margin_11)
        ),
        text = stringResource(id = R.string.suggested_for_you).uppercase(),
        fontResId = R.font.avenir_bold,
        textSizeResId = R.dimen.text_size_12,
        color = if (isSystemInDarkTheme()) colorResource(R.color.purple14) else MaterialTheme.colors.primary
    )
}
