/*
 * Presents the incoming join requests for one bowl, loading them page by page from the API into a
 * shared in-memory list that the view renders. Each approve or deny call sends a request, and on
 * success records an analytics event, updates the list and adjusts the bowl's request count. Every
 * count change is pushed to the view through setBowl and posted as BOWL_CHANGED on the event bus.
 * Requests handled elsewhere come back through the bus and remove the matching user. setBowl
 * should run before loading, because the API calls and count updates all read the stored bowl.
 */
package app.explore

import android.os.Bundle
import app.api.ApiProvider
import app.dravetra.buildRequest
import app.dialogs.JoinRequestDialog
import app.events.BusEvent
import app.events.EventBus
import app.events.EventType
import app.postfeed.BasePresenter
import app.tracking.events.BowlEvent
import app.ui.chat.UserListView
import app.util.getAffiliationName
import app.util.getProfessionalTitleText as getSignText
import app.util.showInCurrentActivity
import com.vallevia.fishbowl.model.ServerResponse
import com.vallevia.fishbowl.model.User
import com.vallevia.fishbowl.model.UserIdRequest
import com.vallevia.fishbowl.model.network.bowls.BackendBowl
import com.vallevia.fishbowl.tracking.analytics.AnalyticsEvent
import com.vallevia.fishbowl.tracking.analytics.AnalyticsProperty
import io.reactivex.disposables.Disposable

class JoinRequestsPresenter(private val view: UserListView) : BasePresenter(view) {
    private var bowl: BackendBowl? = null
    private var bowlEventSubscription: Disposable? = null
    /**
     * Reset to zero by resetList; loadRequests adds one each time the loaded list size still
     * differs from the bowl's request count.
     */
    var loadedCount = 0
    /**
     * Pages accumulate here and are never replaced, so callers must run resetList before reloading
     * from start 0, as changeSort does.
     */
    val users = ArrayList<User>()
    var sortOrder: SortOrder = SortOrder.ASC
        private set

    enum class SortOrder(val apiName: String) {
        ASC("asc"), DESC("desc")
    }

    /**
     * The default sort is read from sortOrder at call time, so later pages keep the order chosen
     * by changeSort.
     */
    fun loadRequests(start: Int = 0, count: Int = 20, sort: SortOrder = sortOrder) {
        view.setListLoading(true)
        buildRequest<List<User>> {
            val requestBody = ApiProvider.getFishbowlAPI().getIncomingJoinRequests(bowl?.id, start, count, sort.apiName)
            submit(requestBody)

            onNext { result ->
                view.setListLoading(false)
                users.addAll(result)
                view.showFollowing(users)

                val count = users.size
                // The server list wins when it is longer than the stored count: with
                // joinRequestsNumber 3 and 5 users loaded, the count becomes 5 and other screens
                // are notified. A null count is treated as 0.
                if (count > bowl?.joinRequestsNumber ?: 0) {
                    bowl?.joinRequestsNumber = count
                    EventBus.getInstance().post(BusEvent(EventType.BOWL_CHANGED, bowl))
                }
                // Another page is counted while the list doesn't match the bowl's request count
                if (bowl?.joinRequestsNumber != count) loadedCount++
                view.showUserCount(bowl?.joinRequestsNumber ?: 0)
            }
        }
    }

    /**
     * A null bowl shows a count of 0; this is also the path that pushes changed counts to the
     * view.
     */
    fun setBowl(bowl: BackendBowl?) {
        this.bowl = bowl
        val userCount = bowl?.joinRequestsNumber ?: 0
        view.showUserCount(userCount)
    }

    fun openProfile(user: User) {
        // Without a bowl this does nothing, since the dialog needs both the user and the bowl.
        bowl?.let { bowl ->
            val args = Bundle().apply {
                putSerializable("com.vallevia.fishbowl.ui.dialogs.profile_id", user)
                putSerializable("com.vallevia.fishbowl.ui.dialogs.backend_bowl", bowl)
            }
            JoinRequestDialog.newInstance(args).showInCurrentActivity()
        }
    }

    fun resetList() {
        loadedCount = 0
        users.clear()
    }

    fun changeSort(selectedSort: SortOrder) {
        sortOrder = selectedSort
        view.showUsersEmpty()
        resetList()
        // The list is emptied on screen and in memory before the reload, so appended pages never
        // mix the two orders.
        loadRequests(sort = selectedSort)
    }

    override fun initDisposables() {
        super.initDisposables()
        subscribeToBowlChanges()
    }

    override fun destroy() {
        super.destroy()
        // Disposes the bus subscription made in initDisposables, so removals stop once the
        // presenter is destroyed.
        bowlEventSubscription?.dispose()
    }

    override fun onStart2() {
    }

