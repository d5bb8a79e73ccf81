/*
 * Runs the people tab of the explore search in one of two modes, chosen by whether the query is
 * empty. With a non-empty query it asks the API for matching users. With an empty query it walks a
 * sorted map of user sections one page at a time, handing out one section per call via pageIndex.
 * Every response goes through publishResults, which adds the users to NetworkingCache.usersByThing
 * under their section, wraps them for display and hands the list to the view. onQueryChanged
 * resets paging and the cache before searching again, so sections and the cache start over for
 * each new query.
 */
package app.explore

import android.os.Bundle
import app.api.ApiProvider
import app.dialogs.UserProfileDialog
import app.navigation.Navigator
import app.support.NetworkingCache
import app.support.UserListBuilder
import app.dravetra.RetryableRequest
import app.dravetra.buildRequest
import app.types.SearchTab
import app.ui.base.SearchScreen
import app.ui.callback.GenericListView
import app.util.currentUser
import app.util.showInCurrentActivity
import com.vallevia.fishbowl.model.NetworkingUserModel
import com.vallevia.fishbowl.model.User
import com.vallevia.fishbowl.model.defmodels.NetworkingUserWithThingInCommon
import com.vallevia.fishbowl.tracking.analytics.AnalyticsEvent
import com.vallevia.fishbowl.tracking.analytics.AnalyticsProperty
import com.vallevia.fishbowl.ui.activities.ExplorePeopleSwipeActivity
import com.vallevia.fishbowl.ui.activities.MoreNetworkingActivity
import com.vallevia.fishbowl.ui.activities.MutualItemsActivity
import app.tracking.events.ScreenEvent
import io.reactivex.Observable
import java.util.Locale
import java.util.TreeMap

class ExplorePeoplePresenter(val view: GenericListView) : SearchScreen(view) {

    /**
     * Only the newest request is kept; startSearch disposes it before building a replacement.
     */
    private var searchChannel: RetryableRequest<ArrayList<Any>>? = null
    /**
     * Built once, on the first search, and kept for later pages; it stays null while the view has
     * no context.
     */
    private var resultsByType: TreeMap<NetworkingUserWithThingInCommon, Observable<ArrayList<Any>>>? = null
    /**
     * Position of the next section in resultsByType to load; searchPairForQuery advances it and
     * resetPaging sets it back to 0.
     */
    private var pageIndex = 0
    var query: String? = null

    /**
     * With no query the tap opens the swipe screen for the tapped user's section; during a text
     * search it shows a profile dialog instead.
     */
    val onUserClick: (User, NetworkingUserWithThingInCommon) -> Unit = { user: User, networkingType: NetworkingUserWithThingInCommon ->
        when {
            query.isNullOrEmpty() -> {
                val bundle = Bundle()
                bundle.putSerializable("com.vallevia.fishbowl.ui.activities.ExplorePeopleSwipeActivity.extra_is_from_explore", true)
                bundle.putSerializable("com.vallevia.fishbowl.ui.activities.ExplorePeopleSwipeActivity.extra_explore_people_type", networkingType)
                bundle.putSerializable("com.vallevia.fishbowl.ui.activities.ExplorePeopleSwipeActivity.extra_user", user)
                Navigator.getInstance().startActivity6(ExplorePeopleSwipeActivity::class.java, bundle)
            }
            else -> {
                val dialog = UserProfileDialog.Factory
                        .newInstance(
                                user = user,
                                showFollowButton = true,
                                fromExplore = true)
                showInCurrentActivity(dialog)
            }
        }
    }

    val onMutualItemsClick: (User, Int, NetworkingUserWithThingInCommon) -> Unit =
            { user: User, type: Int, _: NetworkingUserWithThingInCommon ->
                val bundle = Bundle()
                bundle.putString("com.vallevia.fishbowl.ui.activities.extra_id", user.userId)
                bundle.putInt("com.vallevia.fishbowl.ui.activities.mutual_items_type", type)
                Navigator.getInstance().startActivity6(MutualItemsActivity::class.java, bundle)
            }

    val onMoreNetworkingClick: (NetworkingUserWithThingInCommon) -> Unit = { it: NetworkingUserWithThingInCommon ->
        val bundle = Bundle()
        bundle.putSerializable("com.vallevia.fishbowl.ui.activities.networking_type", it)
        bundle.putBoolean("com.vallevia.fishbowl.ui.activities.extra_is_from_explore", true)
        Navigator.getInstance().startActivity6(MoreNetworkingActivity::class.java, bundle)
    }

    /**
     * Page changes only load more while browsing sections; during a text search they do nothing.
     */
    var onPageChanged: (Int) -> Unit = { _: Int ->
        if (query.isNullOrEmpty()) {
            search("")
        }
    }
        private set

    override fun onStart2() {
        //ignore
    }

    override fun onQueryChanged(query: String?) {
        // Only a changed query clears the list and paging, so repeating the same query keeps what
        // is shown.
        if (query != this.query) {
            view.clearItems()
            resetPaging()
            search(query)
        }
    }

