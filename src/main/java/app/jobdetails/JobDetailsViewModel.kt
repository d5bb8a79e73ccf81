package app.jobdetails

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.navigation.Navigator
import com.vallevia.fishbowl.model.JobsDefaultState
import com.vallevia.fishbowl.model.PartnerJob
import com.vallevia.fishbowl.model.getApplyLink

/**
 * One partner job opened from the jobs feed, with the search it was found under.
 */
class JobDetailsViewModel(
    partnerJob: PartnerJob,
    val searchState: JobsDefaultState?,
) : ViewModel() {

    private val partnerJob = MutableLiveData(partnerJob)

    fun partnerJobFlow(): LiveData<PartnerJob> = partnerJob

    /**
     * Opens the job's apply page.
     */
    fun onApply() {
        partnerJob.value?.getApplyLink()?.takeIf { it.isNotEmpty() }?.let {
            Navigator.getInstance().openWebLink(it)
        }
    }
}
