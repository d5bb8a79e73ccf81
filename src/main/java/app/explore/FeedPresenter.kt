package app.explore

import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout

import com.vallevia.fishbowl.tracking.analytics.AnalyticsEventBuilder
import app.bowl.ui.FeedListAdapter
import app.bowl.ui.RoomCarouselAdapter
import app.bowls.BowlRepository
import app.events.EventBus
import app.events.BusEvent
import app.events.EventType
import app.dialogs.VerifyEmailDialog
import app.feed.header.FeedHeaderViewHolder
import app.feed.header.handleFeedHeaderClick
import app.helpers.DelayedTask
import app.helpers.FeedBanner
import app.helpers.FeedPaginator
import app.helpers.PostDetailViewRepository
import app.support.RemoteConfigKey
import app.helpers.isInternalDeeplink
import app.navigation.Navigator
import app.api.ApiProvider.getFishbowlAPI
import app.postfeed.BasePresenter
import app.postfeed.PostItemPresenter
import app.receiver.Receiver
import app.dravetra.buildRequest
import app.session.SessionFlag
import app.storage.Preferences
import app.tracking.events.CardClickEvent
import app.tracking.events.ImpressionEvent
import app.tracking.events.RecommendedPostsEvent
import app.tracking.events.RoomEvent
import app.ui.callback.PostDetailView
import app.util.getColorCompat
import app.util.getCurrentUser
import app.util.isFollowingBowl
import app.util.isWebUrl
import app.util.requestPermission
import app.util.showDialog
import app.util.toEventName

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
import com.vallevia.fishbowl.model.network.bowls.getNumberOfVisibleUnreadMessages
import com.vallevia.fishbowl.tracking.analytics.AnalyticsKey
import com.vallevia.fishbowl.tracking.analytics.AnalyticsEvent as AnalyticsScreen
import com.vallevia.fishbowl.tracking.analytics.ImpressionTrigger
import com.vallevia.fishbowl.ui.activities.BowlPostsActivity

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.Observables

import java.util.Locale
import java.util.UUID
import java.util.concurrent.TimeUnit

