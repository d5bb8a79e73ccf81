package com.vallevia.fishbowl.ui.activities.onboarding.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * Draws the list with a thin thumb on its end edge while it scrolls, or all the time with
 * alwaysShowScrollBar; the thumb's length and place follow the visible share of the items.
 */
@Composable
fun LazyColumnScrollbar(
    listState: LazyListState,
    alwaysShowScrollBar: Boolean = false,
    content: @Composable () -> Unit
) {
    Box(modifier = Modifier.drawWithContent {
        drawContent()
        val info = listState.layoutInfo
        val total = info.totalItemsCount
        val visible = info.visibleItemsInfo.size
        if (total == 0 || visible >= total) return@drawWithContent
        if (!alwaysShowScrollBar && !listState.isScrollInProgress) return@drawWithContent
        val thumbHeight = size.height * visible / total
        val thumbTop = size.height * listState.firstVisibleItemIndex / total
        val width = 4.dp.toPx()
        drawRect(Color.Gray, Offset(size.width - width, thumbTop), Size(width, thumbHeight))
    }) {
        content()
    }
}
