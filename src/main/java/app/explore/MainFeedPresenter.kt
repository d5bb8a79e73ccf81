/*
 * Presents the main feed header and compose entry points. On construction it flushes impressions
 * cached in Prefs to analytics and the job-impression API. updateHeaderText, onComposeClicked and
 * onBowlSelected use the user captured at construction to pick header text and gate posting, with
 * hasJoinedBowls deciding the student cases. initDisposables subscribes to three EventBus event
 * types that drive the view, and destroy disposes those subscriptions before calling super.
 */
package app.explore

import app.api.ApiProvider
import app.dravetra.buildRequest as receive
import app.dravetra.buildRequest
import app.dialogs.RulesDialog
import app.navigation.Navigator
import app.postfeed.BasePresenter
import app.tracking.events.ComposeEvent
import app.tracking.events.ImpressionEvent
import app.ui.callback.SettingsToggleView
import app.util.getCurrentUser
import app.util.getColorWithContext
import app.util.isReadOnlyUser
import app.util.partitionSubscriptionIds
import app.util.showInCurrentActivity
import app.util.toLowerEnglish
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.ItemType
import com.vallevia.fishbowl.model.JobImpressionBackendBody
import com.vallevia.fishbowl.model.JobImpressionBody
import com.vallevia.fishbowl.model.RecyclerViewScrollDirectionModel
import com.vallevia.fishbowl.model.UserBowlListModel
import com.vallevia.fishbowl.model.defmodels.CachedExploreImpressions
import com.vallevia.fishbowl.model.network.MessageBody
import com.vallevia.fishbowl.model.toBackendBody
import com.vallevia.fishbowl.tracking.analytics.AnalyticsEvent
import com.vallevia.fishbowl.tracking.analytics.AnalyticsManager
import com.vallevia.fishbowl.tracking.analytics.AnalyticsProperty
import com.vallevia.fishbowl.tracking.analytics.SessionEventTrigger
import retrofit2.Response
import app.events.EventBus
import app.events.EventType
import io.reactivex.disposables.Disposable
import app.prefs.Prefs
import session.UserSessionManager

class MainFeedPresenter(val view : SettingsToggleView) : BasePresenter() {

    private val user = getCurrentUser()
    var scrollPosition = 0
    private var feedsFetchedDisposable : Disposable? = null
    private var collapseDisposable : Disposable? = null
    private var scrollDisposable : Disposable? = null
    private var pendingDisposable : Disposable? = null

    init {
        // Job impressions cached under this key are replayed once. The key is removed afterwards
        // whether or not an object was found, so a later presenter does not resend them.
        Prefs.getObject("cached_jobs_impressions", JobImpressionBody::class.java)?.run {
            trackCachedJobImpressions(this)
        }
        Prefs.remove("cached_jobs_impressions")
        trackCachedExploreImpressions()
    }

    override fun onStart2() {
    }

    fun updateHeaderText() {

        // A null user is neither read-only nor a student, so it falls through to the non-student
        // branch and its draft check.
        val readOnly = user != null && user.isReadOnlyUser()
        var textResId = when {
            readOnly -> {
                R.string.you_have_view_only_access
            }
            else -> {
                // For students the header depends on bowl membership, and the view is adjusted as
                // a side effect: notifications are enabled only when no bowls are joined, and a
                // grey shade is chosen by membership.
                val isStudent = user != null && user.isStudent
                if (isStudent) {
                    val bowlsJoined = hasJoinedBowls()
                    view.setNotificationsEnabled(!bowlsJoined)
                    view.getContext()?.let { view.setRetryCount(getColorWithContext(if (bowlsJoined) R.color.grey12 else R.color.grey4, it)) }
                    if (bowlsJoined) R.string.what_s_on_your_mind else R.string.ask_question_when_qas_are_live
                } else {
                    // A non-null object stored under this key selects the draft text. Otherwise
                    // the generic prompt is used.
                    val crowd = Prefs.getObject("com.vallevia.fishbowl.utility.crowd_key", MessageBody::class.java)
                    if (crowd != null) R.string.post_message_in_draft else R.string.what_s_on_your_mind
                }
            }
        }

        // Without a context the resolved string is never shown, so the view keeps its previous
        // header text.
        view.getContext()?.run {
            view.showErrorMessage(getString(textResId))
        }
    }

    private fun showRulesOrPost() {
        // The rules dialog is shown when the flag is false or when there is no current user. Only
        // a confirmed true flag goes straight to the compose screen and sends the compose event.
        if (getCurrentUser()?.isRulesPopUpShown != true) {
            showInCurrentActivity(RulesDialog())
        } else {
            Navigator.getInstance().openSignScreen(null, 0, null)
            ComposeEvent().addItemType("post").send()
        }
    }

    fun onComposeClicked() {
        // Students may post only after joining a bowl, and their read-only flag is not consulted.
        // Non-students need a non-null, non-read-only user. Every other case does nothing.
        if (user != null && user.isStudent) {
            if (hasJoinedBowls()) {
                showRulesOrPost()
            }
        } else if (user != null && !user.isReadOnlyUser()) {
            showRulesOrPost()
        }
    }

