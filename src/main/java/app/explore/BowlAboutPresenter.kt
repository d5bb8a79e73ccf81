/*
 * Loads a bowl's about data and pushes its councils, leaders, networking members and company or
 * teacher sections to the view. loadBowlAbout fetches the data, prepareLeaders moves the current
 * user to the front and may append an empty placeholder User, and showBowlAbout filters and
 * renders the result. splitLeaders builds the short leader row with a "see n others" string. The
 * cached response and the loadEnabled flag are shared with the event subscription made in start2,
 * which destroy disposes.
 */
package app.explore

import app.api.ApiProvider.getFishbowlAPI
import app.dravetra.buildRequest
import app.events.EventBus
import app.events.EventType
import logging.Logger
import app.navigation.Navigator
import app.postfeed.BasePresenter
import app.support.TickTimer
import app.ui.callback.BowlFeedView
import app.util.getCurrentUser
import app.util.isJoined
import app.util.isReadOnlyUser
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.BowlAboutResponse
import com.vallevia.fishbowl.model.BowlCompany
import com.vallevia.fishbowl.model.Company
import com.vallevia.fishbowl.model.CompanySubType
import com.vallevia.fishbowl.model.User
import com.vallevia.fishbowl.model.network.bowls.BackendBowl
import io.reactivex.disposables.Disposable
import app.util.isOwner
import app.ui.base.context

class BowlAboutPresenter(val view: BowlFeedView) : BasePresenter(view) {
    private var aboutResponse: BowlAboutResponse? = null
    /**
     * Cleared after the first successful load, so later loadBowlAbout calls return early; only a
     * BOWL_LEADER_SETTINGS_CHANGED event sets it back to true.
     */
    private var loadEnabled = true
    private var subscription: Disposable? = null

    val companyClickListener = object : (BowlCompany) -> Unit {
        override fun invoke(bowlCompany: BowlCompany) {
            // A company without an aliasId is ignored, and no loading indicator is shown.
            bowlCompany.aliasId?.let { loadCompany(it) }
        }
    }

    override fun onStart2() {
    }

    private fun loadCompany(companyId: String) {
        view.showLoading(true)
        buildRequest<Company> {
            submit(getFishbowlAPI().getCompanyProfile(companyId))
            onNext { company ->
                view.showLoading(false)
                Navigator.getInstance().openCompanyScreen(company)
            }
            onError { _, _ -> view.showLoading(false) }
        }
    }

    private fun showBowlAbout(response: BowlAboutResponse?, bowl: BackendBowl?) {
        // The response is cached even when the view is no longer added, so a later BOWL_CHANGED
        // event can render it without fetching again.
        aboutResponse = response

        if (response == null || !view.isScreenAdded()) {
            return
        }

        view.showBowlDetails(bowl)
        view.appendBowlMembers(response.bowlCouncils, bowl)

        val leaders = ArrayList<User>()
        for (user in response.bowlLeaders) {
            // the current user is left out when private admin or without id, unless the bowl is joined
            val hiddenCurrentUser = user.isCurrentUser && (user.isPrivateAdmin || user.userId.isNullOrEmpty()) && bowl != null && !isJoined(bowl)
            if (!hiddenCurrentUser) {
                leaders.add(user)
            }
        }
        view.showBowlFeed(splitLeaders(leaders), bowl)

        val currentUser = getCurrentUser()
        // Networking members are shown only to joined users who are not read-only, unverified or
        // students.
        if (bowl != null && isJoined(bowl) && currentUser != null && !isReadOnlyUser(currentUser) && !currentUser.isCompanyUnverified && !currentUser.isStudent) {
            view.showBowlMembers(response.networkingMembers, bowl)
        }

        val type: User.FeedType = bowl?.type ?: User.FeedType.Bowl

        // Company users and students see popular titles and companies; everyone else sees the
        // teacher representation lists.
        if(currentUser?.companySubType==CompanySubType.COMPANY || (currentUser!=null && currentUser.isStudent)){
            view.showCompanyBowls(response.popularTitles,type)
            view.showCompanyFeed(response.popularCompanies, type)
        }else {
            view.showCompanyBowls(response.teacherRolesRepresentation, type)
            view.showCompanyFeed(response.teachersRepresentation, type)
        }
    }

