/*
 * Job callback that asks the view model to open whichever job it receives, once per invocation.
 */
package app.jobs

import com.vallevia.fishbowl.model.PartnerJob

internal class JobSelectAction(
    private val viewModel: JobFeedViewModel
) : (PartnerJob) -> Unit {

    private fun selectJob(
        it: PartnerJob
    ) {
        viewModel.openJob(it)
    }

    override fun invoke(job: PartnerJob) {
        selectJob(job)
    }
}
