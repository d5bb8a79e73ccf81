/*
 * Renders a horizontal row that repeats the given items endlessly and scrolls itself, with no user
 * control. The row is given Int.MAX_VALUE item slots, and each slot maps back to the source list
 * by index modulo its size. A LaunchedEffect then scrolls the row by 1 pixel every 8 ms, forever.
 * The gesture modifier swallows every touch, so the user cannot drag the row.
 */
package com.vallevia.fishbowl.ui.activities.onboarding.components

import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.consumeAllChanges
import androidx.compose.ui.input.pointer.pointerInput

@Composable
fun <T> LazyRowInfinityItems(
    items: List<T>,
    modifier: Modifier = Modifier,
    content: @Composable (item: T) -> Unit
) {
    // Remembered with no key, so only the first items list is kept across recompositions.
    val itemList = remember { mutableStateOf(items) }
    val lazyListState = rememberLazyListState()
    LazyRow(
        modifier = modifier
            .gesturesDisabled(true),
        state = lazyListState
    ) {
        infinityItems(
            list = itemList.value,
            onContent = { content(it) },
        )
    }

    // Keyed on Unit, the scroll loop starts once when the row enters composition and is cancelled
    // when it leaves, which is the only way the loop ends.
    LaunchedEffect(Unit) {
        lazyListState.autoScroll(
            distance = 1.0f,
            delay = 8L
        )
    }
}

// Scrolls forever by the given distance, pausing between steps
private suspend fun LazyListState.autoScroll(
    distance: Float,
    delay: Long
) {
    while (true) {
        // This priority blocks user scrolling while each step runs.
        scroll(scrollPriority = MutatePriority.PreventUserInput) {
            scrollBy(distance)
        }
        kotlinx.coroutines.delay(delay)
    }
}

private fun <T> LazyListScope.infinityItems(
    list: List<T>,
    onContent: @Composable LazyItemScope.(item: T) -> Unit,
) {
    // Expects a non-empty list because each index is reduced modulo this size; for example, with 3
    // items, index 7 shows list[1].
    val listSize = list.size
    items(
        count = Int.MAX_VALUE,
    ) { index ->
        onContent(list[index % listSize])
    }
}

fun Modifier.gesturesDisabled(disabled: Boolean) = pointerInput(disabled) {
    if (disabled) {
        awaitPointerEventScope {
            // we should wait for all new pointer events
            while (true) {
                // The Initial pass sees events before child content, so consuming them here hides
                // every touch from the row's items.
                awaitPointerEvent(pass = PointerEventPass.Initial)
                    .changes
                    .forEach(PointerInputChange::consumeAllChanges)
            }
        }
    }
}
