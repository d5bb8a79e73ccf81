package lazylist

import androidx.compose.foundation.lazy.LazyListState

/** True while the last item of the list is on screen. */
fun LazyListState.isScrolledToEnd(): Boolean {
    val lastVisible = lastVisibleItemIndex() ?: return false
    return lastVisible == layoutInfo.totalItemsCount - 1
}

/** The index of the last item on screen, or null while nothing is laid out. */
fun LazyListState.lastVisibleItemIndex(): Int? = layoutInfo.visibleItemsInfo.lastOrNull()?.index
