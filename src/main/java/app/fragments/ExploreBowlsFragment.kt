package app.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import app.databinding.DiscoverAllBinding
import app.explore.bowls.ExploreBowlsView
import app.explore.bowls.ExploreBowlsViewModel
import app.ui.base.FragmentHost
import app.ui.base.SearchScreen
import app.ui.base.ViewCacheFragment
import app.ui.callback.ContentMarkerView
import com.vallevia.fishbowl.ui.activities.ExploreActivity
import components.Container

/**
 * The bowls tab of the search screen: the Compose bowls explorer (sections while the query is
 * empty, search results for a query). Queries typed in the search bar reach it through the
 * search presenter's query events.
 */
class ExploreBowlsFragment : ViewCacheFragment<ExploreBowlsFragment.QueryPresenter, DiscoverAllBinding>(),
    ContentMarkerView {

    /** Scoped to the fragment, so a recreated view keeps the loaded sections and results. */
    private val bowlsViewModel by viewModels<ExploreBowlsViewModel>()

    /** Hands each query of the search bar to the bowls view model. */
    class QueryPresenter(view: FragmentHost, private val onQuery: (String) -> Unit) : SearchScreen(view) {

        override fun onStart2() {}

        override fun onQueryChanged(query: String?) {
            onQuery(query.orEmpty())
        }

        override fun refreshResults() {}
    }

    override fun setupViews() {}

    override fun setTitle(title: String?) {}

    override fun refreshContent() {}

    override fun createViewModel(): QueryPresenter =
        QueryPresenter(this) { query -> bowlsViewModel.setSearchQuery(query) }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): DiscoverAllBinding = DiscoverAllBinding.inflate(inflater, container, false)

    override fun onViewReady() {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A query already typed when the tab opens is searched at once.
        val query = arguments?.getString(ExploreActivity.EXTRA_SEARCH_QUERY)
        if (!query.isNullOrEmpty() && bowlsViewModel.queryLiveData.value != query) {
            bowlsViewModel.setSearchQuery(query)
        }
        binding?.composeView?.apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                Container {
                    Scaffold(backgroundColor = MaterialTheme.colors.background) { _ ->
                        ExploreBowlsView(bowlsViewModel)
                    }
                }
            }
        }
    }

    companion object {
        fun newInstance(args: Bundle): ExploreBowlsFragment {
            val fragment = ExploreBowlsFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
