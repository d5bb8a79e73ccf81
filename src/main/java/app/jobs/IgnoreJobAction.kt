/*
 * Job callback whose invocation has no effect, since the handler body is empty.
 */
package app.jobs

import com.vallevia.fishbowl.model.PartnerJob

internal object IgnoreJobAction : (PartnerJob) -> Unit {

    private fun ignoreJob(
        it: PartnerJob
    ) {

    }

    override fun invoke(job: PartnerJob) {
        ignoreJob(job)
    }
}
