/*
 * Exposes, as LiveData, the part of a trending bowl list that the current user has joined or has a
 * pending join request for, and drives joining, dismissing and opening bowls from an explore
 * screen. The shown list starts empty and is filled by setTrendingBowls, which also reruns on
 * every FEEDS_FETCHED bus event so that membership changes made elsewhere show up. Adds and
 * removes go through indexOfBowl, so the shown list holds at most one entry per bowl id. Joining
 * either goes straight to joinBowl or first runs a DraveTraTask, then opens the bowl and tracks
 * the action.
 */
package app.discover.bowls

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.api.ApiProvider.getFishbowlAPI
import app.base.StatusViewModel
import app.events.BusEvent
import app.events.EventBus
import app.events.EventType
import com.vallevia.fishbowl.model.SeeAllData
import com.vallevia.fishbowl.model.network.DiscoveryDismissSuggestionBody
import com.vallevia.fishbowl.model.network.bowls.BackendBowl
import com.vallevia.fishbowl.tracking.analytics.AnalyticsEvent
import com.vallevia.fishbowl.tracking.analytics.AnalyticsProperty
import com.vallevia.fishbowl.ui.activities.see_all.SeeAllActivity
import app.dialogs.VerifyEmailDialog
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import app.navigation.Navigator
import app.dravetra.buildRequest as receive
import app.feed.DraveTraTask
import app.tracking.events.BowlEvent
import app.types.SearchTab
import app.util.canJoinCompanyBowl
import app.util.followOrJoinLabel
import app.util.getCurrentUser
import app.util.isJoinedById
import app.util.isPendingJoinRequestById
import app.util.isRequestToJoinMode
import app.util.showInCurrentActivity

class ExploreBowlsViewModel(
    private var trendingBowls: List<BackendBowl> = emptyList(),
    private val exploreTab: SearchTab = SearchTab.DISCOVER_ALL
) : StatusViewModel() {
    /**
     * Starts as an empty list rather than null, so the copy-and-edit steps in add and remove have
     * a list to work on.
     */
    private val trendingBowlsLiveData = MutableLiveData<List<BackendBowl>>(emptyList())
    val trendingLiveData: LiveData<List<BackendBowl>> = trendingBowlsLiveData
    private val disposables = CompositeDisposable()

    init {
        subscribeJoinEvents()
    }

    /**
     * Copies the current list, appends the bowl only if no entry has its id, and publishes the
     * copy as a new value so observers are notified.
     */
    private fun addTrendingBowl(bowl: BackendBowl) {
        trendingBowlsLiveData.value?.toMutableList()?.let {
            if (indexOfBowl(it, bowl) < 0) it.add(bowl)
            it
        }.also { trendingBowlsLiveData.value = it }
    }

    /**
     * Uses the same copy-and-publish pattern; if the id is absent, the list is republished
     * unchanged.
     */
    private fun removeTrendingBowl(bowl: BackendBowl) {
        trendingBowlsLiveData.value?.toMutableList()?.let {
            val index = indexOfBowl(it, bowl)
            if (index >= 0) {
                it.removeAt(index)
            }
            it
        }.also { trendingBowlsLiveData.value = it }
    }

    /**
     * Matches by id rather than equals, so a refreshed object for the same bowl counts as present.
     * For a list [id 1, id 2] and a bowl with id 2, the result is 1.
     */
    private fun indexOfBowl(list: List<BackendBowl>, bowl: BackendBowl): Int {
        list.forEachIndexed { index, item ->
            if (item.id == bowl.id) {
                return index
            }
        }
        return -1
    }

    private fun showVerifyEmailDialog(bowl: BackendBowl) {
        VerifyEmailDialog.newInstance(Bundle().apply {
            putSerializable(
                "com.vallevia.fishbowl.ui.dialogs.VerifyEmailDialog.extra_bowl_name",
                bowl.name
            )
        }).showInCurrentActivity()
    }

    /**
     * Reruns setTrendingBowls with the stored list on each FEEDS_FETCHED event, which re-checks
     * joined and pending state.
     */
    private fun subscribeJoinEvents() {
        EventBus.getInstance().events()
            .filter { it.type == EventType.FEEDS_FETCHED }
            .subscribe {
                setTrendingBowls()
            }
            .addTo(disposables)
    }

    private fun trackDraveTraOrFollow(bowl: BackendBowl) {
        // The label text for the current user decides whether the event is recorded as a join or a
        // follow.
        val property = if (followOrJoinLabel(getCurrentUser()) == "join") {
            AnalyticsProperty.BOWL_JOIN
        } else {
            AnalyticsProperty.BOWL_FOLLOW
        }
        BowlEvent.createWithScreen(property, bowl, AnalyticsEvent.BOWL_EXPLORE, exploreTab).track()
    }

    /**
     * With no argument, it reuses the stored list. Each bowl's pendingJoinRequests flag is
     * refreshed, then the bowl is added when joined or pending and removed otherwise.
     */
    fun setTrendingBowls(trendingBowls: List<BackendBowl> = this.trendingBowls) {
        if (trendingBowls != this.trendingBowls) this.trendingBowls = trendingBowls
        trendingBowls.forEach {
            it.pendingJoinRequests = isPendingJoinRequestById(it.id)
            if (isJoinedById(it.id) || isPendingJoinRequestById(it.id)) {
                addTrendingBowl(it)
            } else {
                removeTrendingBowl(it)
            }
        }
    }

    fun dismissSuggestion(bowl: BackendBowl) {
        receive {
            submit(getFishbowlAPI().dismissDiscoverySuggestion(DiscoveryDismissSuggestionBody(bowl.id, "BOWL")))
        }
        // Carries the bowl so that listeners can drop it.
        EventBus.getInstance().post(BusEvent(EventType.DISCOVERY_NOT_INTERESTED, bowl))
    }

    fun onJoinClicked(bowl: BackendBowl) {
        // In request-to-join mode, the bowl opens with the join flow only when no request is
        // pending yet; an already joined bowl just opens.
        if (bowl.isRequestToJoinMode()) {
            joinBowl(bowl, !isPendingJoinRequestById(bowl.id))
        } else if (isJoinedById(bowl.id)) {
            joinBowl(bowl, false)
        } else {
            // Set to true before the task starts; both callbacks set it back to false.
            setEnabled(true)
            DraveTraTask()
                .apply {
                    setOnError { _, _ ->
                        setEnabled(false)
                    }
                    // The bowl returned by the task, not the clicked one, is the one added, opened
                    // and tracked.
                    setOnSuccess { backendBowl ->
                        addTrendingBowl(backendBowl)
                        setEnabled(false)
                        this@ExploreBowlsViewModel.joinBowl(backendBowl)
                        trackDraveTraOrFollow(backendBowl)
                    }
                }.joinBowl(bowl.id)
        }
    }

    fun joinBowl(bowl: BackendBowl, showJoinFlow: Boolean = false) {
        // When canJoinCompanyBowl is true, the verify-email dialog is shown instead of opening the
        // bowl.
        if (canJoinCompanyBowl(getCurrentUser(), bowl)) {
            showVerifyEmailDialog(bowl)
        } else {
            Navigator.getInstance().openBowlWithDefaults(
                bowl,
                false,
                !(isJoinedById(bowl.id)),
                intArrayOf(Intent.FLAG_ACTIVITY_SINGLE_TOP),
                showJoinFlow
            )
        }
    }

    fun openSeeAll(data: SeeAllData) {
        SeeAllActivity.start(data)
    }

    override fun onCleared() {
        super.onCleared()
        // Stops the bus subscription so that events no longer reach a cleared view model.
        disposables.dispose()
    }
}
