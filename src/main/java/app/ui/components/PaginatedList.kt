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
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter

/**
 * Infinite-scroll pagination helpers.
 *
 * Usage:
 *   PagingHandler(listState = listState, threshold = 3) { loadMore() }
 *
 * @param listState LazyListState of the scrollable list
 * @param threshold number of items from the end before triggering next page load
 * @param onLoad called when approaching the end of the list
 * @param onPageChanged optional callback with (first visible index, last visible index + 1)
 */
@Composable
fun PagingHandler(
    listState: LazyListState,
    threshold: Int,
    onLoad: () -> Unit,
    onPageChanged: ((firstVisibleIndex: Int, visibleEnd: Int) -> Unit)? = null,
) {
    val shouldLoad = remember {
        derivedStateOf {
            val layoutInfo = listState.layoutInfo
            val totalItems = layoutInfo.totalItemsCount
            // With no visible items both indices fall back to 0.
            val lastVisibleIndex = layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0
            val firstVisibleIndex = layoutInfo.visibleItemsInfo.firstOrNull()?.index ?: 0
            onPageChanged?.invoke(firstVisibleIndex, lastVisibleIndex + 1)
            // Compares one-based position to the trigger point: with 20 items and threshold 3,
            // loads once index 17 is visible. An empty list also yields true (1 > -3).
            lastVisibleIndex + 1 > totalItems - threshold
        }
    }

    LaunchedEffect(shouldLoad) {
        // onLoad fires only on a false-to-true change, not on each layout pass; it fires again
        // only after the condition drops and rises.
        snapshotFlow { shouldLoad.value }
            .distinctUntilChanged()
            .filter { it }
            .collect { onLoad() }
    }
}

/**
 * Simple version: just call onLoad when reaching end of list.
 * Does NOT track pages — use when you manage your own page counter.
 */
@Composable
fun PagingHandler(
    listState: LazyListState,
    threshold: Int,
    onLoad: () -> Unit,
) {
    PagingHandler(listState, threshold, onLoad, onPageChanged = null)
}

/**
 * Calls onLoad with an increasing page number whenever the scroll state's
 * "scrolled to the end" condition becomes true; reset = true restarts counting at 0.
 */
@Composable
fun PagingHandler(
    listState: ScrollState,
    reset: Boolean = false,
    onLoad: (page: Int) -> Unit,
) {
    // Survives recomposition; while reset stays true it is zeroed on every recomposition.
    var page by remember { mutableStateOf(0) }
    if (reset) page = 0

    val shouldLoad = remember {
        derivedStateOf {
            // Content that fits without scrolling has maxValue 0, so this starts true.
            listState.value == listState.maxValue
        }
    }

    LaunchedEffect(shouldLoad) {
        snapshotFlow { shouldLoad.value }
            .distinctUntilChanged()
            .filter { it }
            .collect {
                // Passes the page before incrementing, so the first call gets 0.
                onLoad(page)
                page++
            }
    }
}
