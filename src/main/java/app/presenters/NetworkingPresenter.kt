/*
 * Drives a bowl's networking screen: it fetches or receives a bowl, fills the view's title,
 * subtitle and toggles, and loads lists of members grouped by what they share with the current
 * user. Data flows from loadBowl or a bus event into bindBowl, which builds the section map and
 * calls loadPage; loadPage picks a section stream and hands its result to showResults, which
 * caches users and pushes rows to the view. The fields bowl, pagesByType, pageIndex and pageNumber
 * are shared paging state across these calls. initDisposables must run to start the bus
 * subscription, and destroy disposes it.
 */
package app.presenters

import android.Manifest
import android.os.Bundle
import app.api.ApiProvider
import app.dravetra.buildRequest
import app.dialogs.AddProfilePicDialog
import app.dialogs.UserProfileDialog
import app.events.BusEvent as Event
import app.events.EventBus
import app.events.EventType
import app.navigation.Navigator
import app.postfeed.BasePresenter
import app.support.AndroidUtils as ActivityUtils
import app.support.NetworkingCache
import app.support.UserListBuilder
import app.ui.chat.ReportView
import app.util.showInCurrentActivity
import app.util.getCurrentUser
import app.util.formatThousands
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.EnabledBody
import com.vallevia.fishbowl.model.NetworkingUserModel
import com.vallevia.fishbowl.model.ServerResponse
import com.vallevia.fishbowl.model.User
import com.vallevia.fishbowl.model.defmodels.NetworkingUserWithThingInCommon
import com.vallevia.fishbowl.model.network.bowls.BackendBowl
import com.vallevia.fishbowl.ui.activities.ExplorePeopleSwipeActivity
import com.vallevia.fishbowl.ui.activities.MoreNetworkingActivity
import com.vallevia.fishbowl.ui.activities.MutualItemsActivity
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.TreeMap

class NetworkingPresenter(private val view: ReportView) : BasePresenter(view) {

    var bowl: BackendBowl? = null
    private var bowlEventSubscription: Disposable? = null

    /**
     * Sections keyed by the common-thing type, in the TreeMap's key order; getPairAt maps a tab
     * index onto this order.
     */
    private var pagesByType: TreeMap<NetworkingUserWithThingInCommon, Observable<ArrayList<Any>>>? = null
    /**
     * Next section index to load; loadPage sets it to the loaded tab plus one.
     */
    var pageIndex = 0
    /**
     * Colleague page counter; fetchColleagues increments it and onPageChange multiplies it by 21.
     */
    var pageNumber = 1
    private var empty = false

    val onBackPressed: () -> Unit = { view.getBaseActivity().onBackPressed() }

    val onUserClick: (User, NetworkingUserWithThingInCommon) -> Unit = { user, type ->
        val args = Bundle().apply {
            putSerializable("com.vallevia.fishbowl.ui.activities.ExplorePeopleSwipeActivity.extra_explore_people_type", type)
            putSerializable("com.vallevia.fishbowl.ui.activities.ExplorePeopleSwipeActivity.extra_user", user)
            putSerializable("com.vallevia.fishbowl.ui.activities.ExplorePeopleSwipeActivity.extra_bowl", bowl)
        }
        Navigator.getInstance().startActivity6(ExplorePeopleSwipeActivity::class.java, args)
    }

    /**
     * Paging runs only while networking is on and the bowl has more than one networking user, the
     * same test bindBowl uses before its first loadPage.
     */
    val onPageChange: (Int) -> Unit = {
        if (bowl?.networkingEnabled == true && (bowl?.numberOfNetworkingUsers ?: 0) > 1) {
            loadPage(pageIndex, pageNumber * 21)
        }
    }


    val onMutualItems: (User, Int, NetworkingUserWithThingInCommon) -> Unit = { user, type, _ ->
        val bundle = Bundle().apply {
            putString("com.vallevia.fishbowl.ui.activities.extra_id", user.userId)
            putInt("com.vallevia.fishbowl.ui.activities.mutual_items_type", type)
        }
        Navigator.getInstance().startActivity6(MutualItemsActivity::class.java, bundle)
    }

    val onMoreNetworking: (NetworkingUserWithThingInCommon) -> Unit = { type ->
        val bundle = Bundle().apply {
            putSerializable("com.vallevia.fishbowl.ui.activities.networking_type", type)
            putSerializable("com.vallevia.fishbowl.ui.activities.extra_bowl", bowl)
        }
        Navigator.getInstance().startActivity6(MoreNetworkingActivity::class.java, bundle)
    }

