package app.ui.components

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import lazylist.lastVisibleItemIndex

/**
 * Asks for the next page each time the scrolled column reaches its end: pages 1, 2, 3... (the
 * first page is the caller's own first load).
 */
@Composable
fun PaginatedList(scrollState: ScrollState, onLoadMore: (page: Int) -> Unit) {
    var page by remember { mutableStateOf(0) }
    val atEnd by remember {
        derivedStateOf { scrollState.maxValue > 0 && scrollState.value >= scrollState.maxValue }
    }
    LaunchedEffect(atEnd) {
        if (atEnd) {
            page++
            onLoadMore(page)
        }
    }
}

/**
 * Asks for more once the last visible item is within [scrollThreshold] items of the list's end.
 */
@Composable
fun PaginatedListFooter(listState: LazyListState, scrollThreshold: Int, onLoadMore: () -> Unit) {
    val nearEnd by remember {
        derivedStateOf {
            val lastVisible = listState.lastVisibleItemIndex()
            lastVisible != null && lastVisible >= listState.layoutInfo.totalItemsCount - 1 - scrollThreshold
        }
    }
    LaunchedEffect(nearEnd) {
        if (nearEnd) onLoadMore()
    }
}
