/*
 * Renders the job at a lazy-list index as a JobItem, throwing when the index is beyond the list.
 */
package app.jobs

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.jobs.ui.JobItem
import com.vallevia.fishbowl.model.PartnerJob

class JobItemsContent(
    private val jobs: List<PartnerJob>,
    private val onClick: (PartnerJob) -> Unit,
    private val flags: Int
) {

    @Composable
    fun jobItems(
        scope: LazyItemScope,
        index: Int
    ) {
        val job = jobs[index]
        // remember(onClick) keeps one JobClickAction across recompositions until onClick changes.
        JobItem(job = job, onClick = remember(onClick) { JobClickAction(onClick) })
    }
}
