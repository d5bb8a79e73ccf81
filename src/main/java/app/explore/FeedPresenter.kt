/*
 * Presenter for the consolidated feed. It fetches feed metadata and the first page of posts
 * together, then builds one ordered list of view-holder models from them: header sections, then
 * posts, then server cards placed at given positions. That list goes to the post item presenter's
 * event view. It also listens on the app event bus for bowl lists, app start, reloads, post
 * updates and session interruptions, keeping one disposable per subscription for destroy. Post ids
 * seen on screen are buffered and mirrored to preferences, then sent as one impression event on
 * refresh, app close or screen change.
 */
package app.explore

import com.vallevia.fishbowl.model.defmodels.CardType
import com.vallevia.fishbowl.model.defmodels.ViewHolderModelType
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity

import app.tracking.base.AnalyticsEvent as AnalyticsEventBuilder
import app.bowl.ui.FeedItemViewHolder
import app.ui.bowlhelpers.BowlRepository
import app.events.EventBus as RxBus
import app.events.BusEvent as RxEvent
import app.events.EventType as RxEventType
import app.dialogs.VerifyEmailDialog
import app.dialogs.SweepstakesHomeDialog
import app.support.SweepstakesManager
import app.support.TickTimer as DelayedTask
import app.helpers.FeedPaginator
import app.support.CalendarEventSource
import app.support.RemoteConfigKey
import app.support.StringUtils
import app.navigation.Navigator
import app.api.ApiProvider.getFishbowlAPI
import app.postfeed.BasePresenter
import app.postfeed.PostItemPresenter
import app.dravetra.RetryableRequest as Receiver
import app.dravetra.buildRequest as receive
import app.dravetra.buildRequest
import app.prefs.FeatureFlag as SessionFlag
import app.prefs.Prefs as Preferences
import app.tracking.events.CardClickEvent
import app.tracking.events.ImpressionEvent
import app.tracking.events.RecommendedPostsEvent
import app.tracking.events.RoomEvent
import app.ui.callback.PostDetailView
import androidx.core.content.ContextCompat
import app.util.getCurrentUser
import app.util.isJoinedById as isFollowingBowl
import app.util.isWebUrl
import app.util.createPermissionRequester as requestPermission
import app.util.showInCurrentActivity
import app.util.toLowerEnglish
import retrofit2.Response

import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.BowlSuperPropertiesModel
import com.vallevia.fishbowl.model.CompanyActivityModel
import com.vallevia.fishbowl.model.CompanySubType
import com.vallevia.fishbowl.model.ConsolidatedMetaResponse
import com.vallevia.fishbowl.model.SelroVioModel
import com.vallevia.fishbowl.model.CrowdPostsModel
import com.vallevia.fishbowl.model.ImpressionCacheModel
import com.vallevia.fishbowl.model.ItemType
import com.vallevia.fishbowl.model.MainUserBowlModel
import com.vallevia.fishbowl.model.NetworkingUsersModel
import com.vallevia.fishbowl.model.PostModel
import com.vallevia.fishbowl.model.RoomCarouselModel
import com.vallevia.fishbowl.model.TitleModel
import com.vallevia.fishbowl.model.TopPostsModel
import com.vallevia.fishbowl.model.User
import com.vallevia.fishbowl.model.UserBowlListModel
import com.vallevia.fishbowl.model.ViewHolderModel
import com.vallevia.fishbowl.model.network.Card
import com.vallevia.fishbowl.model.network.HasNewPostsBody
import com.vallevia.fishbowl.model.network.NewPostsResponse
import com.vallevia.fishbowl.model.network.bowls.BackendBowl
import com.vallevia.fishbowl.model.network.bowls.numberOfUnreadMessages
import com.vallevia.fishbowl.tracking.analytics.AnalyticsProperty
import com.vallevia.fishbowl.tracking.analytics.AnalyticsProperty as AnalyticsKey
import com.vallevia.fishbowl.tracking.analytics.AnalyticsEvent as AnalyticsScreen
import com.vallevia.fishbowl.tracking.analytics.SessionEventTrigger as ImpressionTrigger
import feed.FeedAdapter
import com.vallevia.fishbowl.ui.activities.BowlPostsActivity

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.Observables

