/*
 * Jobs screen drawn with Compose. The binding's compose view shows JobsView inside a
 * JobsContainer, driven by a JobFeedViewModel scoped to this fragment. The base class still
 * requires a presenter, so NoPresenter fills that slot and does nothing on start.
 */
package app.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.databinding.JobsBinding
import app.jobs.JobFeedViewModel
import components.Container as JobsContainer
import app.jobs.JobsView
import app.postfeed.BasePresenter
import app.ui.base.BaseFragment

class JobsFragment : BaseFragment<JobsFragment.NoPresenter, JobsBinding>() {
    val viewCache = mutableMapOf<Int, View>()
    /**
     * viewModels() ties the view model to this fragment, so reloadJobs and the compose content
     * work on the same instance.
     */
    val jobsViewModel by viewModels<JobFeedViewModel>()

    companion object {
        fun newInstance(): JobsFragment {
            return JobsFragment()
        }
    }

    override fun createViewModel() = NoPresenter()

    /** The base fragment's presenter slot, unused here. */
    class NoPresenter : BasePresenter() {
        override fun onStart2() {}
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): JobsBinding {
        return JobsBinding.inflate(inflater, container, false)
    }

    fun reloadJobs() {
        // This only puts the view model into its refreshing state.
        jobsViewModel.showRefreshing()
    }

    override fun onViewReady() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The composition is set once the view exists. It reads jobsViewModel, so it shows
        // whatever state that view model holds.
        binding?.composeView?.setContent {
            JobsContainer {
                JobsView(viewModel = jobsViewModel)
            }
        }
    }

    override fun clearViews() {
        viewCache.clear()
    }
}