    private fun openBowl(bowlId: String) {
        val bowl = UserSessionManager.getInstance().findLoadedBowlById(bowlId)
        // The fallback to the generic compose path runs when the lookup yields null. The same
        // rules-flag gate applies, but the dialog carries the bowl so it can be opened after
        // acceptance.
        bowl?.run {
            if (getCurrentUser()?.isRulesPopUpShown != true) {
                val rulesDialog = RulesDialog()
                rulesDialog.bowl = this
                showInCurrentActivity(rulesDialog)
            } else {
                Navigator.getInstance().openBowlScreen(this, 0)
                ComposeEvent().addItemType("post").send()
            }
        } ?: showRulesOrPost()
    }

    fun onBowlSelected(bowlId: String) {
        if (user != null && user.isStudent) {
            if (hasJoinedBowls()) {
                openBowl(bowlId)
            }
        } else if (user != null && !user.isReadOnlyUser()) {
            openBowl(bowlId)
        }
    }

    private fun subscribeToCollapseEvents() {
        collapseDisposable = EventBus.getInstance().events()
                .filter { it.type == EventType.COLLAPSE_SWITCH_JOBS_HEADER }
                .subscribe {
                    it.data.let { data ->
                        if (data is Boolean) {
                            view.setLoadingVisible(data)
                        }
                    }
                }
    }

    private fun subscribeToScrollEvents() {
        scrollDisposable = EventBus.getInstance().events()
                .filter { it.type == EventType.FEED_FRAGMENT_SCROLLING }
                .subscribe {
                    it.data.let { data ->
                        if (data is RecyclerViewScrollDirectionModel) {
                            // The last reported visible item position is kept in the public
                            // scrollPosition. The view flag is true only when the reported
                            // direction is exactly "top".
                            scrollPosition = data.visibleItemPos
                            view.setDarkModeEnabled(data.direction == "top")
                        }
                    }
                }
    }

    private fun subscribeToFeedsFetched() {
        feedsFetchedDisposable = EventBus.getInstance().events()
                .filter { it.type == EventType.FEEDS_FETCHED }
                .subscribe {
                    // Events whose payload is not a UserBowlListModel are ignored, so the header
                    // is recomputed only for bowl list payloads.
                    if (it.data is UserBowlListModel) {
                        updateHeaderText()
                    }
                }
    }

    private fun trackCachedExploreImpressions() {
        Prefs.getObject("cached_explore_impressions", CachedExploreImpressions::class.java)?.run {
            // Each cached impression becomes its own tab event triggered by APP_CLOSE. The key is
            // removed only when a cached object existed.
            this.impressions.forEach {
                ImpressionEvent.createForTab(it.itemType, listOf(it.objectId), SessionEventTrigger.APP_CLOSE, it.screen.name.toLowerEnglish(), it.selectedTab, it.query).send()
            }
            Prefs.remove("cached_explore_impressions")
        }
    }

    private fun trackCachedJobImpressions(impOb: JobImpressionBody) {
        val (searchId, jobIds) = impOb.toBackendBody()
        // Job impressions are sent to the backend in batches of five
        jobIds.chunked(5).forEach { chunk ->
            receive<Response<Void>> {
                val observable = ApiProvider.getFishbowlAPI().trackJobImpressions(JobImpressionBackendBody(searchId, chunk))
                submit(observable)
            }
        }
        // The analytics event uses the raw jobIds rather than the backend body. It sends one event
        // for all ids, and only when that list is non-null and non-empty.
        impOb.jobIds?.run {
            if (isNotEmpty()) {
                val event = ImpressionEvent.createForScreen(ItemType.JOB, impOb.jobIds
                        ?: emptyList(), SessionEventTrigger.APP_CLOSE, AnalyticsEvent.JOBS_FEED.name.toLowerEnglish())
                event.builder().putString(AnalyticsProperty.KEYWORD_QUERY, impOb.searchQuery)
                        .putString(AnalyticsProperty.LOCATION_QUERY, impOb.locationName)
                event.send()
            }
        }
    }

    private fun hasJoinedBowls(): Boolean {
        // Every membership check also records the membership property on the analytics event
        // properties, so each header refresh or compose click updates it.
        AnalyticsManager.getInstance()
                .eventProperties
                .trackBowlMemberships(getCurrentUser()?.isStudent ?: false)
        // Returns true only when the partitioned joined-bowl ids are non-null and non-empty.
        return !partitionSubscriptionIds(UserSessionManager.getInstance().bowls).joinedBowlsIds.isNullOrEmpty()
    }

    override fun initDisposables() {
        super.initDisposables()
        subscribeToFeedsFetched()
        subscribeToCollapseEvents()
        subscribeToScrollEvents()
    }

    /**
     * The three event subscriptions are disposed before the base class tears down its own state.
     * Each field is null-checked in case initDisposables never ran.
     */
    override fun destroy() {
        feedsFetchedDisposable?.dispose()
        collapseDisposable?.dispose()
        scrollDisposable?.dispose()
        pendingDisposable?.dispose()
        super.destroy()
    }
}
