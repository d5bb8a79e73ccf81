/*
 * Key selector returning a job's listing id, or 0 when jobData or listingId is null.
 */
package app.jobs

import com.vallevia.fishbowl.model.PartnerJob

internal object ListingIdSelector : (PartnerJob) -> Any {
    override fun invoke(job: PartnerJob): Any = job.jobData?.listingId ?: 0
}