import java.util.Locale
import java.util.UUID
import java.util.concurrent.TimeUnit

/**
 * Implements the adapter and view-holder listener interfaces so list callbacks land here directly.
 * Every use of postItemPresenter is null-safe, so with a null one the feed is still built but
 * nothing is shown.
 */
class FeedPresenter(val view: PostDetailView, private val postItemPresenter: PostItemPresenter?) :
    BasePresenter(view, postItemPresenter),
    FeedItemViewHolder.TutorialListener,
    FeedItemViewHolder.CardListener,
    FeedItemViewHolder.BowlClickListener,
    FeedAdapter.FeedListener {
    /**
     * Each bus subscription is kept in its own field so destroy can dispose it and stop callbacks
     * into a dead view.
     */
    private var bowlsSubscription: Disposable? = null
    private var companySubscription: Disposable? = null
    private var appStartSubscription: Disposable? = null
    private var sessionSubscription: Disposable? = null
    private var postLikeSubscription: Disposable? = null
    private var sessionCloseSubscription: Disposable? = null

    /**
     * Taken from the latest UserBowlListModel bus event; while null, showBowlList falls back to
     * the repository's bowls.
     */
    private var myBowls: ArrayList<BackendBowl>? = null
    /**
     * Filled from the same bus event as myBowls.
     */
    private var garbeFen: ArrayList<BackendBowl>? = null
    /**
     * Overwritten with the metadata's recommended posts on every consolidated fetch.
     */
    private var recommendedPosts: ArrayList<PostModel>? = null
    /**
     * Set true by loadPosts when a page comes back empty, which makes onLoadMore do nothing;
     * getAllPosts sets it back to false.
     */
    var loading: Boolean = false
    /**
     * The repeating new-posts check. startRefreshTimer replaces it, and onRefresh, session close
     * and destroy dispose it.
     */
    private var refreshSubscription: Receiver<Long>? = null
    /**
     * A one-shot delay before the refresh timer starts; a new refreshAfterDelay call disposes a
     * pending one first.
     */
    var postsChannel: Receiver<Boolean>? = null
    val selroVioRepository = CalendarEventSource()
    /**
     * Read once when the presenter is built, so a later change of current user is not seen here.
     */
    private var user: User? = getCurrentUser()
    /**
     * Variant taken from the metadata response; passed to view.setPostCount and to the
     * recommended-posts event.
     */
    var recommendedSubtype: Int? = null

    // Ids seen since the last impression event was sent
    private val pendingImpressionIds = HashSet<String>()
    /**
     * Every id passed to sendImpressions is added here, whether or not an event was sent; nothing
     * in this class clears it.
     */
    val sentImpressionIds = HashSet<String>()

    /**
     * A bowl with an empty id does not navigate; it opens the verify-email dialog carrying the
     * bowl name. Any other bowl is tracked and opens its posts screen with the privacy-policy
     * extra set to true. The position argument is ignored.
     */
    val onBowlClick: (BackendBowl, Int) -> Unit = { bowl, _ ->
        if (bowl.id.isEmpty()) {
            val verifyEmailBundle = Bundle()
            verifyEmailBundle.putSerializable("com.vallevia.fishbowl.ui.dialogs.VerifyEmailDialog.extra_bowl_name", bowl.name)
            showInCurrentActivity(VerifyEmailDialog.newInstance(verifyEmailBundle))
        } else {
            trackBowlClick(bowl)
            val bundle = Bundle()
            bundle.putString("com.vallevia.fishbowl.ui.activities.extra_bowl_id", bowl.id)
            bundle.putBoolean("com.vallevia.fishbowl.ui.activities.extra_show_privacy_policy", true)
            Navigator.getInstance().startActivity6(BowlPostsActivity::class.java, bundle)
        }
    }

    /** What the rooms carousel of the feed asks of the feed. */
    val dataSourceFactory = SelroVioCallbacks(this)

    /**
     * The paginator's room callback records a click on a scheduled room.
     */
    val paginator = FeedPaginator { room: SelroVioModel -> trackScheduledRoom(AnalyticsProperty.CLICK, room) }

    /**
     * Resends impressions left in preferences by an earlier run as app-close impressions, with the
     * cached screen and bowl. sendImpressions then removes the cache, so they go out once. This
     * block must stay below the impression-id sets, because property initializers and init blocks
     * run in declaration order and sendImpressions uses those sets.
     */
    init {
        val cachedImpressions = Preferences.getObject("cached_post_impressions", ImpressionCacheModel::class.java)
        val cachedIds = cachedImpressions?.objectIds
        val cachedBowl = cachedImpressions?.bowl
        val cachedScreen = cachedImpressions?.screen
        if (!cachedIds.isNullOrEmpty()) {
            sendImpressions(ImpressionTrigger.APP_CLOSE, cachedIds.toList(), cachedScreen, cachedBowl)
        }
    }

    override fun onStart2() {}

    /**
     * The bus subscriptions start here rather than in the constructor; the base class's
     * disposables are set up first.
     */
    override fun initDisposables() {
        super.initDisposables()
        observeUserBowls()
        observeCompanyAlerts()
        observeAppStart()
        observeSession()
        observePostLikes()
        observeSessionClose()
    }

    /**
     * Disposes every held subscription, including the refresh timer and its delay, before the base
     * teardown.
     */
    override fun destroy() {
        bowlsSubscription?.dispose()
        companySubscription?.dispose()
        postLikeSubscription?.dispose()
        sessionSubscription?.dispose()
        refreshSubscription?.dispose()
        postsChannel?.dispose()
        sessionCloseSubscription?.dispose()
        appStartSubscription?.dispose()
        super.destroy()
    }

    fun onSearchClick() {
        Navigator.getInstance().openSearchScreen()
    }

    fun onHeaderDismissed() {}

    override fun onOpenBowls() = SweepstakesHomeDialog.showIfNotShown()

    /**
     * Opens the bowl screen with FLAG_ACTIVITY_SINGLE_TOP, so an instance already on top is
     * reused; the follow state is passed negated.
     */
    override fun onBowlClicked(bowlId: String) {
        val isFollowed = isFollowingBowl(bowlId)
        Navigator.getInstance().openScreenWithFlags(bowlId, false, !isFollowed, intArrayOf(Intent.FLAG_ACTIVITY_SINGLE_TOP), false)
    }

    /**
     * Users without app access get only a plain first page through loadPosts. Everyone else gets
     * the consolidated feed built by createFeedItems. Resetting loading lets pagination resume
     * after a reload.
     */
    fun getAllPosts() {
        view.setPostsVisible(true)
        loading = false
        if (user?.hasAccessToApp() == false) {
            loadPosts()
            return
        }
        // The view's posts visibility is set to true before the request and back to false only
        // when items arrive.
        receive<ArrayList<ViewHolderModel>> {
            val feedObservable = getConsolidatedFeed().flatMap { crowdPosts -> createFeedItems(crowdPosts) }
            submit(feedObservable)
            onNext = { items ->
                view.setPostsVisible(false)
                showFeedItems(items)
            }
        }
    }

    /**
     * Sections are added in a fixed order: sweepstakes reminder, company activity block,
     * recommended title and posts, mentions title and posts, room carousel, recent-posts title,
     * then the posts. Cards are inserted after that. headerCount counts only the reminder, the
     * company block, the room carousel and the recent-posts title, and it shifts each card's
     * server position.
     */
    fun createFeedItems(crowdPosts: CrowdPostsModel): Observable<ArrayList<ViewHolderModel>> =
        Observable.create { subscriber ->
            val items = ArrayList<ViewHolderModel>()
            // Number of items placed above the posts; card positions are shifted by it
            var headerCount = 0
            if (SweepstakesManager.isConsolidatedBannerDue()) {
                items.add(ViewHolderModel(ViewHolderModelType.SWEEPSTAKES_REMINDER))
                headerCount = 1
            }
            val companyActivity = crowdPosts.consolidatedMeta?.companyActivityResponse
            if (!companyActivity?.prompts.isNullOrEmpty() || !companyActivity?.posts.isNullOrEmpty()) {
                // Number of list entries the company block takes. Prompts plus N posts gives N+1.
                // Prompts only gives 1. Posts only also gives N+1: the outer check guarantees
                // posts are non-empty there, so the else branch is used. For example, no prompts
                // and 2 posts gives 3: the CompanyActivityModel plus its 2 posts.
                val companyItemCount = when {
                    !companyActivity?.prompts.isNullOrEmpty() && !companyActivity?.posts.isNullOrEmpty() ->
                        companyActivity?.posts?.size?.plus(1)
                    !companyActivity?.prompts.isNullOrEmpty() -> 1
                    companyActivity?.posts.isNullOrEmpty() -> 0
                    else -> companyActivity?.posts?.size?.plus(1)
                } ?: 0
                // The block model is added first, followed by its posts, matching the count above.
                items.add(CompanyActivityModel(crowdPosts.consolidatedMeta?.companyActivityResponse))
                crowdPosts.consolidatedMeta?.companyActivityResponse?.posts?.let { items.addAll(it) }
                if (companyActivity != null) {
                    trackCompanyActivity(companyActivity.posts?.mapNotNull { it.id })
                }
                headerCount += companyItemCount
            }

            // The first_session preference defaults to true and only picks the title text.
            val firstSession = Preferences.getBoolean("first_session", true)
            val wywaFlag = SessionFlag.SHOW_WYWA_FOR_THIS_SESSION
            val showWywa = wywaFlag.getBoolean()
            val wywaPosts = crowdPosts.consolidatedMeta?.recommendedPosts
            // The section shows only while the session flag is on and recommended posts exist. The
            // feed_wywa_loaded preference is set or removed to match.
            if (showWywa && !wywaPosts.isNullOrEmpty()) {
                Preferences.putBoolean("feed_wywa_loaded", true)
                items.add(
                    createTitle(
                        "1",
                        if (firstSession) R.string.suggested_post_for_you else R.string.in_case_you_missed_it,
                        R.color.grey4,
                        14.0f,
                        Gravity.START or Gravity.CENTER_VERTICAL
                    )
                )
                items.addAll(wywaPosts)
                trackRecommendedPosts(wywaPosts)
            } else {
                Preferences.remove("feed_wywa_loaded")
            }

            val postsWithMentions = crowdPosts.consolidatedMeta?.companyActivityResponse?.postsWithMentions
            if (!postsWithMentions.isNullOrEmpty()) {
                items.add(
                    createTitle(
                        "2", R.string.your_company_has_been_mentioned, R.color.black, 18.0f, 8388611, false,
                        R.drawable.ic_company_mentioned, 72
                    )
                )
                items.addAll(postsWithMentions)
            }

            val rooms = crowdPosts.consolidatedMeta?.rooms
            if (!rooms.isNullOrEmpty()) {
                // When rooms are present, the view is told position 1 before the carousel is
                // added.
                view.setPostPosition(1)
                items.add(RoomCarouselModel(crowdPosts.consolidatedMeta?.rooms))
                headerCount++
            }

            // Same condition as the recommended section. The recent-posts title separates that
            // section from the regular posts. Turning the session flag off here means later builds
            // in the same session skip the section.
            if (showWywa && !wywaPosts.isNullOrEmpty()) {
                items.add(createTitle("3", R.string.recent_posts, R.color.grey13, 14.0f, Gravity.START or Gravity.CENTER_VERTICAL))
                wywaFlag.setBoolean(false)
                headerCount++
            }

            items.addAll(crowdPosts.posts)
            if (crowdPosts.posts.isNotEmpty()) {
                // Stores the newest post's date as the reference for checkForNewPosts; an empty
                // page keeps the previous value.
                postItemPresenter?.listItem = crowdPosts.posts[0].date
            }

            // Polls and room carousels are retagged with their view type. Badge carousels become a
            // plain model. Networking carousels appear only when user is non-null and not a
            // student; otherwise cardItem is null and the card is dropped. Other card types pass
            // through unchanged.
            crowdPosts.consolidatedMeta?.cards?.forEach { card ->
                val cardItem: ViewHolderModel? = when (card.type) {
                    CardType.POLL -> {
                        card.viewHolderModelType = ViewHolderModelType.POLLS
                        card
                    }
                    CardType.NETWORKING_CAROUSEL -> if (user?.isStudent == false) NetworkingUsersModel(ViewHolderModelType.CONSOLIDATED_NETWORKING_USERS) else null
                    CardType.BADGES_CAROUSEL -> ViewHolderModel(ViewHolderModelType.BADGES_CAROUSEL)
                    else -> {
                        if (card.type == CardType.ROOM_CAROUSEL) {
                            card.viewHolderModelType = ViewHolderModelType.ROOM_CAROUSEL
                        }
                        card
                    }
                }
                if (cardItem != null) {
                    // Example: reminder (1) + company block with prompts and 3 posts (4) + rooms
                    // (1) gives headerCount 6, so a card at position 2 goes in at index 8. An
                    // index at or past the list end appends instead of throwing.
                    val position = card.position + headerCount
                    if (position < items.size) {
                        items.add(position, cardItem)
                    } else {
                        items.add(cardItem)
                    }
                }
            }

            // Inserted at index 0 only after the cards are placed, so it does not shift their
            // positions.
            val showTeacherTooltip = Preferences.getBoolean("teacher_tooltip", true)
            if (user?.companySubType == CompanySubType.SCHOOL && items.isNotEmpty() && showTeacherTooltip) {
                items.add(0, ViewHolderModel(ViewHolderModelType.TEACHER_TOOLTIP))
            }
            // Emits the whole list once, then completes.
            subscriber.onNext(items)
            subscriber.onComplete()
        }

    /**
     * zip waits for both calls, the metadata and posts from offset 0 with limit 20; if either
     * fails, the combined stream fails.
     */
    private fun getConsolidatedFeed(): Observable<CrowdPostsModel> {
        val metaObservable = getFishbowlAPI().consolidatedMeta
        val postsObservable = getFishbowlAPI().getConsolidatedPosts(0, 20, null, null)
        return Observables.zip(metaObservable, postsObservable) { response: ConsolidatedMetaResponse, topPosts: TopPostsModel ->
            recommendedPosts = response.recommendedPosts
            // Flags recommended posts so they can be told apart from regular posts.
            response.recommendedPosts?.forEach { it.isRecommended = true }
            // When a card of type 5 is present and calendar permission is held, scheduled rooms
            // are synced. Those cards are removed from the response's card list once the sync ends
            // or fails.
            val hasCalendarCard = response.cards?.any { it.type == 5 } == true
            if (hasCalendarCard && selroVioRepository.hasCalendarPermission()) {
                syncScheduledRooms { response.cards?.removeAll { it.type == 5 } }
            }
            recommendedSubtype = response.recommendedPostsSubtypeVariant
            CrowdPostsModel(response, topPosts.posts)
        }
    }

    fun showFeedItems(feedList: ArrayList<ViewHolderModel>) {
        view.setPostCount(recommendedSubtype)
        postItemPresenter?.eventView?.showPosts(feedList)
    }

    /**
     * lastVisibleItem is used as the page offset; calls are ignored while loading is true.
     */
    override fun onLoadMore(lastVisibleItem: Int) {
        if (!loading) {
            loadPosts(lastVisibleItem)
        }
    }

    /**
     * Any model tap also marks the consolidated sweepstakes banner as shown.
     */
    override fun onModelTap(model: ViewHolderModel) {
        SweepstakesManager.markConsolidatedBannerShown()
        view.bindPostHolder(model)
    }

    /**
     * A card with no deeplink acts only when hideAfterClick is set: it is removed and tracked. A
     * card with a deeplink is always tracked and removed if flagged. App deeplinks are resolved
     * through the API first, web URLs open directly, and anything else is ignored.
     */
    override fun onCardClick(card: Card) {
        if (card.deeplink.isNullOrEmpty()) {
            if (card.hideAfterClick) {
                view.removePostView(card)
                trackCardClick(card)
            }
            return
        }
        trackCardClick(card)
        var deeplink = card.deeplink
        if (deeplink == null) deeplink = ""

        if (card.hideAfterClick) {
            view.removePostView(card)
        }

        if (StringUtils.isAppDeeplink(deeplink)) {
            openInternalDeeplink(deeplink)
        } else if (deeplink.isWebUrl()) {
            Navigator.getInstance().openDeeplink(deeplink)
        }
    }

    fun showBowlList() {
        // Any remote-config value other than "1" shows the bowl list.
        val hideBowlList = Preferences.getString(RemoteConfigKey.BOWL_LIST_DISABLED.key, "")
        val isBowlEnabled = hideBowlList != "1"
        if (isBowlEnabled) {
            val mainUserModel = MainUserBowlModel()
            val feeds = myBowls ?: BowlRepository.model.myBowls
            mainUserModel.feeds = feeds
            view.showMainBowl(mainUserModel)
        }
    }

    private fun observeUserBowls() {
        bowlsSubscription = RxBus.getInstance().toObservable()
            .filter { crowdEvent -> crowdEvent.data is UserBowlListModel }
            .subscribe { crowdEvent ->
                val bowlModel = crowdEvent.data
                // The filter already checks the type; this smart cast makes the fields readable.
                if (bowlModel is UserBowlListModel) {
                    myBowls = bowlModel.myBowls
                    garbeFen = bowlModel.garbeFen
                    showBowlList()
                }
            }
    }

    private fun observeAppStart() {
        appStartSubscription = RxBus.getInstance().toObservable()
            .filter { crowdEvent -> crowdEvent.type == RxEventType.APP_START }
            .subscribe {
                // getAllPosts is scheduled through DelayedTask with a delay of 150 instead of
                // running inline.
                DelayedTask({ getAllPosts() }, 150L).start()
            }
    }

    private fun observeSession() {
        sessionSubscription = RxBus.getInstance().toObservable()
            .filter { crowdEvent -> crowdEvent.type == RxEventType.FEED_RELOAD }
            .subscribe {
                postItemPresenter?.eventView?.refresh2()
            }
    }

    /**
     * Disposing the old subscription first keeps a single timer. The first tick comes after 30
     * seconds, then one every 30 seconds, each calling checkForNewPosts.
     */
    private fun startRefreshTimer() {
        refreshSubscription?.dispose()
        refreshSubscription = receive {
            val refreshObservable = Observable.interval(30, 30, TimeUnit.SECONDS).repeat()
            submit(refreshObservable)
            onNext = { checkForNewPosts() }
        }
    }

    /**
     * The API maps the app deeplink to a target that the navigator then opens.
     */
    private fun openInternalDeeplink(deeplink: String) {
        receive<String> {
            submit(getFishbowlAPI().resolveDeeplink(deeplink))
            onNext = { Navigator.getInstance().openDeeplink(it) }
        }
    }

    fun checkForNewPosts() {
        // Does nothing until a feed build has recorded a first post date.
        val latestPostDate = postItemPresenter?.listItem ?: return

        val serviceObservable = getFishbowlAPI().checkConsolidatedNewPosts(HasNewPostsBody(latestPostDate, true))
        receive<NewPostsResponse> {
            submit(serviceObservable)
            // Only a positive answer triggers refreshPostList; the list is otherwise left alone.
            onNext = { response -> if (response.hasNewPosts()) view.refreshPostList() }
        }
    }

    fun collapseSwitchJobsHeader() {
        RxBus.getInstance().post(RxEvent(RxEventType.COLLAPSE_SWITCH_JOBS_HEADER, false))
    }

    /**
     * Logged both as a local analytics event and on the server; the server response is not read.
     */
    private fun trackCardClick(card: Card) {
        CardClickEvent(card).send()
        receive<Response<Void>> {
            submit(getFishbowlAPI().trackCardOpen(card.id))
        }
    }

    /**
     * The event is sent as "click" with the bowl, the feed screen, source "bowl" and the bowl's
     * unread count.
     */
    private fun trackBowlClick(bowl: BackendBowl): AnalyticsEventBuilder {
        val event = AnalyticsEventBuilder()
        event.properties().setBowl(bowl)
        event.properties().setScreen(AnalyticsScreen.FEED)
        event.properties().putString("source", "bowl")
        event.properties().putLong("unread_count", bowl.numberOfUnreadMessages.toLong())
        return event.send(AnalyticsProperty.CLICK.name.toLowerEnglish())
    }

    fun trackScheduledRoom(key: AnalyticsProperty, room: SelroVioModel?) {
        if (room != null) {
            RoomEvent(key, AnalyticsScreen.SCHEDULED_ROOM).addRoomWithScreen(room).track()
        }
    }

    /**
     * Any PostModel posted on the bus is pushed to the view. The empty error handler avoids an
     * unhandled-error crash, but the stream still ends after an error.
     */
    private fun observePostLikes() {
        postLikeSubscription = RxBus.getInstance().toObservable()
            .filter { crowdEvent -> crowdEvent.data is PostModel }
            .subscribe(
                { crowdEvent ->
                    val post = crowdEvent.data
                    if (post is PostModel) {
                        view.showPost(post)
                    }
                }
            ) { }
    }

    /**
     * BOWLS_CHANGED reloads the list through the event view.
     */
    private fun observeCompanyAlerts() {
        companySubscription = RxBus.getInstance().toObservable()
            .filter { crowdEvent -> crowdEvent.type == RxEventType.BOWLS_CHANGED }
            .subscribe {
                postItemPresenter?.eventView?.refresh2()
            }
    }

    /**
     * A share URL that comes back missing is mapped to an empty string. The result reaches
     * onComplete as the event id after the view's posts visibility is reset.
     */
    fun addRoomToCalendar(roomModel: SelroVioModel, onComplete: (String) -> Unit) {
        view.setPostsVisible(true)
        receive<String> {
            submit(getFishbowlAPI().getRoomShareUrl(roomModel._id).map { it.url ?: "" })
            onNext = { eventId ->
                view.setPostsVisible(false)
                onComplete(eventId)
            }
        }
    }

    fun removeScheduledRooms() {
        // Returns silently when the view has no context; the fetched events are ignored.
        val contentResolver = view.getContext()?.contentResolver ?: return
        receive<SelroVioModel> {
            submit(selroVioRepository.fetchNewEvents(contentResolver))
            onNext = { }
        }
    }

    /**
     * Nothing runs, not even onDone, when the view has no context. Inside the builder, this.onDone
     * is the builder's completion hook and the bare onDone is the parameter, so the caller hears
     * about both completion and error.
     */
    fun syncScheduledRooms(onDone: () -> Unit) {
        val contentResolver = view.getContext()?.contentResolver ?: return
        receive<SelroVioModel> {
            submit(selroVioRepository.fetchEvents(contentResolver, false))
            onError = { _, _ -> onDone() }
            this.onDone = { onDone() }
        }
    }

    fun requestCalendarPermission(onResult: (Boolean) -> Unit) {
        requestPermission {
            resultCallback = { granted -> onResult(granted) }
            // A host that is not an AppCompatActivity is passed as null; read and write calendar
            // permissions are requested together.
            requestPermissionsEach(view.getHostActivity() as? AppCompatActivity, "android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR")
        }
    }

    private fun observeSessionClose() {
        sessionCloseSubscription = RxBus.getInstance().toObservable()
            .filter { crowdEvent ->
                crowdEvent.type == RxEventType.INTERRUPT_IMPRESSION_APP_CLOSE ||
                    crowdEvent.type == RxEventType.INTERRUPT_IMPRESSION_SCREEN_CHANGE_FEED
            }
            .subscribe({ crowdEvent -> handleSessionClose(crowdEvent) }) { }
    }

    /**
     * Stops both the pending delay and the periodic check, then flushes impressions with the
     * trigger that matches the event type.
     */
    private fun handleSessionClose(crowdEvent: RxEvent) {
        refreshSubscription?.dispose()
        refreshSubscription = null
        postsChannel?.dispose()
        postsChannel = null
        when (crowdEvent.type) {
            RxEventType.INTERRUPT_IMPRESSION_APP_CLOSE -> sendImpressions(ImpressionTrigger.APP_CLOSE)
            RxEventType.INTERRUPT_IMPRESSION_SCREEN_CHANGE_FEED -> sendImpressions(ImpressionTrigger.SCREEN_CHANGE)
            else -> {}
        }
    }

    /**
     * Example: called at time t with the default, the timer starts at t+2 seconds and the first
     * new-posts check runs at t+32.
     */
    fun refreshAfterDelay(delay: Long = 2L) {
        postsChannel?.dispose()
        postsChannel = receive {
            submit(Observable.timer(delay, TimeUnit.SECONDS).map { true })
            onNext = { startRefreshTimer() }
        }
    }

    /**
     * Flushes impressions and stops the periodic check; restarting it is left to
     * restartRefreshTimer or refreshAfterDelay.
     */
    override fun onRefresh() {
        sendImpressions(ImpressionTrigger.REFRESH)
        refreshSubscription?.dispose()
        refreshSubscription = null
    }

    fun restartRefreshTimer() {
        startRefreshTimer()
    }

    /**
     * The set removes duplicates, and the whole pending set is cached on each non-empty call.
     * Adding [a,b] and then [b,c] caches {a,b,c}.
     */
    fun addImpressions(objectIds: List<String>) {
        pendingImpressionIds.addAll(objectIds)
        if (objectIds.isNotEmpty()) {
            saveImpressionIds(pendingImpressionIds.toList())
        }
    }

    /**
     * By default flushes the pending ids under the feed screen name in lowercase. An empty list
     * sends no event, but the pending set and the cache are still cleared.
     */
    fun sendImpressions(
        trigger: ImpressionTrigger,
        objectIds: List<String> = pendingImpressionIds.toList(),
        screen: String? = null,
        bowl: BowlSuperPropertiesModel? = null
    ) {
        if (objectIds.isNotEmpty()) {
            ImpressionEvent.createForBowlScreen(
                bowl, ItemType.POST, objectIds, trigger,
                screen ?: AnalyticsScreen.FEED.name.lowercase(Locale.ENGLISH)
            ).send()
        }
        sentImpressionIds.addAll(objectIds)
        pendingImpressionIds.clear()
        clearImpressionCache()
    }

    private fun clearImpressionCache() {
        Preferences.remove("cached_post_impressions")
    }

    /**
     * A new cache entry gets a random UUID and only the ids. An existing entry keeps its other
     * fields, and its id list is replaced.
     */
    private fun saveImpressionIds(objectIds: List<String>) {
        val cachedImpressions = Preferences.getObject("cached_post_impressions", ImpressionCacheModel::class.java)
        if (cachedImpressions == null) {
            Preferences.putObject("cached_post_impressions", ImpressionCacheModel(UUID.randomUUID().toString(), objectIds))
        } else {
            cachedImpressions.objectIds = objectIds
            Preferences.putObject("cached_post_impressions", cachedImpressions)
        }
    }

    private fun trackRecommendedPosts(wywaPosts: List<PostModel>) {
        RecommendedPostsEvent.create(AnalyticsScreen.FEED, wywaPosts, recommendedSubtype).send()
    }

    private fun trackCompanyActivity(postIds: List<String>?) {
        val event = AnalyticsEventBuilder()
        // Company activity is reported under the bowl id "consolidated".
        event.properties().putString(AnalyticsKey.BOWL_ID, "consolidated")
        event.properties().setScreen(AnalyticsScreen.FEED)
        if (postIds != null) {
            event.properties().putStringList(AnalyticsKey.POST_IDS, postIds)
        }
        event.send(AnalyticsKey.RECEIVED_MY_COMPANY_ACTIVITY.name.lowercase(Locale.ENGLISH))
    }

    /**
     * An empty page sets loading, which stops further onLoadMore calls; a non-empty page
     * re-enables them.
     */
    private fun loadPosts(lastVisibleItem: Int = 0, limit: Int = 20) {
        receive<TopPostsModel> {
            submit(getFishbowlAPI().getConsolidatedPosts(lastVisibleItem, limit, null, null))
            onNext = { topPosts ->
                loading = topPosts.posts.isEmpty()
                showFeedItems(ArrayList<ViewHolderModel>(topPosts.posts))
            }
        }
    }

    /**
     * Title text and color are set only when the view has a context; otherwise TitleModel's own
     * defaults remain. Width is always MATCH_PARENT.
     */
    private fun createTitle(
        id: String?,
        title: Int,
        color: Int,
        textSize: Float,
        gravity: Int = 17,
        allCaps: Boolean = true,
        resId: Int? = null,
        imageSize: Int? = null
    ): TitleModel {
        val titleModel = TitleModel()
        titleModel.id = id
        view.getContext()?.let {
            titleModel.title = it.getString(title)
            titleModel.titleColor = ContextCompat.getColor(it, color)
        }
        titleModel.textSize = textSize
        titleModel.gravity = gravity
        titleModel.width = FrameLayout.LayoutParams.MATCH_PARENT
        titleModel.textAllCaps = allCaps
        titleModel.imageResLeftId = resId
        titleModel.imageResLeftSize = imageSize
        return titleModel
    }
}