    fun filterRequests(filter: String?) {
        // An empty or null filter shows the full list. Otherwise matching is a case-insensitive
        // substring test on name, affiliation or sign text, so "ann" matches "Joanne".
        val filteredUsers = if (filter == null || filter.isEmpty()) {
            users
        } else {
            users.filter { user ->
                user.firstAndLastName.lowercase().contains(filter.lowercase())
                        || user.getAffiliationName().lowercase().contains(filter.lowercase())
                        || user.getSignText().lowercase().contains(filter.lowercase())
            }
        }
        view.showFollowers(filteredUsers)
    }

    fun dismissAllJoinRequests() {
        view.setProgressVisible(true)
        buildRequest<ServerResponse> {
            val requestBody = ApiProvider.getFishbowlAPI().dismissAllJoinRequests(bowl?.id)
            submit(requestBody)

            onNext {
                bowl?.let { current ->
                    current.joinRequestsNumber?.let { trackBowlAction(current, AnalyticsProperty.BOWL_JOIN_DENY, it) }
                }
                resetJoinRequestsNumber()
                users.clear()
                view.showUsersEmpty()
                view.setProgressVisible(false)
            }
        }
    }

    fun denyUserRequest(user: User) {
        view.setProgressVisible(true)
        buildRequest<ServerResponse> {
            val requestBody = ApiProvider.getFishbowlAPI().dismissJoinRequest(bowl?.id, UserIdRequest(user.userId))
            submit(requestBody)

            onNext {
                // A single denial is always tracked with a count of 1, whatever the bowl's stored
                // number.
                bowl?.let { trackBowlAction(it, AnalyticsProperty.BOWL_JOIN_DENY, 1) }
                removeUser(user)
                view.setProgressVisible(false)
            }
        }
    }

    fun approveAllJoinRequests() {
        view.setProgressVisible(true)
        buildRequest<ServerResponse> {
            val requestBody = ApiProvider.getFishbowlAPI().approveAllJoinRequests(bowl?.id)
            submit(requestBody)

            onNext {
                bowl?.let { current ->
                    current.joinRequestsNumber?.let { trackBowlAction(current, AnalyticsProperty.BOWL_JOIN_APPROVE, it) }
                }
                resetJoinRequestsNumber()
                users.clear()
                view.showUsersEmpty()
                view.setProgressVisible(false)
            }
        }
    }

    fun approveUserRequest(user: User) {
        view.setProgressVisible(true)
        buildRequest<ServerResponse> {
            val requestBody = ApiProvider.getFishbowlAPI().approveJoinRequest(bowl?.id, UserIdRequest(user.userId))
            submit(requestBody)

            onNext {
                bowl?.let { trackBowlAction(it, AnalyticsProperty.BOWL_JOIN_APPROVE, 1) }
                removeUser(user)
                view.setProgressVisible(false)
            }
        }
    }

    /**
     * Zeroes the count, refreshes the view through setBowl and notifies other listeners of the
     * change.
     */
    private fun resetJoinRequestsNumber() {
        bowl?.joinRequestsNumber = 0
        setBowl(bowl)
        EventBus.getInstance().post(BusEvent(EventType.BOWL_CHANGED, bowl))
    }

    /**
     * Lowers the count before removing the row, so the shown total changes along with the list.
     */
    private fun removeUser(user: User) {
        decrementJoinRequestsNumber()
        users.remove(user)
        view.showUserRow(user)
    }

    private fun decrementJoinRequestsNumber() {
        val currentRequests = bowl?.joinRequestsNumber
        // A null count stays null, and nothing stops the count from going below zero.
        bowl?.joinRequestsNumber = currentRequests?.minus(1)
        setBowl(bowl)
        EventBus.getInstance().post(BusEvent(EventType.BOWL_CHANGED, bowl))
    }

    private fun subscribeToBowlChanges() {
        bowlEventSubscription = EventBus.getInstance()
            .observe()
            .filter { it.type == EventType.USER_REQUEST_APPROVED || it.type == EventType.USER_REQUEST_DISMISSED }
            .subscribe { event ->
                // A request handled elsewhere for this bowl is dropped from the list
                val (eventBowl, eventUser) = event.data as? Pair<*, *> ?: return@subscribe

                // Only events for the bowl currently shown are applied.
                if ((eventBowl as? BackendBowl)?.id == bowl?.id && eventUser is User) {
                    removeUser(eventUser)
                }
            }
    }

    private fun trackBowlAction(bowl: BackendBowl, property: AnalyticsProperty, count: Int) {
        // The count is added as a long property on the event, which is always sent with the bowl
        // settings screen.
        BowlEvent.createWithScreen(eventName = property, bowl = bowl, screen = AnalyticsEvent.BOWL_SETTINGS)
            .apply { builder().putLong("count", count.toLong()) }
            .send()
    }
}
