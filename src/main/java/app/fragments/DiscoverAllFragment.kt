/*
 * A fragment that shows a Compose screen inside a view-binding layout. createBinding inflates the
 * layout, and onViewCreated places Compose content on its composeView. That content renders
 * DiscoverAllView from a DiscoveryViewModel scoped to this fragment. refreshContent sends refresh
 * requests to a separate presenter built by createViewModel with the fragment as its view.
 */
package app.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import app.databinding.DiscoverAllBinding
import app.explore.ExploreAllPresenter
import app.ui.base.ViewCacheFragment
import app.ui.callback.ContentMarkerView
import components.Container as PollContainerView
import discover.all.ui.DiscoverAllView
import discover.all.ui.DiscoveryViewModel
import android.view.View

class DiscoverAllFragment : ViewCacheFragment<ExploreAllPresenter, DiscoverAllBinding>(),
    ContentMarkerView {

    /**
     * The viewModels delegate keeps this instance for the fragment across configuration changes,
     * so the Compose screen keeps its state when the view is recreated.
     */
    private val discoveryViewModel by viewModels<DiscoveryViewModel>()

    override fun setupViews() {
        // no-op
    }

    override fun setTitle(title: String?) {
    }

    override fun refreshContent() {
        // viewModel can be null, and then the refresh is silently skipped.
        viewModel?.refreshResults()
    }

    override fun createViewModel(): ExploreAllPresenter {
        return ExploreAllPresenter(this)
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): DiscoverAllBinding {
        // Passing false lets the fragment framework attach the returned root view itself.
        return DiscoverAllBinding.inflate(inflater, container, false)
    }

    override fun onViewReady() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The binding is nullable, and apply still runs on null, hence the this?. calls; with no
        // binding nothing is composed.
        binding?.composeView.apply {
            // This ties disposal to the view's lifecycle, not the fragment's, so the composition
            // is torn down when a back-stacked fragment loses its view.
            this?.setViewCompositionStrategy(
                    ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            this?.setContent {
                PollContainerView {
                    Scaffold(
                        backgroundColor = MaterialTheme.colors.background,
                    ) { paddingValues ->
                        DiscoverAllView(discoveryViewModel)
                    }

                }
            }
        }
    }

    companion object {
        fun newInstance(args: Bundle): DiscoverAllFragment {
            val fragment = DiscoverAllFragment()
            // Arguments set before the fragment is added are saved and restored by the framework
            // along with the fragment.
            fragment.arguments = args
            return fragment
        }
    }
}
