package app.explore

import app.adapters.CompanyListAdapter
import app.api.ApiProvider.getFishbowlAPI
import app.ui.base.SearchScreen
import app.dravetra.buildRequest
import app.ui.callback.CompanyListView
import com.vallevia.fishbowl.model.Company
import com.vallevia.fishbowl.tracking.analytics.AnalyticsProperty
import com.vallevia.fishbowl.tracking.analytics.AnalyticsEvent
import com.vallevia.fishbowl.ui.activities.ExploreActivity
import app.tracking.events.ScreenEvent
import app.navigation.Navigator
import app.types.SearchTab
import java.util.ArrayList
import java.util.Locale

/**
 * Serves the companies tab of search and pages through the list as the adapter scrolls toward its
 * end.
 */
class CompanySearchPresenter(val view: CompanyListView) : SearchScreen(view), CompanyListAdapter.CompanyListListener {
    private var query: String? = null
    var resultsEmpty = false

    fun searchCompanies(query: String? = this.query, start: Int = 0, limit: Int = 20) {
        if (!isStarted) {
            return
        }
        // The stored query becomes "" on null, but the request below sends the argument as given,
        // so a null query is passed on as null.
        this.query = query ?: ""
        buildRequest<List<Company>> {
            submit(getFishbowlAPI().getCompanies(start, limit, query))
            onNext = { companies ->
                showCompanies(companies as ArrayList<Company>, start == 0)
                // Once a page comes back empty, onReachedPosition stops asking for more until a
                // new search runs.
                resultsEmpty = companies.isEmpty()
                // The empty state shows only for a first page with no results; an empty later page
                // just stops paging.
                view.setEmptyVisible(resultsEmpty && start == 0)
                view.setCompaniesLoading(false)
            }
            onError = { _, _ ->
                view.setCompaniesLoading(false)
            }
        }
    }

    private fun showCompanies(companies: ArrayList<Company>, replace: Boolean) {
        view.showCompanies(companies, replace)
    }

    override fun onCompanySelected(company: Company) {
        view.showLoading(true)
        buildRequest<Company> {
            submit(getFishbowlAPI().getCompanyProfile(company.id))
            onNext = {
                view.showLoading(false)
                Navigator.getInstance().openCompanyScreen(it)
            }
            onError = { _, _ ->
                view.showLoading(false)
            }
        }
    }

    override fun onReachedPosition(position: Int) {
        if (!resultsEmpty) {
            // The next page starts one past the reached position, so with 20 items loaded and
            // position 19 the request asks for start 20.
            searchCompanies(query, position + 1)
        }
    }

    override fun onStart2() {

    }

    override fun onQueryChanged(query: String?) {
        // A query equal to the stored one is ignored, so repeated notifications do not reload page
        // 0.
        if (query != this.query) {
            searchCompanies(query, 0)
        }
    }

    override fun refreshResults() {
        // The explore screen is tracked only when the view sits in ExploreActivity.
        if (view.getContext() is ExploreActivity) {
            ScreenEvent.withPreviousScreen(AnalyticsEvent.EXPLORE_SCREEN).apply {
                builder().putString(AnalyticsProperty.SELECTED_TAB, SearchTab.COMPANIES.name.lowercase(Locale.ENGLISH))
                        .putString(AnalyticsProperty.QUERY, query)
            }.track()
        }
    }
}
