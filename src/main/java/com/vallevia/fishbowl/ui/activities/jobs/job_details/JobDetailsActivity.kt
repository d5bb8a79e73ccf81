/*
 * Opens a job detail screen. The companion's start packs a PartnerJob and an optional
 * JobsDefaultState into a Bundle for Navigator. onCreate reads both back from the intent, builds a
 * JobDetailsViewModel from them and renders JobDetailsView inside Container with Compose. The
 * activityObserver both handles ClickListener calls by delegation and is registered as a lifecycle
 * observer of this activity.
 */
package com.vallevia.fishbowl.ui.activities.jobs.job_details

import android.os.Build
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import com.vallevia.fishbowl.model.JobsDefaultState
import com.vallevia.fishbowl.model.PartnerJob
import com.vallevia.fishbowl.ui.activities.base.FishbowlActivityObserver
import components.Container
import app.jobdetails.JobDetailsView
import app.jobdetails.JobDetailsViewModel
import app.ui.chat.ClickListener
import app.navigation.Navigator
import support.ViewModelFactory

class JobDetailsActivity(
    private val activityObserver: FishbowlActivityObserver = FishbowlActivityObserver(),
) : AppCompatActivity(),
    ClickListener by activityObserver {
    companion object {
        private const val extra_job_model =
            "com.vallevia.fishbowl.ui.activities.jobs.job_details.job_model"
        private const val extra_search_state =
            "com.vallevia.fishbowl.ui.activities.jobs.job_details.search_state"

        /**
         * Both extras use keys private to this class, so only this activity's onCreate reads them;
         * state may be null.
         */
        fun start(jobModel: PartnerJob, state: JobsDefaultState?) {
            Navigator.getInstance().startActivity6(
                JobDetailsActivity::class.java,
                Bundle().also {
                    it.putSerializable(extra_job_model, jobModel)
                    it.putSerializable(extra_search_state, state)
                },
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The same observer that receives delegated clicks also follows this activity's lifecycle.
        lifecycle.addObserver(activityObserver)
        // Falls back to an empty job when none was passed
        val jobDetailsModel = intent?.let {
            // On API 33 and up the typed getter is used; older versions use the untyped one with a
            // safe cast, so a value of another type gives null instead of throwing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getSerializableExtra(extra_job_model, PartnerJob::class.java)
            } else {
                it.getSerializableExtra(extra_job_model) as? PartnerJob
            }
        } ?: PartnerJob()

        // Unlike the job, a missing search state is not replaced and reaches the view model as
        // null.
        val jobsState = intent?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getSerializableExtra(extra_search_state, JobsDefaultState::class.java)
            } else {
                it.getSerializableExtra(extra_search_state) as? JobsDefaultState
            }
        }

        // The factory lambda builds the view model only on first access, inside composition; a
        // view model kept across recreation keeps its original job and state.
        val viewModel by viewModels<JobDetailsViewModel> {
            ViewModelFactory(
                JobDetailsViewModel(
                    jobDetailsModel,
                    jobsState,
                )
            )
        }

        setContent {
            Container {
                JobDetailsView(viewModel)
            }
        }
    }
}
