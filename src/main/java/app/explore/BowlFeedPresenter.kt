/*
 * Runs a bowl's post feed screen. The first page zips feed metadata with the first 20 posts and
 * turns them into one list of view-holder models: prompts, a pinned widget, a sweepstakes banner,
 * a recommended block, a filter header, the posts and positioned cards. That list goes to the feed
 * listener's event view, while later pages and searches take the separate paths that reloadFeed
 * picks. Event-bus subscriptions started in initDisposables react to bowl changes, pin updates,
 * suggested questions and impression interrupts, and destroy disposes them. Seen post ids build
 * up, are mirrored into prefs and are flushed as impression events by a 30-second timer, a screen
 * change or an app close.
 */
package app.explore

import com.vallevia.fishbowl.model.defmodels.CardType
import com.vallevia.fishbowl.model.defmodels.ViewHolderModelType
import ui.dialog.ErrorDialog
import android.os.Bundle
import android.view.Gravity
import android.widget.FrameLayout
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import app.api.ApiProvider
import session.UserSessionManager
import app.ui.callback.PostFeedView
import app.util.ClipboardCopier
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.BowlPostsZipResponse
import com.vallevia.fishbowl.model.CategoriesModel
import com.vallevia.fishbowl.model.CompanyActivityModel
import com.vallevia.fishbowl.model.CompanyActivityResponse
import com.vallevia.fishbowl.model.DefaultDeeplink
import com.vallevia.fishbowl.model.FeedMetaResponse
import com.vallevia.fishbowl.model.ImpressionCacheModel
import com.vallevia.fishbowl.model.ItemType
import com.vallevia.fishbowl.model.MyPostsResponse
import com.vallevia.fishbowl.model.NetworkingUsersModel
import com.vallevia.fishbowl.model.PinnedPostsModel
import com.vallevia.fishbowl.model.PostModel
import com.vallevia.fishbowl.model.PostSign
import com.vallevia.fishbowl.model.SearchBody
import com.vallevia.fishbowl.model.SignType
import com.vallevia.fishbowl.model.SuggestedQuestionModel
import com.vallevia.fishbowl.model.TitleModel
import com.vallevia.fishbowl.model.TopPostsModel
import com.vallevia.fishbowl.model.User
import com.vallevia.fishbowl.model.ViewHolderModel
import com.vallevia.fishbowl.model.getBowlSuperPropertiesModel
import com.vallevia.fishbowl.model.network.Card
import com.vallevia.fishbowl.model.network.CardData
import com.vallevia.fishbowl.model.network.HasNewPostsBody
import com.vallevia.fishbowl.model.network.NewPostsResponse
import com.vallevia.fishbowl.model.network.backendErrors.FishbowlBackendErrors
import com.vallevia.fishbowl.model.network.bowls.BackendBowl
import com.vallevia.fishbowl.model.network.bowls.draveTraLink.GetJoinLinkResponse
import com.vallevia.fishbowl.model.pushNotifications.PushNotificationPayload
import com.vallevia.fishbowl.tracking.analytics.AnalyticsEvent
import com.vallevia.fishbowl.tracking.analytics.SessionEventTrigger
import app.deeplink.DeeplinkRouter
import app.dialogs.TopFilterDialog
import app.events.BusEvent
import app.events.EventBus
import app.events.EventType
import feed.FeedAdapter
import app.fragments.FeedSort
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.Observables
import app.navigation.Navigator
import logging.Logger
import app.postfeed.BasePresenter
import app.postfeed.PostItemPresenter
import app.prefs.Prefs
import app.dravetra.RetryableRequest
import app.dravetra.buildRequest
import app.support.ExperimentGate
import app.support.PinnedPostCache
import app.support.PinnedPostDialog
import app.support.StringUtils
import app.support.SuggestedQuestionState
import app.support.SweepstakesManager
import app.support.VerifyEmailDialogLauncher
import app.tracking.events.CardClickEvent
import app.tracking.events.ComposeEvent
import app.tracking.events.ImpressionEvent
import app.tracking.events.RecommendedPostsEvent
import app.util.getColorWithContext
import app.util.getCurrentUser
import app.util.getThemeColor
import app.util.hasHttpScheme
import app.util.isSubscriptionTypeTwo
import app.util.showInCurrentActivity
import app.bowl.ui.FeedItemViewHolder
import java.util.Locale
import java.util.UUID
import java.util.concurrent.TimeUnit
import app.tabs.HomeTab
import app.util.isOwner
import app.ui.base.context

/**
 * Presenter for the feed that also acts as the adapter's load-more listener and as the card, pin
 * and tutorial listener of the item view holders; view and feedListener are passed on to
 * BasePresenter.
 */
