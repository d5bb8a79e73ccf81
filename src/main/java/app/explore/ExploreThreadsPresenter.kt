/*
 * Loads the explore threads tab's posts and reports which of them the user has seen. With a
 * non-empty query it pages search results by a server-given key; otherwise it pages top posts by
 * page number under the chosen sort, and results go to the listener's event view. Seen post ids
 * are cached in Prefs one by one and sent as batched impression events on a 30-second timer, on
 * app close, 500 ms after resuming, and on leave, destroy and refresh. Each flush sends
 * seenPostIds minus pendingImpressionIds and then adds them to pendingImpressionIds, and a page-0
 * load clears both sets.
 */
package app.explore

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.api.ApiProvider.getFishbowlAPI
import app.bowl.ui.FeedItemViewHolder
import app.events.EventBus
import app.events.EventType
import app.dialogs.TopFilterDialog
import app.fragments.FeedSort
import app.navigation.Navigator
import app.postfeed.PostItemPresenter
import app.dravetra.RetryableRequest
import app.dravetra.buildRequest
import app.prefs.Prefs
import app.tracking.events.ImpressionEvent
import app.tracking.events.ScreenEvent
import app.types.SearchTab
import app.ui.base.SearchScreen
import app.ui.callback.ActiveStateView
import app.util.getThemeColor
import app.util.isJoinedById
import app.util.showInCurrentActivity
import app.util.toLowerEnglish
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.ItemType
import com.vallevia.fishbowl.model.MyPostsResponse
import com.vallevia.fishbowl.model.PostModel
import com.vallevia.fishbowl.model.ViewHolderModel
import com.vallevia.fishbowl.model.SearchBody
import com.vallevia.fishbowl.model.TitleModel
import com.vallevia.fishbowl.model.TopPostsModel
import com.vallevia.fishbowl.model.defmodels.CachedExploreImpression
import com.vallevia.fishbowl.model.defmodels.CachedExploreImpressions
import com.vallevia.fishbowl.tracking.analytics.AnalyticsEvent
import com.vallevia.fishbowl.tracking.analytics.AnalyticsProperty
import com.vallevia.fishbowl.tracking.analytics.SessionEventTrigger
import feed.FeedAdapter
import feed.FeedHelper
import java.util.Locale
import java.util.concurrent.TimeUnit
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

/**
 * Prefs key holding the cached impression list; recordImpression appends to it and
 * flushImpressions deletes it after sending.
 */
private const val EXPLORE_IMPRESSIONS_KEY = "cached_explore_impressions"
private const val IMPRESSION_FLUSH_INTERVAL_SECONDS = 30L

/**
 * Presenter for explore threads tab. Handles loading, pagination, and analytics.
 */
