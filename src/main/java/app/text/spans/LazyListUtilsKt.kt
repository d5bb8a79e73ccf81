package app.text.spans

import androidx.compose.foundation.lazy.LazyListState

fun LazyListState.isLastVisible(): Boolean {
    val lastVisibleIndex = this.layoutInfo.visibleItemsInfo.lastOrNull()?.index
    val totalCount = this.layoutInfo.totalItemsCount
    // Returns false when nothing is visible; otherwise the last visible index is compared with
    // the last index.
    return lastVisibleIndex?.let { it == totalCount - 1 } ?: false
}

fun LazyListState.getFirstVisibleItemIndex(): Int? {
    return this.layoutInfo.visibleItemsInfo.firstOrNull()?.index
}