class FeedPresenter(val view: PostDetailView, private val postItemPresenter: PostItemPresenter?) :
    BasePresenter(view, postItemPresenter),
    FeedHeaderViewHolder.Listener,
    FeedListAdapter.CardListener,
    FeedListAdapter.BowlListener,
    FeedListAdapter.PaginationListener {
    private var bowlsSubscription: Disposable? = null
    private var companySubscription: Disposable? = null
    private var appStartSubscription: Disposable? = null
    private var sessionSubscription: Disposable? = null
    private var postLikeSubscription: Disposable? = null
    private var sessionCloseSubscription: Disposable? = null

    private var myBowls: ArrayList<BackendBowl>? = null
    private var garbeFen: ArrayList<BackendBowl>? = null
    private var recommendedPosts: ArrayList<PostModel>? = null
    private var loading: Boolean = false
    private var refreshSubscription: Receiver<Long>? = null
    private var postsChannel: Receiver<Boolean>? = null
    private val feedRepository = PostDetailViewRepository()
    private var user: User? = getCurrentUser()
    var recommendedSubtype: Int? = null

    // Ids seen since the last impression event was sent
    private val pendingImpressionIds = HashSet<String>()
    val sentImpressionIds = HashSet<String>()

    val onBowlClick: (BackendBowl, Int) -> Unit = { bowl, _ ->
        if (bowl.id.isEmpty()) {
            val verifyEmailBundle = Bundle()
            verifyEmailBundle.putSerializable("com.vallevia.fishbowl.ui.dialogs.VerifyEmailDialog.extra_bowl_name", bowl.name)
            showDialog(VerifyEmailDialog.newInstance(verifyEmailBundle))
        } else {
            trackBowlClick(bowl)
            val bundle = Bundle()
            bundle.putString("com.vallevia.fishbowl.ui.activities.extra_bowl_id", bowl.id)
            bundle.putBoolean("com.vallevia.fishbowl.ui.activities.extra_show_privacy_policy", true)
            Navigator.getInstance().startActivity(BowlPostsActivity::class.java, bundle)
        }
    }

    val roomClickListener: RoomCarouselAdapter.Listener by lazy {
        object : RoomCarouselAdapter.Listener {
            override fun onRoomClick(room: SelroVioModel) {
                trackScheduledRoom(AnalyticsKey.CLICK, room)
            }
        }
    }

    private val paginator = FeedPaginator(roomClickListener::onRoomClick)

    init {
        val cachedImpressions = Preferences.getObject("cached_post_impressions", ImpressionCacheModel::class.java)
        val cachedIds = cachedImpressions?.objectIds
        val cachedBowl = cachedImpressions?.bowl
        val cachedScreen = cachedImpressions?.screen
        if (!cachedIds.isNullOrEmpty()) {
            sendImpressions(ImpressionTrigger.APP_CLOSE, cachedIds.toList(), cachedScreen, cachedBowl)
        }
    }

    override fun onAttach() {
        super.onAttach()
        observeUserBowls()
        observeCompanyAlerts()
        observeAppStart()
        observeSession()
        observePostLikes()
        observeSessionClose()
    }

    override fun onDetach() {
        bowlsSubscription?.dispose()
        companySubscription?.dispose()
        postLikeSubscription?.dispose()
        sessionSubscription?.dispose()
        refreshSubscription?.cancel()
        sessionCloseSubscription?.dispose()
        appStartSubscription?.dispose()
        super.onDetach()
    }

    override fun onSearchClick() {
        Navigator.getInstance().openSearchScreen()
    }

    override fun onHeaderDismissed() {}

    override fun onFeedHeaderClick() = handleFeedHeaderClick(this)

    override fun openBowl(bowlId: String) {
        val isFollowed = isFollowingBowl(bowlId)
        Navigator.getInstance().openScreenWithFlags(bowlId, false, !isFollowed, intArrayOf(Intent.FLAG_ACTIVITY_SINGLE_TOP), false)
    }

    fun getAllPosts() {
        view.setRefreshing(true)
        loading = false
        if (user?.hasAccessToApp() == false) {
            loadPosts()
            return
        }
        buildRequest<ArrayList<ViewHolderModel>> {
            val feedObservable = getConsolidatedFeed().flatMap { crowdPosts -> createFeedItems(crowdPosts) }
            submit(feedObservable)
            onNext = { items ->
                view.setRefreshing(false)
                showFeedItems(items)
            }
        }
    }

    private fun createFeedItems(crowdPosts: CrowdPostsModel): Observable<ArrayList<ViewHolderModel>> =
        Observable.create { subscriber ->
            val items = ArrayList<ViewHolderModel>()
            // Number of items placed above the posts; card positions are shifted by it
            var headerCount = 0
            if (FeedBanner.shouldShow()) {
                items.add(ViewHolderModel(35))
                headerCount = 1
            }
            val companyActivity = crowdPosts.consolidatedMeta?.companyActivityResponse
            if (!companyActivity?.prompts.isNullOrEmpty() || !companyActivity?.posts.isNullOrEmpty()) {
                val companyItemCount = when {
                    !companyActivity?.prompts.isNullOrEmpty() && !companyActivity?.posts.isNullOrEmpty() ->
                        companyActivity?.posts?.size?.plus(1)
                    !companyActivity?.prompts.isNullOrEmpty() -> 1
                    companyActivity?.posts.isNullOrEmpty() -> 0
                    else -> companyActivity?.posts?.size
                } ?: 0
                items.add(CompanyActivityModel(crowdPosts.consolidatedMeta?.companyActivityResponse))
                crowdPosts.consolidatedMeta?.companyActivityResponse?.posts?.let { items.addAll(it) }
                if (companyActivity != null) {
                    trackCompanyActivity(companyActivity.posts?.mapNotNull { it.id })
                }
                headerCount += companyItemCount
            }

            val firstSession = Preferences.getBoolean("first_session", true)
            val wywaFlag = SessionFlag.SHOW_WYWA_FOR_THIS_SESSION
            val showWywa = wywaFlag.getBoolean()
            val wywaPosts = crowdPosts.consolidatedMeta?.recommendedPosts
            if (showWywa && !wywaPosts.isNullOrEmpty()) {
                Preferences.putBoolean("feed_wywa_loaded", true)
                items.add(
                    createTitle(
                        "1",
                        if (firstSession) R.string.suggested_post_for_you else R.string.in_case_you_missed_it,
                        R.color.grey4,
                        14.0f,
                        8388627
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
                view.showRoomCarousel(1)
                items.add(RoomCarouselModel(crowdPosts.consolidatedMeta?.rooms))
                headerCount++
            }

            if (showWywa && !wywaPosts.isNullOrEmpty()) {
                items.add(createTitle("3", R.string.recent_posts, R.color.grey1, 14.0f, 8388627))
                wywaFlag.setBoolean(false)
                headerCount++
            }

            items.addAll(crowdPosts.posts)
            if (crowdPosts.posts.isNotEmpty()) {
                postItemPresenter?.setLatestPostDate(crowdPosts.posts[0].date)
            }

            crowdPosts.consolidatedMeta?.cards?.forEach { card ->
                val cardItem: ViewHolderModel? = when (card.type) {
                    2 -> {
                        card.viewHolderModelType = 24
                        card
                    }
                    3 -> if (user?.isStudent == false) NetworkingUsersModel(27) else null
                    4 -> ViewHolderModel(28)
                    else -> {
                        if (card.type == 5) {
                            card.viewHolderModelType = 36
                        }
                        card
                    }
                }
                if (cardItem != null) {
                    val position = card.position + headerCount
                    if (position < items.size) {
                        items.add(position, cardItem)
                    } else {
                        items.add(cardItem)
                    }
                }
            }

            val showTeacherTooltip = Preferences.getBoolean("teacher_tooltip", true)
            if (user?.companySubType == CompanySubType.SCHOOL && items.isNotEmpty() && showTeacherTooltip) {
                items.add(0, ViewHolderModel(29))
            }
            subscriber.onNext(items)
            subscriber.onComplete()
        }

    private fun getConsolidatedFeed(): Observable<CrowdPostsModel> {
        val metaObservable = getFishbowlAPI().consolidatedMeta
        val postsObservable = getFishbowlAPI().getConsolidatedPosts(0, 20, null, null)
        return Observables.zip(metaObservable, postsObservable) { response: ConsolidatedMetaResponse, topPosts: TopPostsModel ->
            recommendedPosts = response.recommendedPosts
            response.recommendedPosts?.forEach { it.isRecommended = true }
            val hasCalendarCard = response.cards?.any { it.type == 5 } == true
            if (hasCalendarCard && feedRepository.isCalendarSyncEnabled()) {
                syncScheduledRooms { response.cards?.removeAll { it.type == 5 } }
            }
            recommendedSubtype = response.recommendedPostsSubtypeVariant
            CrowdPostsModel(response, topPosts.posts)
        }
    }

    fun showFeedItems(feedList: ArrayList<ViewHolderModel>) {
        view.setRecommendedPostsSubtype(recommendedSubtype)
        postItemPresenter?.getFeedView()?.setItems(feedList)
    }

    override fun onLoadMore(lastVisibleItem: Int) {
        if (!loading) {
            loadPosts(lastVisibleItem)
        }
    }

    override fun onBannerClose(model: ViewHolderModel) {
        FeedBanner.dismiss()
        view.removeItem(model)
    }

    override fun onCardClick(card: Card) {
        if (card.deeplink.isNullOrEmpty()) {
            if (card.hideAfterClick) {
                view.hideCard(card)
                trackCardClick(card)
            }
            return
        }
        trackCardClick(card)
        var deeplink = card.deeplink
        if (deeplink == null) deeplink = ""

        if (card.hideAfterClick) {
            view.hideCard(card)
        }

        if (isInternalDeeplink(deeplink)) {
            openInternalDeeplink(deeplink)
        } else if (isWebUrl(deeplink)) {
            Navigator.getInstance().openDeeplink(deeplink)
        }
    }

    fun showBowlList() {
        val hideBowlList = Preferences.getString(RemoteConfigKey.BOWL_LIST_DISABLED.key, "")
        val isBowlEnabled = hideBowlList != "1"
        if (isBowlEnabled) {
            val mainUserModel = MainUserBowlModel()
            val feeds = myBowls ?: BowlRepository.getCachedBowls().myBowls
            mainUserModel.setFeeds(feeds)
            view.showMyBowls(mainUserModel)
        }
    }

    private fun observeUserBowls() {
        bowlsSubscription = EventBus.getInstance().events()
            .filter { crowdEvent -> crowdEvent.data is UserBowlListModel }
            .subscribe { crowdEvent ->
                val bowlModel = crowdEvent.data
                if (bowlModel is UserBowlListModel) {
                    myBowls = bowlModel.myBowls
                    garbeFen = bowlModel.garbeFen
                    showBowlList()
                }
            }
    }

    private fun observeAppStart() {
        appStartSubscription = EventBus.getInstance().events()
            .filter { crowdEvent -> crowdEvent.type == EventType.APP_START }
            .subscribe {
                DelayedTask({ getAllPosts() }, 150L).start()
            }
    }

    private fun observeSession() {
        sessionSubscription = EventBus.getInstance().events()
            .filter { crowdEvent -> crowdEvent.type == EventType.FEED_RELOAD }
            .subscribe {
                view.reloadFeed()
            }
    }

    private fun startRefreshTimer() {
        refreshSubscription = buildRequest {
            val refreshObservable = Observable.interval(30, 30, TimeUnit.SECONDS).repeat()
            submit(refreshObservable)
            onNext = { checkForNewPosts() }
        }
    }

    private fun openInternalDeeplink(deeplink: String) {
        buildRequest<String> {
            submit(getFishbowlAPI().resolveDeeplink(deeplink))
            onNext = { Navigator.getInstance().openDeeplink(it) }
        }
    }

    fun checkForNewPosts() {
        val latestPostDate = postItemPresenter?.getLatestPostDate() ?: return

        val serviceObservable = getFishbowlAPI().checkConsolidatedNewPosts(HasNewPostsBody(latestPostDate, true))
        buildRequest<NewPostsResponse> {
            submit(serviceObservable)
            onNext = { response -> view.showNewPosts(response) }
        }
    }

    fun collapseSwitchJobsHeader() {
        EventBus.getInstance().post(BusEvent(EventType.COLLAPSE_SWITCH_JOBS_HEADER, false))
    }

    private fun trackCardClick(card: Card) {
        CardClickEvent(card).track()
        buildRequest<Any> {
            submit(getFishbowlAPI().trackCardOpen(card.id))
        }
    }

    private fun trackBowlClick(bowl: BackendBowl): AnalyticsEventBuilder {
        val event = AnalyticsEventBuilder()
        event.properties().setBowl(bowl)
        event.properties().setScreen(AnalyticsScreen.FEED)
        event.properties().setSource("bowl")
        event.properties().setUnreadCount(bowl.getNumberOfVisibleUnreadMessages())
        return event.send(toEventName(AnalyticsKey.CLICK.name))
    }

    private fun trackScheduledRoom(key: AnalyticsKey, room: SelroVioModel?) {
        if (room != null) {
            RoomEvent(key, AnalyticsScreen.SCHEDULED_ROOM).setRoom(room).track()
        }
    }

    private fun observePostLikes() {
        postLikeSubscription = EventBus.getInstance().events()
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

    private fun observeCompanyAlerts() {
        companySubscription = EventBus.getInstance().events()
            .filter { crowdEvent -> crowdEvent.type == EventType.BOWLS_CHANGED }
            .subscribe {
                postItemPresenter?.getFeedView()?.onBowlsUpdated()
            }
    }

    fun addRoomToCalendar(roomModel: SelroVioModel, onComplete: (String) -> Unit) {
        view.showProgress(true)
        buildRequest<String> {
            submit(feedRepository.addRoomToCalendar(roomModel))
            onNext = { eventId ->
                view.showProgress(false)
                onComplete(eventId)
            }
        }
    }

    fun removeScheduledRooms() {
        val contentResolver = view.context?.contentResolver ?: return
        buildRequest<SelroVioModel> {
            submit(feedRepository.removeRooms(contentResolver))
            onNext = { }
        }
    }

    private fun syncScheduledRooms(onDone: () -> Unit) {
        val contentResolver = view.context?.contentResolver ?: return
        buildRequest<SelroVioModel> {
            submit(feedRepository.syncRooms(contentResolver, false))
            onError = { onDone() }
            onFinish { onDone() }
        }
    }

    private fun requestCalendarPermission(onResult: (Boolean) -> Unit) {
        requestPermission {
            onPermissionResult { granted -> onResult(granted) }
            submit(view.getHostActivity(), "android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR")
        }
    }

    private fun observeSessionClose() {
        sessionCloseSubscription = EventBus.getInstance().events()
            .filter { crowdEvent ->
                crowdEvent.type == EventType.INTERRUPT_IMPRESSION_APP_CLOSE ||
                    crowdEvent.type == EventType.INTERRUPT_IMPRESSION_SCREEN_CHANGE_FEED
            }
            .subscribe({ crowdEvent -> handleSessionClose(crowdEvent) }) { }
    }

    private fun handleSessionClose(crowdEvent: RxEvent) {
        refreshSubscription?.cancel()
        refreshSubscription = null
        postsChannel?.cancel()
        postsChannel = null
        when (crowdEvent.type) {
            EventType.INTERRUPT_IMPRESSION_APP_CLOSE -> sendImpressions(ImpressionTrigger.APP_CLOSE)
            EventType.INTERRUPT_IMPRESSION_SCREEN_CHANGE_FEED -> refreshAfterDelay(0L)
        }
    }

    fun refreshAfterDelay(delay: Long = 2L) {
        postsChannel = buildRequest {
            submit(Observable.timer(delay, TimeUnit.SECONDS).map { true })
            onNext = { startRefreshTimer() }
        }
    }

    fun onRefresh() {
        sendImpressions(ImpressionTrigger.REFRESH)
        refreshSubscription?.cancel()
        refreshSubscription = null
    }

    fun restartRefreshTimer() {
        startRefreshTimer()
    }

    fun addImpressions(objectIds: List<String>) {
        pendingImpressionIds.addAll(objectIds)
        if (objectIds.isNotEmpty()) {
            saveImpressionIds(pendingImpressionIds.toList())
        }
    }

    private fun sendImpressions(
        trigger: ImpressionTrigger,
        objectIds: List<String> = pendingImpressionIds.toList(),
        screen: String? = null,
        bowl: BowlSuperPropertiesModel? = null
    ) {
        if (objectIds.isNotEmpty()) {
            ImpressionEvent.create(
                bowl, ItemType.POST, objectIds, trigger,
                screen ?: AnalyticsScreen.FEED.name.lowercase(Locale.ENGLISH)
            ).track()
        }
        sentImpressionIds.addAll(objectIds)
        pendingImpressionIds.clear()
        clearImpressionCache()
    }

    private fun clearImpressionCache() {
        Preferences.remove("cached_post_impressions")
    }

    private fun saveImpressionIds(objectIds: List<String>) {
        val cachedImpressions = Preferences.getObject("cached_post_impressions", ImpressionCacheModel::class.java)
        if (cachedImpressions == null) {
            Preferences.putObject("cached_post_impressions", ImpressionCacheModel(UUID.randomUUID().toString(), objectIds))
        } else {
            cachedImpressions.setObjectIds(objectIds)
            Preferences.putObject("cached_post_impressions", cachedImpressions)
        }
    }

    private fun trackRecommendedPosts(wywaPosts: List<PostModel>) {
        RecommendedPostsEvent.create(AnalyticsScreen.FEED, wywaPosts, recommendedSubtype).track()
    }

    private fun trackCompanyActivity(postIds: List<String>?) {
        val event = AnalyticsEventBuilder()
        event.properties().put(AnalyticsKey.BOWL_ID, "consolidated")
        event.properties().setScreen(AnalyticsScreen.FEED)
        if (postIds != null) {
            event.properties().putList(AnalyticsKey.POST_IDS, postIds)
        }
        event.send(AnalyticsKey.RECEIVED_MY_COMPANY_ACTIVITY.name.lowercase(Locale.ENGLISH))
    }

    private fun loadPosts(lastVisibleItem: Int = 0, limit: Int = 20) {
        buildRequest<TopPostsModel> {
            submit(getFishbowlAPI().getConsolidatedPosts(lastVisibleItem, limit, null, null))
            onNext = { topPosts ->
                loading = topPosts.posts.isEmpty()
                showFeedItems(ArrayList<ViewHolderModel>(topPosts.posts))
            }
        }
    }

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
        titleModel.setId(id)
        view.context?.let {
            titleModel.setTitle(it.getString(title))
            titleModel.setTitleColor(getColorCompat(color, it))
        }
        titleModel.setTextSize(textSize)
        titleModel.setGravity(gravity)
        titleModel.setWidth(FrameLayout.LayoutParams.MATCH_PARENT)
        titleModel.setTextAllCaps(allCaps)
        titleModel.setImageResLeftId(resId)
        titleModel.setImageResLeftSize(imageSize)
        return titleModel
    }
}
