/*
 * Compose screens that show the listeners of an ended room from a RoomListenersViewModel's
 * LiveData, with a plural title built from the listener count. The list asks the view model for
 * more data when it is scrolled to its end, unless the pagination state reports the end or a load
 * in progress. Taps on a row or its message icon go back to the view model.
 */
package app.velnolin.listeners

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import app.zalterel.TopBar as ScreenTopBar
import com.vallevia.fishbowl.R
import app.ui.components.SimpleUserComponent
import app.text.spans.isLastVisible as isScrolledToEnd
import lazylist.lastVisibleItemIndex
import app.util.convoUserToUser

/**
 *         Listeners screen of an ended room, with the listener count as title
 */
@Composable
fun RoomListenersView(viewModel: RoomListenersViewModel) {
    // This is null until the LiveData emits, and the title then uses 0, so it shows the zero
    // plural form.
    val count by viewModel.count.observeAsState(null)
    val context = LocalContext.current

    Scaffold(
        backgroundColor = Color.White,
        topBar = {
            val listenersTitle = context.resources.getQuantityString(
                R.plurals.listeners_count,
                count ?: 0,
                count ?: 0
            )
            ScreenTopBar(listenersTitle)
        },
        content = {
            RoomListenersViewContent(viewModel)
        }
    )
}

/**
 *         Room listeners list. The next page is requested from the view model
 *         once the list is scrolled to its end
 */
@Composable
fun RoomListenersViewContent(viewModel: RoomListenersViewModel) {
    val listeners by viewModel.listeners.observeAsState(emptyList())
    val isShowingEffect by viewModel.enabled.observeAsState(false)
    val paginationState = viewModel.uiState
    val listState = rememberLazyListState()
    // derivedStateOf recomputes from the scroll state and triggers recomposition only when the
    // at-end flag flips.
    val shouldLoadMore by remember { derivedStateOf { listState.isScrolledToEnd() } }

    if (shouldLoadMore) {
        // The effect enters composition when shouldLoadMore turns true and leaves when it turns
        // false; with a Unit key it runs once per entry, so each new arrival at the end makes at
        // most one request.
        LaunchedEffect(key1 = Unit, block = {
            if (!paginationState.endReached && !paginationState.isLoading) {
                // The request goes through loadFirstPage; both pagination flags are read once,
                // when the effect starts.
                viewModel.loadFirstPage()
            }
        })
    }

    LazyColumn(modifier = Modifier.fillMaxWidth(), state = listState) {
        itemsIndexed(listeners) { i, item ->
            SimpleUserComponent(
                user = item.convoUserToUser(),
                modifier = Modifier
                    .background(Color.Transparent)
                    .clickable { viewModel.openProfile(item) },
                button = {
                    Image(
                        painter = painterResource(id = R.drawable.ic_room_dm),
                        contentDescription = "Send message",
                        modifier = Modifier
                            .wrapContentSize()
                            .clickable {
                                // This clickable is nested inside the row's clickable, so tapping
                                // the icon starts a thread instead of opening the profile.
                                viewModel.startThread(item)
                            }
                            .padding(dimensionResource(id = R.dimen.margin_5)),
                    )
                }
            )
            Divider(color = colorResource(id = R.color.grey3))
            // The spinner is drawn under the row whose index equals the last visible index, so it
            // follows the bottom of the viewport while enabled is true; with rows 0 to 9 visible,
            // for example, it appears after row 9.
            if (i == listState.lastVisibleItemIndex() && isShowingEffect) {
                Row(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(dimensionResource(id = R.dimen.margin_16)),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    CircularProgressIndicator(color = colorResource(id = R.color.colorPrimary))
                }
            }
        }
    }
}
