/*
 * Wraps a job callback as a function object, forwarding each job unchanged to the onClick handler
 * it was built with.
 */
package app.jobs

import com.vallevia.fishbowl.model.PartnerJob

internal class JobClickAction(
    private val onClick: (PartnerJob) -> Unit
) : (PartnerJob) -> Unit {

    private fun notifyJob(
        job: PartnerJob
    ) {
        onClick(job)
    }

    override fun invoke(job: PartnerJob) {
        notifyJob(job)
    }
}