class BowlFeedPresenter(
    val view: PostFeedView,
    private val feedListener: PostItemPresenter?
) : BasePresenter(view, feedListener), FeedAdapter.FeedListener, FeedItemViewHolder.CardListener,
    FeedItemViewHolder.PinListener, FeedItemViewHolder.TutorialListener {

    /**
     * Current bowl, whose id, type, owner flag, lock flag and subscriptionType steer nearly every
     * request; it is replaced by updateBowl and by bowl-change bus events.
     */
    var bowl: BackendBowl? = null
    var searchQuery: String? = null
    var category: CategoriesModel? = null
    /**
     * Taken from feed metadata on each first-page load and passed to view.setSelectedPosition and
     * to recommended-post tracking, even when the recommended block is hidden.
     */
    var recommendedSubtype: Int? = null
        private set
    /** The filter header of the last loaded page; the posts screen puts it back above a lone row. */
    var titleModel: ViewHolderModel? = null
        private set
    private var bowlRefreshSubscription: Disposable? = null
    private var bowlUpdateSubscription: Disposable? = null
    private var pinnedSubscription: Disposable? = null
    private var cardSubscription: Disposable? = null
    /**
     * Pending first-page load; loadFeed disposes it before starting another, so only the newest
     * response reaches the view.
     */
    private var feedChannel: RetryableRequest<ArrayList<ViewHolderModel>>? = null
    /**
     * Cursor for search results, cleared on a first search page and overwritten by each search
     * response.
     */
    private var paginationKey: String? = null
    /**
     * Periodic impression flush; interrupts and screen changes dispose it and set it to null so it
     * cannot fire after the flush they trigger.
     */
    private var timerChannel: RetryableRequest<Long>? = null
    /**
     * Pending delayed screen-change flush, replaced on each scheduleScreenChange call.
     */
    private var screenChangeChannel: RetryableRequest<Boolean>? = null
    private var interruptSubscription: Disposable? = null
    val refreshAction: () -> Unit = { view.showPostsEmpty() }
    /**
     * Starts true, so onLoadMore does nothing until a load clears it; each load path recomputes it
     * with its own rule.
     */
    private var endOfFeed = true
    /**
     * Current sort, sent lowercased to getFeedPosts and shown by the filter header and the filter
     * dialog.
     */
    private var filter = FeedSort.RECENT
    /**
     * Post ids seen since the last impression flush; they are also written to the prefs cache and
     * cleared by trackSeenPosts.
     */
    private val seenPostIds = HashSet<String>()
    /**
     * Ids already sent in impression events; trackSeenPosts only adds to it.
     */
    val shownPostIds = HashSet<String>()
    /**
     * Opens TopFilterDialog seeded with the current sort; picking an item closes the dialog and
     * reloads page 0 with the same query and the new sort.
     */
    val filterAction: () -> Unit = {
        val filterDialogBundle = Bundle()
        filterDialogBundle.putSerializable(
            "com.vallevia.fishbowl.ui.dialogs.current_filter",
            filter
        )

        val filterDialog = TopFilterDialog.newInstance(filterDialogBundle)
        filterDialog.onFilterSelected = { dialog, item ->
            dialog.onBackPressed()
            reloadFeed(searchQuery = searchQuery, filter = item)
        }

        filterDialog.showInCurrentActivity()
    }

    /**
     * Keeps feedListener's bowl in step with this presenter's bowl.
     */
    fun updateBowl(bowl: BackendBowl?) {
        this.bowl = bowl
        feedListener?.bowl = bowl
    }

    /**
     * Stores the model's date on feedListener.listItem; checkForNewPosts sends it as the reference
     * point and does nothing while it is null.
     */
    fun updateFeedDate(viewHolderModel: ViewHolderModel?) {
        feedListener?.listItem = viewHolderModel?.date
    }

    /**
     * The whole accumulated set is cached, not just the new ids, because cacheImpressions replaces
     * the stored id list; an empty list changes the set and cache not at all.
     */
    fun addSeenPosts(postIds: List<String>) {
        seenPostIds.addAll(postIds)
        if (postIds.isNotEmpty()) {
            cacheImpressions(seenPostIds.toList())
        }
    }

    /**
     * Base disposables come first, then five bus subscriptions that destroy disposes.
     */
    override fun initDisposables() {
        super.initDisposables()
        subscribeBowlRefresh()
        subscribeBowlUpdates()
        subscribePinnedPostUpdates()
        subscribeCardEvents()
        subscribeInterrupts()
    }

    override fun onStart2() {
    }

    /**
     * A card with a deeplink is tracked first and handed to the view if it hides after click; app
     * deeplinks are routed through DeeplinkRouter, links with an HTTP scheme go to Navigator, and
     * any other link is only tracked. A card without a deeplink is acted on only when
     * hideAfterClick is set.
     */
    override fun onCardClick(card: Card) {
        if (!card.deeplink.isNullOrEmpty()) {
            trackCardClick(card)
            // The null check above already rules out null; the elvis only gives a non-null type.
            val deeplink = card.deeplink ?: ""
            if (card.hideAfterClick) {
                view.showMediaItem(card)
            }
            when {
                StringUtils.isAppDeeplink(deeplink) -> {
                    openDeeplink(deeplink)
                }
                deeplink.hasHttpScheme() -> {
                    Navigator.getInstance().openDeeplink(deeplink)
                }
            }
        } else if (card.hideAfterClick) {
            view.showMediaItem(card)
            trackCardClick(card)
        }
    }

    /**
     * Marks the company bowl banner as shown in SweepstakesManager before updating the tapped
     * holder.
     */
    override fun onModelTap(viewHolderModel: ViewHolderModel) {
        SweepstakesManager.markCompanyBowlBannerShown()
        view.updatePostHolder(viewHolderModel)
    }

    /**
     * The adapter's item total becomes the page argument; with no search query, reloadFeed sends
     * any page above 0 to loadTopPosts.
     */
    override fun onLoadMore(total: Int) {
        if (!endOfFeed) {
            reloadFeed(filter = filter, searchQuery = searchQuery, page = total)
        }
    }

    override fun onOpenBowls() {
        Navigator.getInstance().openChatScreen(HomeTab.BOWLS, null)
    }

    /**
     * Restarts the 30-second impression timer, so the next flush comes a full period from now.
     */
    fun resetTimer() {
        startTimer()
    }

    /**
     * isEmpty marks a first page: it clears paginationKey so the search starts over instead of
     * continuing the previous cursor.
     */
    private fun searchPosts(searchQuery: String, isEmpty: Boolean) {
        if (isEmpty) {
            paginationKey = null
        }
        buildRequest<MyPostsResponse> {
            submit(
                ApiProvider.getFishbowlAPI().searchFeedWithComments(bowl?.id, SearchBody(searchQuery, paginationKey))
            )

            // Models already in the view are dropped, so overlapping pages add no duplicates.
            onNext { response ->
                paginationKey = response.paginationKey

                val results = arrayListOf<ViewHolderModel>()
                for (model in response.posts.orEmpty()) {
                    if (!view.getViewHolders().contains(model)) {
                        results.add(model)
                    }
                }
                // Zero or one new result counts as the end, so a page adding a single post stops
                // further load-more calls.
                endOfFeed = results.size <= 1
                // The no-results title is only added on a first page with no pagination key and no
                // new result.
                if (paginationKey.isNullOrEmpty() && results.isEmpty() && isEmpty) {
                    results.add(
                        createTitleModel(
                            R.string.no_results_please_try_another_search,
                            R.color.grey17,
                            14f,
                            Gravity.CENTER
                        )
                    )
                }

                feedListener?.eventView?.showPosts(results)
                // The header is hidden after every search response, results or not.
                view.setHeaderVisible(false)
            }
        }
    }

    private fun showSuggestedQuestion(cardId: String) {
        val premadeCard = SuggestedQuestionModel()
        premadeCard.id = cardId
        view.showSuggestedQuestion(premadeCard)
    }

    /**
     * Any of four bowl events carrying a BackendBowl replaces the bowl, updates the session's
     * copy, refreshes the view's bowl, asks for more posts and clears the listener's highlight;
     * other payloads are ignored.
     */
    private fun subscribeBowlUpdates() {
        bowlUpdateSubscription = EventBus.getInstance()
            .events()
            .filter {
                it.type == EventType.BOWL_CHANGED || it.type == EventType.BOWL_LEADER_SETTINGS_CHANGED ||
                    it.type == EventType.BOWL_JOIN || it.type == EventType.BOWL_ADDED
            }
            .subscribe({
                val bowl = (it.data as? BackendBowl)
                if (bowl != null) {
                    this.bowl = bowl
                    UserSessionManager.getInstance().addOrUpdateBowl(bowl)
                    view.setBowl(bowl)
                    view.loadMorePosts()
                    feedListener?.isHighlighted = false
                }
            }, {
                Logger.d(it)
            })
    }

    /**
     * Both interrupts first stop the timer and any pending screen change so no second flush
     * follows. App close flushes at once with APP_CLOSE, while a company-bowl tab change schedules
     * a zero-second screen change that flushes with SCREEN_CHANGE.
     */
    private fun subscribeInterrupts() {
        interruptSubscription = EventBus.getInstance()
            .events()
            .filter {
                it.type == EventType.INTERRUPT_IMPRESSION_APP_CLOSE ||
                    it.type == EventType.INTERRUPT_IMPRESSION_SCREEN_CHANGE_COMPANY_BOWL_TAB
            }
            .subscribe({
                timerChannel?.dispose()
                timerChannel = null

                screenChangeChannel?.dispose()
                screenChangeChannel = null

                when (it.type) {
                    EventType.INTERRUPT_IMPRESSION_APP_CLOSE -> {
                        trackSeenPosts(SessionEventTrigger.APP_CLOSE)
                    }
                    EventType.INTERRUPT_IMPRESSION_SCREEN_CHANGE_COMPANY_BOWL_TAB -> {
                        scheduleScreenChange(0)
                    }
                    else -> {
                    }
                }
            }, {
                Logger.d(it)
            })
    }

    /**
     * A pinned-post update refreshes the posts and then asks the view to show its empty state.
     */
    private fun subscribeBowlRefresh() {
        bowlRefreshSubscription = EventBus.getInstance()
            .events()
            .filter { it.type == EventType.PINNED_POST_UPDATED }
            .subscribe({
                view.refreshPosts()
                view.showEmptyPosts()
            }, {
                Logger.d(it)
            })
    }

    /**
     * Only PROMT_CHANGED events whose data is a PostModel add a post; any other payload is
     * ignored.
     */
    private fun subscribePinnedPostUpdates() {
        pinnedSubscription =
            EventBus.getInstance().events().filter { it.type == EventType.PROMT_CHANGED }.subscribe({
                val postModel = it.data
                if (postModel is PostModel) {
                    view.addPost(postModel)
                }
            }, { Logger.d(it) })
    }

    /**
     * CardData is acted on only when its feedId matches this bowl and opens the compose flow. A
     * String payload is stored as the pending suggested question and the event view is refreshed.
     */
    private fun subscribeCardEvents() {
        cardSubscription = EventBus.getInstance()
            .events()
            .filter { it.type == EventType.POST_SUGGESTED_QUESTION }
            .subscribe {
                val data = it.data
                if (data is CardData) {
                    if (data.feedId == bowl?.id) {
                        handleCardData(data)
                    }
                } else if (data is String) {
                    // kept until the next feed load shows it
                    SuggestedQuestionState.lastQuery = data
                    feedListener?.eventView?.refresh2()
                }
            }
    }

    /**
     * Reads the cached impression model. If none exists, a new one is made with a random UUID, the
     * ids, the bowl's super properties and the lowercased BOWL event name. Otherwise only
     * objectIds is replaced, so the first UUID and bowl properties are kept until the cache is
     * cleared.
     */
    private fun cacheImpressions(postIds: List<String>) {
        var impressionCacheModel = Prefs.getObject(
            "cached_post_impressions",
            ImpressionCacheModel::class.java
        )
        impressionCacheModel = if (impressionCacheModel == null) {
            ImpressionCacheModel(
                UUID.randomUUID().toString(),
                postIds,
                bowl?.getBowlSuperPropertiesModel(),
                AnalyticsEvent.BOWL.name.lowercase()
            )
        } else {
            impressionCacheModel.objectIds = postIds
            impressionCacheModel
        }

        Prefs.putObject("cached_post_impressions", impressionCacheModel)
    }

    /**
     * Called after every flush, so the cache holds only ids not yet tracked.
     */
    private fun clearImpressionCache() {
        Prefs.remove("cached_post_impressions")
    }

    /**
     * Builds the list when subscribed, emits it once and completes. feedCount counts every model
     * placed ahead of the posts so card positions can be shifted; for example, prompts (1), a
     * pinned widget (1), three recommended posts with two titles (5) and the filter header (1)
     * give 8, and a card at position 2 lands at index 10.
     */
    private fun createFeedObservable(feedResponse: BowlPostsZipResponse): Observable<ArrayList<ViewHolderModel>> {
        return Observable.create {
            val posts = arrayListOf<ViewHolderModel>()
            var feedCount = 0

            // add prompts card
            val promts = feedResponse.feedMeta?.prompts
            if (!promts.isNullOrEmpty()) {
                posts.add(CompanyActivityModel(CompanyActivityResponse(null, feedResponse.feedMeta?.prompts, null)))
                feedCount++
            }

            val pinnedPosts = feedResponse.feedMeta?.pinnedPosts
            val topPosts = feedResponse.topPost?.posts
            // The pinned widget appears only when there are top posts. With pinned posts it shows
            // them; without any, only an owner gets the empty widget.
            if (!topPosts.isNullOrEmpty()) {
                if (!pinnedPosts.isNullOrEmpty()) {
                    // Cached under the bowl id so onPinClick can later read the current pinned
                    // list.
                    PinnedPostCache.setPosts(bowl?.id ?: "", pinnedPosts)

                    //add pinned posts widget
                    val pwp = PinnedPostsModel()

                    pwp.pinnedPosts = pinnedPosts
                    pwp.bowl = bowl
                    posts.add(pwp)
                    feedCount++
                } else if (bowl?.isOwner == true) {
                    val pwp = PinnedPostsModel()
                    pwp.bowl = bowl
                    posts.add(pwp)
                    feedCount++
                }
            }

            // The sweepstakes reminder is added only for company bowls and only when
            // SweepstakesManager reports it due.
            if (bowl?.type == User.FeedType.CompanyBowl) {
                if (SweepstakesManager.isCompanyBowlBannerDue()) {
                    posts.add(ViewHolderModel(ViewHolderModelType.SWEEPSTAKES_REMINDER))
                    feedCount++
                }
            }

            val recommendedPosts = feedResponse.feedMeta?.recommendedPosts

            // Every recommended post is flagged, even when the experiment gate keeps the block
            // hidden.
            recommendedPosts?.forEach {
                it.isRecommended = true
            }
            recommendedSubtype = feedResponse.feedMeta?.recommendedPostsSubtypeVariant
            val shouldShowRecommendedPosts = ExperimentGate.isEnabledFor(bowl?.id ?: "")

            if (!recommendedPosts.isNullOrEmpty() && shouldShowRecommendedPosts) {
                posts.add(
                    createTitleModel(
                        R.string.in_case_you_missed_it,
                        R.color.grey4,
                        14f,
                        Gravity.START or Gravity.CENTER_VERTICAL
                    )
                )
                posts.addAll(recommendedPosts)
                posts.add(
                    createTitleModel(
                        R.string.recent_posts,
                        R.color.grey4,
                        14f,
                        Gravity.START or Gravity.CENTER_VERTICAL
                    )
                )
                // The recommended block adds two titles plus every recommended post, and all of
                // them shift the cards.
                feedCount += recommendedPosts.size + 2
                trackRecommendedPosts(recommendedPosts)
            }

            // The same top posts checked above, or an empty list when there are none.
            val postsResult = feedResponse.topPost?.posts ?: arrayListOf()

            // Skipped when isSubscriptionTypeTwo is true or there are no posts. Otherwise the
            // header is saved in titleModel, and the first post's date becomes the reference for
            // checkForNewPosts.
            if (postsResult.isNotEmpty() &&
                !isSubscriptionTypeTwo(this@BowlFeedPresenter.bowl)
            ) {
                posts.add(createFilterHeader().also { titleModel = it })
                feedCount++
                updateFeedDate(postsResult[0])
            }
            posts.addAll(postsResult)

            // Cards are inserted in list order, and each index ignores cards placed before it.
            // With feedCount 1 and cards at positions 3 and 5, they go to indexes 4 and 6, and the
            // second index already counts the first card.
            feedResponse.feedMeta?.cards?.forEach { item ->
                // card positions don't count the header items added above
                val index = item.position + feedCount
                val model: ViewHolderModel? = when (item.type) {
                    CardType.POLL -> {
                        item.viewHolderModelType = ViewHolderModelType.POLLS
                        item
                    }
                    // Dropped when there is no current user or the user is a student; a null model
                    // is skipped below.
                    CardType.NETWORKING_CAROUSEL -> {
                        val user = getCurrentUser()
                        if (user == null || user.isStudent)
                            null
                        else NetworkingUsersModel(ViewHolderModelType.BOWL_NETWORKING_USERS).apply {
                            id = this@BowlFeedPresenter.bowl?.id
                            this.bowl = this@BowlFeedPresenter.bowl
                        }
                    }
                    CardType.SUGGESTED_POSTS_CAROUSEL -> {
                        item.viewHolderModelType = ViewHolderModelType.SUGGESTED_POSTS_CAROUSEL
                        item.feedId = bowl?.id
                        item
                    }
                    CardType.SUGGESTED_POST_IN_FEED -> {
                        item.viewHolderModelType = ViewHolderModelType.SUGGESTED_POST_IN_FEED
                        item.feedId = bowl?.id
                        item
                    }
                    else -> item
                }

                model?.let {
                    // Indexes past the end append the card instead of failing.
                    if (index < posts.size) {
                        posts.add(index, model)
                    } else {
                        posts.add(model)
                    }
                }
            }

            it.onNext(posts)
            it.onComplete()
        }
    }

    /**
     * First-page path used for page 0 without a search query; page and limit don't reach it, since
     * fetchFeedPage always asks for 20 posts.
     */
    private fun loadFeed() {
        feedChannel?.dispose()
        feedChannel = buildRequest<ArrayList<ViewHolderModel>> {
            submit(
                fetchFeedPage().flatMap { feedResponse -> createFeedObservable(feedResponse) }
            )

            onNext { item ->
                if (view.isScreenAdded()) {
                    val posts = arrayListOf<ViewHolderModel>()
                    for (model in item) {
                        if (!view.getViewHolders().contains(model)) {
                            posts.add(model)
                        }
                    }

                    view.setSelectedPosition(recommendedSubtype)
                    feedListener?.eventView?.showPosts(posts)

                    // Counts every assembled model, headers and cards included, so a page holding
                    // only prompts or cards is not the end.
                    endOfFeed = (item.size == 0)
                    view.setHeaderVisible(endOfFeed)
                    view.setFooterVisible(!endOfFeed)
                    // Each successful first page restarts the impression timer.
                    startTimer()
                    view.setCommentsEnabled(false)
                }
            }

            onDone {
                // A pending suggested question is shown once and cleared so later loads don't show
                // it again.
                val lastQuery = SuggestedQuestionState.lastQuery
                if (!lastQuery.isNullOrEmpty()) {
                    showSuggestedQuestion(lastQuery)
                    SuggestedQuestionState.lastQuery = null
                }
            }

            onError { _, errorList ->
                when (errorList) {
                    FishbowlBackendErrors.YOU_DONT_HAVE_ACCESS_TO_PRIVATE_BOWL -> {
                        showPrivateBowlError(errorList)
                        view.setCommentsEnabled(false)
                    }
                    else -> {
                    }
                }
            }
        }
    }

    /**
     * Sends the analytics event and reports the card open to the backend through the base
     * presenter's subscribe.
     */
    private fun trackCardClick(card: Card) {
        CardClickEvent(card).track()
        subscribe(ApiProvider.getFishbowlAPI().trackCardOpen(card.id))
    }

    /**
     * Replaces any pending screen change. When the delay passes (2 seconds by default, 0 from the
     * interrupt) it stops the timer and flushes with SCREEN_CHANGE.
     */
    fun scheduleScreenChange(screenChangeTimeout: Long = 2) {
        screenChangeChannel?.dispose()
        screenChangeChannel = buildRequest<Boolean> {
            submitDelayed(screenChangeTimeout, TimeUnit.SECONDS, Observable.just(true))

            onNext {
                timerChannel?.dispose()
                timerChannel = null
                trackSeenPosts(SessionEventTrigger.SCREEN_CHANGE)
            }
        }
    }

    /**
     * First tick after 30 seconds, then every 30 seconds, each flushing with TIMER; a previous
     * timer is disposed first.
     */
    private fun startTimer() {
        timerChannel?.dispose()

        timerChannel = buildRequest<Long> {
            submit(Observable.interval(30, 30, TimeUnit.SECONDS).repeat())

            onNext { trackSeenPosts(SessionEventTrigger.TIMER) }
        }
    }

    /**
     * Parses the scheme into a push payload, routes it, and starts the resulting deeplink's
     * activity stack.
     */
    private fun openDeeplink(deeplink: String) {
        buildRequest<DefaultDeeplink> {
            submit(
                DeeplinkRouter.build(PushNotificationPayload.createFromScheme(deeplink), null, false)
            )

            onNext {
                it.deeplink?.start { stackBuilder ->
                    stackBuilder?.startActivities()
                }
            }
        }
    }

    /**
     * Later pages without a search; nothing is requested without a bowl id. The last argument is 1
     * when subscriptionType is 2, else 0.
     */
    private fun loadTopPosts(page: Int, limit: Int) {
        if (bowl?.id.isNullOrEmpty()) return

        buildRequest<TopPostsModel> {
            submit(
                ApiProvider.getFishbowlAPI().getFeedPosts(
                    bowl?.id,
                    page,
                    limit,
                    filter.name.lowercase(Locale.ENGLISH),
                    category?.id,
                    if (bowl?.subscriptionType == 2) 1 else 0
                )
            )

            onNext { response ->
                endOfFeed = response.posts.isEmpty()
                val posts = arrayListOf<ViewHolderModel>()
                for (model in response.posts) {
                    if (!view.getViewHolders().contains(model)) {
                        posts.add(model)
                    }
                }

                feedListener?.eventView?.showPosts(posts)
            }

            // Comments are disabled whether the request finishes or fails.
            onDone { view.setCommentsEnabled(false) }

            onError { _, _ ->
                view.setCommentsEnabled(false)
            }
        }
    }

    /**
     * Sends one impression event for the snapshot when it is not empty. It then moves the ids to
     * shownPostIds and clears both the set and the prefs cache, even when there was nothing to
     * send.
     */
    private fun trackSeenPosts(trigger: SessionEventTrigger) {
        val seen = seenPostIds.toList()
        if (seen.isNotEmpty()) {
            ImpressionEvent.createForBackendBowl(
                bowl,
                ItemType.POST,
                seen,
                trigger
            ).track()
        }
        shownPostIds.addAll(seen)
        seenPostIds.clear()
        clearImpressionCache()
    }

    private fun trackRecommendedPosts(recommendedPosts: List<PostModel>) {
        RecommendedPostsEvent.create(
            AnalyticsEvent.BOWL,
            recommendedPosts,
            recommendedSubtype,
            bowl
        ).track()
    }

    /**
     * With subscriptionType 2 the metadata call is skipped for an empty FeedMetaResponse. The
     * posts call always asks for page 0 with 20 items. zip emits one combined response after both
     * arrive, and an error in either fails it.
     */
    private fun fetchFeedPage(): Observable<BowlPostsZipResponse> {
        val metaObservable = if (bowl?.subscriptionType == 2) {
            Observable.just(FeedMetaResponse())
        } else {
            ApiProvider.getFishbowlAPI().getFeedMeta(bowl?.id)
        }
        val postsObservable = ApiProvider.getFishbowlAPI()
            .getFeedPosts(
                bowl?.id,
                0,
                20,
                filter.name.lowercase(Locale.ENGLISH),
                category?.id,
                if (bowl?.subscriptionType == 2) 1 else 0
            )

        return Observables.zip(
            metaObservable,
            postsObservable
        ) { meta, posts -> BowlPostsZipResponse(meta, posts) }
    }

    /**
     * Text and color are set only when the view has a context; size, gravity and full width are
     * always set.
     */
    fun createTitleModel(
        @StringRes textId: Int,
        @ColorRes color: Int,
        textSize: Float,
        gravity: Int = Gravity.CENTER
    ): TitleModel {
        val title = TitleModel()
        view.context?.let {
            title.title = it.getString(textId)
            title.titleColor = getColorWithContext(color, it)
        }
        title.textSize = textSize
        title.gravity = gravity
        title.width = FrameLayout.LayoutParams.MATCH_PARENT
        return title
    }

    /**
     * Every styled field, text size included, is set only when the view has a context; the text
     * comes from the current sort's value.
     */
    fun createFilterHeader(): TitleModel {
        val title = TitleModel()
        view.context?.let {
            title.title = filter.value
            title.titleColor = ContextCompat.getColor(it, R.color.grey12)
            title.background = ContextCompat.getDrawable(it, R.drawable.header_indicator_background)
            title.imageResLeftId = filter.image
            title.imageResRightId = R.drawable.ic_down_arrow
            title.imageResRightTint = it.getThemeColor(R.attr.secondary)
            title.textSize = 10f
        }

        return title
    }

    /**
     * Builds a draft post signed as Company with the card's text and suggested-question data,
     * tracks a compose event with the card's source, and opens the sign screen. A null feedId
     * becomes an empty string.
     */
    private fun sendPostFromCard(cardData: CardData) {
        val post = PostModel()
        post.feedId = cardData.feedId ?: ""
        post.sign = PostSign().apply {
            signType = SignType.Company
        }
        post.text = cardData.text
        post.suggestedQuestionCardId = cardData.cardDataId
        post.suggestedQuestionSource = cardData.suggestedQuestionSource

        ComposeEvent()
            .addItemTypeWithSource("post", cardData.suggestedQuestionSource)
            .track()
        Navigator.getInstance().openSignScreen(post, 0, null)
    }

    private fun handleCardData(cardData: CardData) {
        sendPostFromCard(cardData)
    }

    /**
     * Shows the error's title; OK finishes the activity for the private-bowl error and only
     * dismisses the dialog for any other.
     */
    fun showPrivateBowlError(errorList: FishbowlBackendErrors) {
        ErrorDialog
            .createFromStrings(errorList.title, "", false)
            ?.showWithOkButton { instance ->
                if (errorList == FishbowlBackendErrors.YOU_DONT_HAVE_ACCESS_TO_PRIVATE_BOWL) {
                    view.finishActivity()
                } else {
                    instance.dismiss()
                }
            }
    }

    fun checkForNewPosts() {
        // Runs only when feedListener has a reference date and isSubscriptionTypeTwo is false; the
        // response enables or disables refresh.
        if (feedListener?.listItem != null && !isSubscriptionTypeTwo(this.bowl)) {
            val hasNewPostsObservable =
                ApiProvider.getFishbowlAPI()
                    .checkNewFeedPosts(bowl?.id, HasNewPostsBody(feedListener.listItem, true))
            buildRequest<NewPostsResponse> {
                submit(hasNewPostsObservable)
                onNext {
                    val hasNewPosts = it.hasNewPosts()
                    view.setRefreshEnabled(hasNewPosts)
                }
            }
        }
    }

    /**
     * Only owners with a live context can toggle pins. When the cached pinned list for the post's
     * feed holds exactly 5, its first post is remembered, and after the dialog's callback that
     * post is reported updated at position 0. The callback's flag picks the pinned or unpinned
     * toast.
     */
    override fun onPinClick(post: PostModel?, isFullScreen: Boolean) {
        if (post != null && bowl?.isOwner == true) {
            view.context?.let { context ->
                val posts = PinnedPostCache.getPosts(post.feedId ?: "")
                var lastItem: PostModel? = null
                if (posts.size == 5) {
                    lastItem = posts.first()
                }
                val pinnedPostDialog = PinnedPostDialog(context) {
                    view.refreshPosts()

                    if (it) {
                        view.showToast(R.string.new_pinned_post_added)

                        view.showEmptyPosts()
                    } else {
                        view.showToast(R.string.post_unpinned)
                    }

                    lastItem?.let { pinnedPost ->
                        feedListener?.eventView?.onPostUpdated(pinnedPost, 0)
                    }
                }
                pinnedPostDialog.bowl = this@BowlFeedPresenter.bowl
                pinnedPostDialog.togglePin(post, isFullScreen)
            }
        }
    }

    /**
     * A locked bowl only shows loading and returns before query or sort are saved. Otherwise both
     * are stored first because every load path reads them. Page 0 closes the event view. With no
     * query, page 0 goes to loadFeed and later pages to loadTopPosts; with a query, searchPosts
     * gets a first-page flag.
     */
    fun reloadFeed(
        searchQuery: String? = this.searchQuery,
        filter: FeedSort = this.filter,
        page: Int = 0,
        limit: Int = 20
    ) {
        if (bowl?.isLocked == true) {
            view.setPostsLoading(true)
            return
        }

        this.searchQuery = searchQuery
        this.filter = filter

        if (page == 0) {
            feedListener?.eventView?.close()
        }

        if (searchQuery.isNullOrEmpty()) {
            if (page == 0) {
                loadFeed()
            } else {
                loadTopPosts(page, limit)
            }
        } else {
            searchPosts(searchQuery, page == 0)
        }
    }

    /**
     * Disposes the bus subscriptions and the impression timer after the base cleanup.
     */
    override fun destroy() {
        super.destroy()
        bowlRefreshSubscription?.dispose()
        bowlUpdateSubscription?.dispose()
        pinnedSubscription?.dispose()
        timerChannel?.dispose()
        interruptSubscription?.dispose()
        cardSubscription?.dispose()
    }

    fun publishBowlUpdate() {
        // The current bowl, possibly null, is sent as the event data.
        EventBus.getInstance().post(BusEvent(EventType.UPDATE_BOWL, bowl))
    }

    /**
     * The link is copied as soon as it arrives, even if the screen is gone; the loader is hidden
     * and the toast shown only while the screen is added, and errors just hide the loader.
     */
    fun requestJoinLink() {
        view.showLoading(true)
        buildRequest<GetJoinLinkResponse> {
            submit(ApiProvider.getFishbowlAPI().getBowlInviteLink(bowl?.id))
            onNext {
                ClipboardCopier(it.url).copy()
                if (view.isScreenAdded()) {
                    view.showLoading(false)
                    view.showToast(R.string.link_copied_to_clipboard)
                }
            }
            onError { _, _ -> view.showLoading(false) }
        }
    }

    fun openBowlDetails() {
        // Does nothing while there is no bowl.
        bowl?.let { Navigator.getInstance().openBowlDetails(it) }
    }

    fun showBowlSettings() {
        VerifyEmailDialogLauncher.showVerifyEmailDialog(bowl)
    }
}