    /**
     * Called with no argument it repeats the stored query; a null query is stored and searched as
     * an empty string.
     */
    fun search(query: String? = this.query) {
        // default map will show even the empty query
        if (resultsByType == null) {
            // If the view has no context the map stays null and the next search tries to build it
            // again.
            resultsByType = buildResultsMap(currentUser())
        }
        this.query = query ?: ""

        startSearch(query ?: "")
    }

    /**
     * Returns null when the view has no context, leaving browse mode with nothing to page through.
     */
    private fun buildResultsMap(user: User?): TreeMap<NetworkingUserWithThingInCommon, Observable<ArrayList<Any>>>? =
            view.getContext()?.let { UserListBuilder(it).apply { setCurrentUser(user) }.buildSections() }


    private fun startSearch(query: String) {
        val presenter = this
        // Disposing the previous request before starting a new one stops it from publishing
        // results for an outdated query or page.
        searchChannel?.dispose()

        searchChannel = buildRequest {
            // When no pair is available (no sections left) nothing is submitted and only the error
            // handler is set.
            searchPairForQuery(query)?.apply {
                submit(second)
                onNext = { result ->
                    presenter.publishResults(query, result, first)
                    view.setEnabled(false)
                }
            }
            // A failure publishes an empty list under BOWLS, which also marks the view checked
            // because the result is empty.
            onError = { _, _ ->
                presenter.publishResults("", arrayListOf(), NetworkingUserWithThingInCommon.BOWLS)
                view.setEnabled(false)
            }
        }
    }

    /**
     * Walks the TreeMap in key order and returns the entry at that position, or null when the
     * index is past the end or the map is null. For example, index 0 gives the first key.
     */
    private fun entryAt(index: Int) = resultsByType?.run {
        return@run run {
            var i = 0;
            for ((key, value) in this) {
                if (i == index) {
                    return@run Pair(key, value)
                }
                i++
            }
            return@run null
        }
    }

    fun resetPaging() {
        pageIndex = 0
        // Clears the shared per-section cache too, so users from the previous query or browse
        // session are not appended to.
        NetworkingCache.usersByThing.clear()
    }

    /**
     * Choosing the section advances pageIndex as a side effect. For example, with 3 sections,
     * calls return entries 0, 1 and 2, then null once pageIndex reaches 3.
     */
    private fun searchPairForQuery(query: String): Pair<NetworkingUserWithThingInCommon,
            Observable<ArrayList<Any>>>? {
        return when {
            query.isNotEmpty() -> {
                // A text search replaces the list instead of appending to it, and its results are
                // always tagged BOWLS.
                view.clearItems()
                Pair(NetworkingUserWithThingInCommon.BOWLS,
                        ApiProvider.getFishbowlAPI().searchUsers(query).map(UsersToItemsMapper))
            }
            resultsByType.isNullOrEmpty() || pageIndex >= (resultsByType?.size ?: 0) -> null
            else -> return entryAt(pageIndex++)
        }
    }

    private object UsersToItemsMapper : (ArrayList<User>) -> ArrayList<Any> {

        override fun invoke(response: ArrayList<User>): ArrayList<Any> {
            return ArrayList<Any>().apply { this.addAll(response) }
        }
    }

    private fun publishResults(q: String,
                               result: ArrayList<Any>,
                               networkingUserWithThingInCommon: NetworkingUserWithThingInCommon) {

        val userResults = result
                .filterIsInstance(User::class.java)
                .run { ArrayList(this) }

        NetworkingCache.apply {
            val current = usersByThing[networkingUserWithThingInCommon]
            // An empty or missing list is replaced, while a list that already has users grows with
            // each page of the same section.
            if (current.isNullOrEmpty()) {
                usersByThing[networkingUserWithThingInCommon] = userResults
            } else {
                current.addAll(userResults)
            }
            //set checked when there are zero results
            view.setChecked(result.isEmpty())

            val items = result.run {
                ArrayList<Any>().apply {
                    for (item in result) {
                        add(if (item is User) {
                            NetworkingUserModel(item, networkingUserWithThingInCommon)
                        } else {
                            item
                        })
                    }
                }
            }
            // While browsing, a full page of 22 or more items gets the section itself appended as
            // a trailing item. For example, 22 users give 23 items, but a text search adds
            // nothing.
            if (q.isEmpty() && items.size >= 22) {
                items.add(networkingUserWithThingInCommon)
            }

            view.setItems(items)
        }
    }

    override fun refreshResults() {
        ScreenEvent.withPreviousScreen(AnalyticsEvent.EXPLORE_SCREEN).apply {
            // Reports the people tab name in lowercase along with the current query, which may be
            // empty.
            builder().putString(AnalyticsProperty.SELECTED_TAB, SearchTab.PEOPLE.name.lowercase(Locale.ENGLISH))
                    .putString(AnalyticsProperty.QUERY, query)
        }.track()
    }
}
