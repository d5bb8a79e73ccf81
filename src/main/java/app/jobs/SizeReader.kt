/*
 * Returns the lazy list's first visible item index, read fresh on each call.
 */
package app.jobs

import androidx.compose.foundation.lazy.LazyListState

internal class SizeReader(
    private val listState: LazyListState
) : () -> Int {

    override fun invoke(): Int = listState.firstVisibleItemIndex
}
