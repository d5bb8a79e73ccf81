/*
 * Collects the ids of posts seen on the explore screen and sends them in batches as impression
 * analytics events. recordImpression adds each new id to impressedPostIds and appends it to a list
 * cached in Prefs. trackImpressions sends the ids not yet in pendingPostIds, moves them into that
 * set and clears the cache. Sends are triggered by a 30-second timer started at construction, by
 * an app-close bus event, by a delayed request after pause, and by screen change, refresh and
 * destroy. reloadWithQuery resets both id sets and the page token when a search starts again from
 * page zero, then hands off to the subclass's loadPage.
 */
package app.explore

import android.content.Intent
import app.dravetra.RetryableRequest
import app.dravetra.buildRequest
import app.events.EventBus
import app.navigation.Navigator
import app.postfeed.PostItemPresenter
import io.reactivex.schedulers.Schedulers
import app.prefs.Prefs
import app.tracking.events.ImpressionEvent
import app.tracking.events.ScreenEvent
import app.types.SearchTab
import app.ui.base.SearchScreen
import app.ui.callback.EditableView
import app.util.isJoinedById
import app.util.toLowerEnglish
import com.vallevia.fishbowl.model.ItemType
import com.vallevia.fishbowl.model.TitleModel
import com.vallevia.fishbowl.model.ViewHolderModel
import com.vallevia.fishbowl.model.defmodels.CachedExploreImpression
import com.vallevia.fishbowl.model.defmodels.CachedExploreImpressions
import com.vallevia.fishbowl.tracking.analytics.AnalyticsEvent
import com.vallevia.fishbowl.tracking.analytics.AnalyticsProperty
import com.vallevia.fishbowl.tracking.analytics.SessionEventTrigger
import feed.FeedAdapter.FeedListener
import feed.FeedHelper
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import app.bowl.ui.FeedItemViewHolder.BowlClickListener
import app.bowl.ui.FeedItemViewHolder.ItemActionListener
import app.bowl.ui.FeedItemViewHolder.ReplyTextListener
import java.util.Locale
import java.util.concurrent.TimeUnit

abstract class ExploreImpressionPresenter(val view: EditableView, private val host: PostItemPresenter?) : SearchScreen(view, host), FeedListener, BowlClickListener, ItemActionListener, ReplyTextListener {
    var query: String? = null
        private set

    abstract val sourceId: String
    var pageToken: String? = null
    protected var suspended = false

    private var timerSubscription: Disposable? = null
    private var receiver: RetryableRequest<Boolean>? = null

    /**
     * Post ids that have had an impression recorded by the user
     */
    private val impressedPostIds = HashSet<String>()

    /**
     * Post ids that have already been sent
     */
    private val pendingPostIds = HashSet<String>()

    /**
     * Holds only the app-event subscription and is disposed in destroy.
     */
    private val disposables = CompositeDisposable()

    /**
     * The timer's first tick fires at once, but with no recorded ids trackImpressions returns
     * without sending.
     */
    init {
        startTimer()
        subscribeToAppEvents()
    }

    abstract fun loadPage(query: String?)

    private fun trackImpressions(trigger: SessionEventTrigger) {
        // subtract builds a new set, so adding these ids to pendingPostIds below does not change
        // allPosts. The empty check stops empty events from being sent.
        val allPosts = getPendingPostIds()
        if (allPosts.isEmpty()) {
            return
        }

        ImpressionEvent.createForTab(ItemType.POST_WITH_COMMENTS, allPosts.toList(), trigger,
                AnalyticsEvent.EXPLORE_SCREEN.name.toLowerEnglish(), sourceId, query
                        ?: "").send()
        // The sent ids are marked so that later ticks skip them. The whole cache is then dropped
        // because every cached entry came from an id that has now been sent.
        pendingPostIds.addAll(allPosts)
        Prefs.remove("cached_explore_impressions")
    }

    /**
     * Reads the stored list, appends one entry with the current sourceId and query ("" if null),
     * and writes it back. For example, a cache holding [a] becomes [a, b] when b is recorded.
     */
    private fun cacheImpression(id: String) {
        val cachedImpressions: CachedExploreImpressions? = Prefs.getObject(
                "cached_explore_impressions", CachedExploreImpressions::class.java)

        val newImpression = CachedExploreImpression(ItemType.POST_WITH_COMMENTS, id, sourceId, query
                ?: "", AnalyticsEvent.EXPLORE_SCREEN)
        val newImpressions = if (cachedImpressions == null) {
            CachedExploreImpressions(listOf(newImpression))
        } else {
            cachedImpressions.copy(impressions = cachedImpressions.impressions + newImpression)
        }
        Prefs.putObject("cached_explore_impressions", newImpressions)
    }

    /**
     * Each send draws on the recorded ids not yet sent, so an id goes out once per search until
     * reloadWithQuery with skip 0 clears both sets.
     */
    private fun getPendingPostIds() = impressedPostIds subtract pendingPostIds