    fun loadBowlAbout(bowl: BackendBowl?) {
        val bowlId = bowl?.id
        if (bowlId.isNullOrEmpty() || !loadEnabled) {
            return
        }

        view.showLoading(true)
        buildRequest<BowlAboutResponse> {
            submit(getFishbowlAPI().getBowlAbout(bowl?.id))
            onNext { response ->
                prepareLeaders(response, bowl)
                loadEnabled = false
                showBowlAbout(response, bowl)
                hideLoadingDelayed()
            }
            onError { _, _ -> hideLoadingDelayed() }
        }
    }

    private fun prepareLeaders(response: BowlAboutResponse?, bowl: BackendBowl?) {
        val currentUser = response?.bowlLeaders?.find { it.isCurrentUser }

        // Sorting on !isCurrentUser puts the current user first, because false orders before true;
        // the sort is stable, so the other leaders keep their order.
        if (response != null && response.bowlLeaders?.size ?: 0 > 1) {
            response.bowlLeaders?.sortWith(compareBy { !it.isCurrentUser })
        }

        // The placeholder is added only for a non-owner who is not already a leader, and it goes
        // at the end of the list.
        if (bowl != null && !bowl.isOwner && currentUser == null && response != null) {
            response.bowlLeaders?.add(User()) // add empty placeholder
        }
    }

    private fun splitLeaders(leaders: ArrayList<User>): Pair<ArrayList<*>, ArrayList<*>> {
        // up to five leaders are shown without a "see others" entry
        if (leaders.size <= 5) {
            return Pair(leaders, ArrayList<User>())
        }

        // Example with 8 plain leaders: the chunk is [l0, l1, message, l7], and the message counts
        // 8 - 3 = 5 others (l2 to l6).
        val leaderChunk = ArrayList<Any>()
        leaderChunk.add(leaders[0])
        leaderChunk.add(leaders[1])

        var viewPosition = 2
        var otherLeadersPosition = 3
        // When the first leader is the current private admin, a third leader is shown, so 8
        // leaders give 8 - 4 = 4 others.
        if (leaders[0].isCurrentUser && leaders[0].isPrivateAdmin) {
            leaderChunk.add(leaders[2])
            viewPosition = 3
            otherLeadersPosition = 4
        }
        // A last leader who is the current user or a private admin is not appended, so it is
        // counted among the others.
        if (leaders.last().isCurrentUser || leaders.last().isPrivateAdmin) {
            // For example, with 8 leaders the chunk becomes [l0, l1, message] with 8 - 2 = 6
            // others.
            otherLeadersPosition--
        } else {
            leaderChunk.add(leaders.last())
        }
        val message = view.context?.getString(R.string.see_n_others, leaders.size - otherLeadersPosition) ?: ""
        // The message is inserted after the leading leaders and before the appended last leader.
        leaderChunk.add(viewPosition, message)

        // The second value is always the full filtered list.
        return Pair(leaderChunk, leaders)
    }

    private fun hideLoadingDelayed() {
        // This runs on both success and error and shows the empty state a second later.
        TickTimer({
            view.showEmptyState()
            view.showLoading(false)
        }, 1000).start()
    }

    override fun start2() {
        super.start2()
        observeEvents()
    }

    override fun destroy() {
        subscription?.dispose()
        super.destroy()
    }

    private fun observeEvents() {
        subscription = EventBus.get().observe()
                .filter { it.type == EventType.BOWL_CHANGED || it.type == EventType.BOWL_LEADER_SETTINGS_CHANGED }
                .subscribe({
                    val bowl = it.data
                    // Events whose data is not a BackendBowl are ignored.
                    if (bowl is BackendBowl) {
                        if (it.type == EventType.BOWL_LEADER_SETTINGS_CHANGED) {
                            loadEnabled = true
                        } else {
                            // This renders the cached response with the updated bowl; if nothing
                            // was cached, showBowlAbout returns early.
                            showBowlAbout(aboutResponse, bowl)
                        }
                    }
                }) { Logger.d(it) }
    }
}