class ExploreThreadsPresenter(
  private val view: ActiveStateView,
  private val listener: PostItemPresenter?
) : SearchScreen(view, listener), FeedAdapter.FeedListener, FeedItemViewHolder.BowlClickListener {

  /**
   * Set from the latest response; while true, onLoadMore requests no further pages.
   */
  private var noResults: Boolean = false
  /**
   * Cursor from the last search response; null makes the next search start at the first page.
   */
  private var paginationKey: String? = null
  private var query: String? = null
  private var filter: FeedSort = FeedSort.TOP
  private var timerDisposable: Disposable? = null
  private var refreshChannel: RetryableRequest<Boolean>? = null
  private val compositeDisposable = CompositeDisposable()
  /**
   * Holds ids already sent by flushImpressions, so later flushes skip them.
   */
  private val pendingImpressionIds = hashSetOf<String>()
  private val seenPostIds = hashSetOf<String>()

  private val source = "threads"

  /**
   * The interval's initial delay is 0, so the first tick flushes at once, which does nothing until
   * a post is seen.
   */
  init {
    startTimer()
    subscribeAppClose()
  }

  override fun onRefresh() {
    FeedHelper.attachListener(this)
  }

  override fun onBowlClicked(bowlId: String) {
    val isGuest = !bowlId.isJoinedById()
    Navigator.getInstance().openScreenWithFlags(bowlId, false, isGuest, intArrayOf(Intent.FLAG_ACTIVITY_SINGLE_TOP), false)
  }

  /**
   * Passing a null query makes loadThreads store "" and fetch top posts, so picking a sort leaves
   * any search and reloads from page 0.
   */
  val filterDialogAction: () -> Unit = {
    val args = Bundle()
    args.putSerializable("com.vallevia.fishbowl.ui.dialogs.current_filter", filter)
    val dialog = TopFilterDialog.newInstance(args)
    dialog.onFilterSelected = { closeable, sort ->
      closeable.onBackPressed()
      loadThreads(null, sort, 0)
    }
    dialog.showInCurrentActivity()
  }

  fun getPaginationKey(): String? = paginationKey

  fun getQuery(): String? = query

  fun getView(): ActiveStateView = view

  /**
   * Page 0 clears the cursor and both id sets, so later impressions count afresh. Searches ignore
   * the page number and follow paginationKey; for example, onLoadMore(2) after a search page that
   * returned a null key sends no request.
   */
  fun loadThreads(query: String? = this.query, filter: FeedSort = this.filter, page: Int = 0, limit: Int = 20) {
    this.query = query ?: ""
    this.filter = filter
    if (page == 0) {
      paginationKey = null
      seenPostIds.clear()
      pendingImpressionIds.clear()
      listener?.eventView?.refresh2()
    }

    if (!query.isNullOrEmpty()) {
      if (page == 0 || (page > 0 && paginationKey != null)) {
        searchPosts(query)
      }
    } else {
      fetchTopPosts(filter, page, limit)
    }
  }

  /**
   * Without a context the header keeps TitleModel's defaults.
   */
  private fun buildSortHeader(): TitleModel = TitleModel().apply {
    view.getContext()?.let {
      title = it.getString(R.string.sort_by)
      titleColor = it.getThemeColor(R.attr.grayText)
      background = ContextCompat.getDrawable(it, R.drawable.header_indicator_background)
      imageResLeftId = R.drawable.ic_threads_sort
      marginTop = 30
      width = ViewGroup.LayoutParams.WRAP_CONTENT
      mainGravity = Gravity.CENTER
      imageResRightId = R.drawable.ic_threads_arrow_purple
      imageResRightTint = it.getThemeColor(R.attr.secondary)
      textSize = 12F
    }
  }

  /**
   * The sort name is lowercased with Locale.ENGLISH so device locales with other casing rules
   * cannot change it. Only page 0 gets the sort header above its posts.
   */
  private fun fetchTopPosts(type: FeedSort, page: Int, limit: Int) {
    buildRequest<TopPostsModel> {
      val call = getFishbowlAPI().getConsolidatedPosts(page, limit, type.value.lowercase(Locale.ENGLISH), null)
      submit(call)
      onNext = {
        dispatchPosts(it.posts, if (page == 0) buildSortHeader() else null)
        noResults = it.posts.isNullOrEmpty()
        view.setOpen(page == 0 && noResults)
        view.setActive(false)
      }
      // Any failure shows the empty state, even on later pages.
      onError = { _, _ ->
        view.setOpen(true)
        view.setActive(false)
      }
    }
  }

  // Seen posts whose impressions have not been reported yet
  private fun getAllSeenIds(): Set<String> = seenPostIds subtract pendingImpressionIds

  /**
   * Results arriving after the screen is gone are dropped.
   */
  private fun dispatchPosts(postItems: ArrayList<PostModel>?, header: TitleModel?) {
    if (!view.isScreenAdded()) return

    val items = arrayListOf<ViewHolderModel>()
    header?.let { items.add(it) }
    postItems?.let { items.addAll(it) }

    listener?.eventView?.showPosts(items)
  }

  private fun searchPosts(query: String) {
    // Read before the request, because onNext overwrites paginationKey with the next cursor.
    val firstPage = paginationKey == null
    buildRequest<MyPostsResponse> {
      val call = getFishbowlAPI().searchPosts(query, paginationKey)
      submit(call)
      onNext = {
        setPaginationKey(it.paginationKey)
        dispatchPosts(it.posts, null)
        noResults = it.posts.isNullOrEmpty()
        // The empty state shows only when the first search page is empty.
        view.setOpen(firstPage && noResults)
        view.setActive(false)
      }
      onError = { _, _ ->
        view.setOpen(true)
        view.setActive(false)
      }
    }
  }

  private fun subscribeAppClose() {
    // On app close any delayed resume flush is cancelled and impressions are flushed straight
    // away.
    EventBus.getInstance().events().filter { it.type == EventType.INTERRUPT_IMPRESSION_APP_CLOSE }.subscribe({
        refreshChannel?.dispose()
        flushImpressions(SessionEventTrigger.APP_CLOSE)
      }, {
        Timber.e(it)
      }).addTo(compositeDisposable)
  }

  /**
   * The previous timer is disposed first, so only one interval runs.
   */
  private fun startTimer() {
    timerDisposable?.dispose()
    timerDisposable = Observable.interval(0L, IMPRESSION_FLUSH_INTERVAL_SECONDS, TimeUnit.SECONDS)
      .subscribeOn(Schedulers.newThread())
      .observeOn(AndroidSchedulers.mainThread())
      .unsubscribeOn(Schedulers.io())
      .subscribe { flushImpressions(SessionEventTrigger.TIMER) }
  }

  /**
   * Disposing the previous request means repeated resumes within 500 ms lead to a single flush.
   */
  private fun startRefresh() {
    refreshChannel?.dispose()
    refreshChannel = buildRequest {
      val call = Observable.just(true).delay(500, TimeUnit.MILLISECONDS)
      submit(call)
      onNext = { flushImpressions(SessionEventTrigger.SCREEN_CHANGE) }
    }
  }

  /**
   * Appends to the cached list, or starts a one-item list when nothing is cached yet.
   */
  private fun recordImpression(postId: String) {
    val cached = Prefs.getObject(EXPLORE_IMPRESSIONS_KEY, CachedExploreImpressions::class.java)
    val impression = CachedExploreImpression(ItemType.POST_WITH_COMMENTS, postId, source, query ?: "", AnalyticsEvent.EXPLORE_SCREEN)
    Prefs.putObject(
      EXPLORE_IMPRESSIONS_KEY,
      cached?.copy(impressions = cached.impressions + impression) ?: CachedExploreImpressions(listOf(impression))
    )
  }

  /**
   * Example: seen {a, b, c} and pending {a} sends b and c, leaving pending {a, b, c}; the next
   * flush sends nothing until a new post is seen.
   */
  private fun flushImpressions(trigger: SessionEventTrigger) {
    val postIds = getAllSeenIds()
    if (postIds.isEmpty()) return

    ImpressionEvent
      .createForTab(
        ItemType.POST_WITH_COMMENTS,
        postIds.toList(),
        trigger,
        AnalyticsEvent.EXPLORE_SCREEN.name.toLowerEnglish(),
        source,
        query ?: ""
      )
      .send()

    pendingImpressionIds.addAll(postIds)
    Prefs.remove(EXPLORE_IMPRESSIONS_KEY)
  }

  /**
   * Flushes before disposing, so the final impressions go out while the presenter can still send
   * them.
   */
  override fun destroy() {
    super.destroy()
    flushImpressions(SessionEventTrigger.SCREEN_CHANGE)
    compositeDisposable.dispose()
    refreshChannel?.dispose()
    timerDisposable?.dispose()
  }

  override fun onLoadMore(page: Int) {
    if (!noResults) loadThreads(page = page)
  }

  fun setPaginationKey(key: String?) {
    paginationKey = key
  }

  /**
   * Reloads from page 0 only when the query differs from the stored one.
   */
  override fun onQueryChanged(query: String?) {
    if (query != this.query) loadThreads(query, filter)
  }

  /**
   * Reports a screen view carrying the current sort, the threads tab and the query.
   */
  override fun refreshResults() {
    val analytics = ScreenEvent.withPreviousScreen(AnalyticsEvent.EXPLORE_SCREEN)
    analytics.properties()
      .putString(AnalyticsProperty.SORT_TYPE, filter.value.lowercase(Locale.ENGLISH))
      .putString(AnalyticsProperty.SELECTED_TAB, SearchTab.THREADS.name.lowercase(Locale.ENGLISH))
      .putString(AnalyticsProperty.QUERY, query)
    analytics.send()
  }

  /**
   * The timer stays stopped until onPostSeen sees a post and restarts it.
   */
  fun onLeaveScreen() {
    enabled = false
    timerDisposable?.dispose()
    flushImpressions(SessionEventTrigger.SCREEN_CHANGE)
  }

  /**
   * HashSet.add returns false for a repeat, so each post is cached once per page-0 load.
   */
  fun onPostSeen(postId: String) {
    if (seenPostIds.add(postId)) {
      recordImpression(postId)
    }
    if (timerDisposable?.isDisposed == true) startTimer()
  }

  /**
   * The timer is stopped here; a flush follows after 500 ms, and the timer restarts once a post is
   * seen.
   */
  fun onResumeScreen() {
    enabled = true
    timerDisposable?.dispose()
    startRefresh()
  }

  override fun onStart2() {}

  /** The tab opens with the query typed so far and the chosen sort. */
  fun startSearch(query: String?, filter: FeedSort) = loadThreads(query, filter)

  /**
   * Flushes first, because loadThreads at page 0 clears the seen ids.
   */
  fun refresh() {
    flushImpressions(SessionEventTrigger.REFRESH)
    paginationKey = null
    loadThreads()
  }
}
