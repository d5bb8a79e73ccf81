/*
 * Renders one shimmer placeholder per lazy-list index, reading the array element as Int, which
 * throws when it is not an Int.
 */
package app.jobs

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.jobs.ui.JobItemShimmer

class ArrayItemsContent(
    private val items: Array<Any?>
) {

    @Composable
    fun items(
        scope: LazyItemScope,
        index: Int
    ) {
        val itemSize = items[index] as Int
        JobItemShimmer()
    }
}