    fun loadBowl(id: String) {
        buildRequest<BackendBowl> {
            submit(ApiProvider.getFishbowlAPI().getFeed(id, false))
            onNext { bindBowl(it) }
        }
    }

    /**
     * Applied both for a freshly fetched bowl and for each BOWL_CHANGED or
     * BOWL_LEADER_SETTINGS_CHANGED event, so every call rebuilds the section map from scratch.
     */
    fun bindBowl(bowl: BackendBowl) {

        this.bowl = bowl
        pagesByType = buildNetworkingMap(getCurrentUser())
        val bowlName = bowl.name ?: ""
        view.showReportError(bowlName)
        updateSubtitle(bowl)
        val enabled = bowl.networkingEnabled
        view.setReportEnabled(!enabled)
        refreshContactsPermission()

        // When enabled with more than one user, the first page loads at the current pageIndex,
        // which this branch does not reset; only the disabled branch sets the counters back to 0
        // and 1.
        if (enabled) {
            if (bowl.numberOfNetworkingUsers > 1) {
                loadPage(pageIndex)
            } else {
                val details = view.getContext2().getString(R.string.discover_members_in_this_community)
                view.showReportDetails(details)
                view.setReportVisible(true)
            }
            AddProfilePicDialog.showProfilePicPrompt()
        } else {
            pageIndex = 0
            pageNumber = 1
        }
    }

    fun openBowlChat() {
        bowl?.let { Navigator.getInstance().openBowlWithDefaults(it, false, false, intArrayOf(), false) }
    }

    fun openBowlSettings() {
        bowl?.let { Navigator.getInstance().openEditBowlScreen(it) }
    }

    /**
     * On success, the local bowl is changed and re-broadcast as BOWL_CHANGED, which this
     * presenter's own subscription receives and rebinds.
     */
    fun setNetworkingEnabled(enabled: Boolean) {
        buildRequest<ServerResponse> {
            val bowlId = bowl?.id
            val result = ApiProvider.getFishbowlAPI()
                .updateNetworkingStatus(bowlId, EnabledBody(enabled))
            submit(result)
            onNext { response ->
                if (response.success) {
                    bowl?.networkingEnabled = enabled
                    bowl?.let { current ->
                        if (enabled && current.numberOfNetworkingUsers == 1) {
                            current.numberOfNetworkingUsers = current.numberOfNetworkingUsers + 1
                        }
                        EventBus.getInstance().post(Event(EventType.BOWL_CHANGED, bowl))
                    }
                }
            }
        }
    }

    fun loadPage(tabIndex: Int, page: Int = 0) {
        val pagesMap = pagesByType
        if (pagesMap == null || pagesMap.isEmpty()) {
            return
        }

        val pair: Pair<NetworkingUserWithThingInCommon, Observable<ArrayList<Any?>>>?

        if (pageIndex >= pagesMap.size) {
            pair = fetchColleagues(page)
                    as Pair<NetworkingUserWithThingInCommon, Observable<ArrayList<Any?>>>
        } else {
            pair = getPairAt(tabIndex) as Pair<NetworkingUserWithThingInCommon, Observable<ArrayList<Any?>>>?
        }

        pageIndex = tabIndex + 1

        buildRequest<ArrayList<Any?>> {
            submit(pair?.second as Observable<ArrayList<Any?>>)
            // Any result, including an empty one, hides the report toggle, rechecks the contacts
            // permission and records emptiness before rows are shown.
            onNext = { result: ArrayList<Any?> ->
                view.setReportEnabled(false)
                refreshContactsPermission()
                empty = result.isEmpty()
                showResults(result, pair!!.first)
                view.setReportLoading(false)
            }
            // A failed request shows an empty list under the BOWLS type.
            onError = { _, _ ->
                showResults(ArrayList(), NetworkingUserWithThingInCommon.BOWLS)
                view.setReportLoading(false)
            }
        }
    }

    /**
     * The page argument is used as given and pageNumber is incremented afterwards. From
     * onPageChange with pageNumber 1, this requests page 21 with a size of 21, and pageNumber
     * becomes 2.
     */
    private fun fetchColleagues(page: Int): Pair<NetworkingUserWithThingInCommon, Observable<ArrayList<User>>> {
        pageNumber++
        val type = NetworkingUserWithThingInCommon.COLLEAGUES
        val bowlId = bowl?.id
        val observable: Observable<ArrayList<User>> =
            ApiProvider.getFishbowlAPI().getNetworkingUsersWithCommonThings(bowlId, type.type, page, 21)
        return Pair(type, observable)
    }

