package lazylist

import androidx.compose.foundation.lazy.LazyListState

/** The index of the last item on screen, or null while nothing is laid out. */
fun LazyListState.lastVisibleItemIndex(): Int? = layoutInfo.visibleItemsInfo.lastOrNull()?.index