    // Sends the collected impressions every 30 seconds
    private fun startTimer() {
        // Disposing the old interval first keeps only one timer running.
        timerSubscription?.dispose()
        timerSubscription = Observable.interval(0, 30, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.computation())
                .subscribe { trackImpressions(SessionEventTrigger.TIMER) }
    }


    /**
     * Sends after a 500 ms delay with the SCREEN_CHANGE trigger. Disposing any earlier request
     * means that repeated pauses yield one delayed send.
     */
    private fun startReceiver() {
        receiver?.dispose()
        receiver = buildRequest<Boolean> {
            submit(Observable.just(true).delay(500, TimeUnit.MILLISECONDS))
            onNext = {
                trackImpressions(SessionEventTrigger.SCREEN_CHANGE)
            }
        }
    }

    private fun subscribeToAppEvents() {
        EventBus.getInstance().observe()
                .filter(AppCloseFilter)
                .subscribe({
                    // Cancels a pending delayed send, so only this APP_CLOSE send goes out.
                    receiver?.dispose()
                    trackImpressions(SessionEventTrigger.APP_CLOSE)
                }, ErrorLogFunction).addTo(disposables)
    }

    /**
     * skip is the page number. Page 0 starts a fresh search. Note that loadPage gets the argument
     * as passed, which may be null, while the field stores "" instead.
     */
    fun reloadWithQuery(query: String? = this.query, skip: Int = 0) {
        this.query = query ?: ""
        if (skip == 0) {
            pageToken = null
            impressedPostIds.clear()
            pendingPostIds.clear()
            host?.eventView?.refresh2()
        }
        // A later page loads only while a next-page token exists. For example, skip 2 with
        // pageToken null loads nothing.
        if (skip == 0 || skip > 0 && pageToken != null) {
            loadPage(query)
        }
    }

    protected fun showItems(feedItems: ArrayList<ViewHolderModel>?, postsFeedTitle: TitleModel? = null) {
        // Nothing is built unless the view is added. The optional title is placed ahead of the
        // feed items.
        if (view.isScreenAdded()) {
            val postItems = ArrayList<ViewHolderModel>()
            if (postsFeedTitle != null) {
                postItems.add(postsFeedTitle)
            }
            feedItems?.let {
                postItems.addAll(it)
            }
            host?.eventView?.showPosts(postItems)
        }
    }

    fun onAttach() {
        FeedHelper.attachListener(this)
    }

    override fun onBowlClicked(bowlId: String) {
        Navigator.getInstance().openScreenWithFlags(bowlId, false, !isJoinedById(bowlId), intArrayOf(Intent.FLAG_ACTIVITY_SINGLE_TOP), false)
    }

    override fun onStart2() {
    }

    override fun onLoadMore(pageNumber: Int) {
        // While suspended, scroll paging is ignored.
        if (!suspended) {
            reloadWithQuery(query, pageNumber)
        }
    }

    override fun onQueryChanged(query: String?) {
        // The stored query is never null, so a null argument against a stored "" counts as a
        // change and reloads page 0.
        if (query != this.query) {
            reloadWithQuery(query, 0)
        }
    }

    override fun refreshResults() {
        // Sends an explore screen event tagged with the BOWLS tab and the current query.
        ScreenEvent.forScreen(AnalyticsEvent.EXPLORE_SCREEN).apply {
            builder()
                    .putString(AnalyticsProperty.SELECTED_TAB, SearchTab.BOWLS.name.toLowerCase(Locale.ENGLISH))
                    .putString(AnalyticsProperty.QUERY, query)
        }.send()
    }

    fun recordImpression(postId: String) {
        // add returns false for a duplicate, so each id is cached once per search. The timer
        // restarts here if a pause or screen change disposed it.
        if (impressedPostIds.add(postId)) {
            cacheImpression(postId)
        }

        if (timerSubscription?.isDisposed == true) {
            startTimer()
        }
    }

    fun onPause2() {
        // Unlike onScreenChanged, this defers the send by 500 ms through the receiver.
        enabled = false
        timerSubscription?.dispose()
        startReceiver()
    }

    fun onScreenChanged() {
        enabled = false
        timerSubscription?.dispose()
        trackImpressions(SessionEventTrigger.SCREEN_CHANGE)
    }

    fun refresh() {
        // Sends before reloadWithQuery clears both id sets, which would otherwise drop unsent ids.
        trackImpressions(SessionEventTrigger.REFRESH)
        pageToken = null
        reloadWithQuery()
    }

    override fun destroy() {
        super.destroy()
        // Flushes unsent ids before the subscriptions and the timer are disposed.
        trackImpressions(SessionEventTrigger.SCREEN_CHANGE)
        disposables.dispose()
        receiver?.dispose()
        timerSubscription?.dispose()

    }

}