    private fun buildNetworkingMap(currentUser: User?): TreeMap<NetworkingUserWithThingInCommon, Observable<ArrayList<Any>>> {
        val builder = UserListBuilder(view.getContext2())
        builder.setSearchQuery(bowl?.id)
        builder.setCurrentUser(currentUser)
        return builder.buildSections()
    }

    /**
     * Walks the map in key order and returns the entry at the given position, or null when the map
     * is null or the index is past its end.
     */
    private fun getPairAt(index: Int): Pair<NetworkingUserWithThingInCommon, Observable<ArrayList<Any>>>? {
        val pagesMap = pagesByType
        if (pagesMap != null) {
            var i = 0
            for ((key, value) in pagesMap) {
                if (i == index) {
                    return Pair(key, value)
                }
                i++
            }
        }
        return null
    }

    /**
     * Users are merged into the shared NetworkingCache per type: a missing or empty list is
     * replaced, otherwise the new users are appended, so repeated pages accumulate.
     */
    private fun showResults(result: ArrayList<Any?>, type: NetworkingUserWithThingInCommon) {
        val isEmpty = result.isEmpty()
        if (!isEmpty) {
            val users = ArrayList<User>()
            for (item in result) {
                if (item is User) {
                    users.add(item)
                }
            }
            val usersByThing = NetworkingCache.usersByThing
            val existingList = usersByThing[type]
            if (existingList == null || existingList.isEmpty()) {
                usersByThing[type] = users as ArrayList<User>
            } else {
                val target = usersByThing[type] as? ArrayList<User>
                target?.addAll(users)
            }
        }

        val rows = ArrayList<Any?>()
        // Users are wrapped with their type for display; items of other kinds pass through
        // unchanged and keep their positions.
        for (item in result) {
            rows.add(
                if (item is User) NetworkingUserModel(item, type) else item
            )
        }

        // For non-colleague sections, a list of 22 or more rows gets the type itself appended as a
        // final row.
        if (rows.size >= 22 && type != NetworkingUserWithThingInCommon.COLLEAGUES) {
            rows.add(type)
        }

        view.showReportItems(rows)
    }

    private fun updateSubtitle(bowl: BackendBowl) {
        // The count excludes one user. With 51 networking users the subtitle shows 50 members;
        // with 50 users, 49 is under the threshold and the generic explore text is used.
        val members = bowl.numberOfNetworkingUsers - 1
        val context = view.getContext2()
        val subtitle = if (bowl.networkingEnabled) {
            if (members >= 50) {
                context.getString(R.string.networking_members_form, members.formatThousands())
            } else {
                context.getString(R.string.explore_networking)
            }
        } else {
            context.getString(R.string.turn_on_networking)
        }
        view.showReportReason(subtitle)
    }

    /**
     * The contacts prompt is shown only when READ_CONTACTS is not granted and networking is on.
     * The grant state is returned.
     */
    fun refreshContactsPermission(): Boolean {
        val granted = ActivityUtils.hasPermission(Manifest.permission.READ_CONTACTS)
        val show = if (granted) {
            false
        } else {
            bowl?.networkingEnabled == true
        }
        view.setReportSent(show)
        return granted
    }

    public override fun onStart2() {

    }

    override fun initDisposables() {
        super.initDisposables()
        observeBowlEvents()
    }

    override fun destroy() {
        bowlEventSubscription?.dispose()
        super.destroy()
    }

    /**
     * Only bowl payloads are applied; events with any other payload are ignored.
     */
    private fun observeBowlEvents() {
        bowlEventSubscription = EventBus.getInstance().events()
            .filter { it.type == EventType.BOWL_CHANGED || it.type == EventType.BOWL_LEADER_SETTINGS_CHANGED }
            .subscribe { event ->
                val updated = event.payload as? BackendBowl
                if (updated != null) {
                    bindBowl(updated)
                }
            }
    }

    /**
     * Nothing is shown when there is no current user or the factory returns null.
     */
    fun openUserProfile() {
        val currentUser = getCurrentUser()
        if (currentUser != null) {
            val dialog = UserProfileDialog.Factory.newInstance(currentUser)
            if (dialog != null) {
                dialog.showInCurrentActivity()
            }
        }
    }


}
