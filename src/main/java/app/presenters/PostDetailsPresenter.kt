/*
 * Runs the post-details screen: it loads one post with its comments, shows them through
 * PostDetailsView, and handles the actions raised from the feed's view holders. Loading starts in
 * onStart2. That either reads the post together with highlighted and regular comments, or, when
 * only a post is held, reads just its comments, and then pages further through scroll edges. The
 * private comments list holds the header rows (post, sort header, optional highlighted section)
 * that are put ahead of every freshly loaded page. Event-bus subscriptions are opened in
 * initDisposables and disposed in destroy; they keep the screen in step with comments, replies,
 * deletions, post updates and bowl joins made elsewhere.
 */
package app.presenters

import com.vallevia.fishbowl.model.defmodels.ViewHolderModelType
import android.content.DialogInterface
import android.os.Bundle

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import ui.dialog.DialogBuilders

import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.Comment
import com.vallevia.fishbowl.model.CommentDirection
import com.vallevia.fishbowl.model.CommentModel
import com.vallevia.fishbowl.model.Post
import com.vallevia.fishbowl.model.PostDetailsModel
import com.vallevia.fishbowl.model.PostMetaResponse
import com.vallevia.fishbowl.model.PostModel
import com.vallevia.fishbowl.model.PostSign
import com.vallevia.fishbowl.model.PostSortFilterEnum
import com.vallevia.fishbowl.model.ReactionType
import com.vallevia.fishbowl.model.ShareSourceEnum
import com.vallevia.fishbowl.model.SignType
import com.vallevia.fishbowl.model.TitleModel
import com.vallevia.fishbowl.model.User
import com.vallevia.fishbowl.model.ViewHolderModel
import com.vallevia.fishbowl.model.network.SubscribedPostResponse
import com.vallevia.fishbowl.model.network.backendErrors.FishbowlBackendErrors
import com.vallevia.fishbowl.model.network.bowls.BackendBowl
import com.vallevia.fishbowl.tracking.analytics.AnalyticsProperty
import com.vallevia.fishbowl.tracking.analytics.AnalyticsProperty as AnalyticsAction
import com.vallevia.fishbowl.tracking.analytics.AnalyticsEvent as AnalyticsScreen
import com.vallevia.fishbowl.tracking.analytics.AppsFlyerTracker
import com.vallevia.fishbowl.ui.activities.NewsActivity

import app.events.BusEvent
import app.events.EventBus
import app.events.EventType

import app.util.isJoinedById
import app.util.partitionSubscriptionIds
import app.util.handleBranchLink
import app.util.showInCurrentActivity
import app.util.ModelConverters
import app.util.getCurrentUser
import app.util.ViewUtils
import app.util.openDmDialog

import app.bowl.ui.FeedItemViewHolder

import app.json.parseJsonMap

import io.reactivex.rxkotlin.Observables

import java.util.Locale


import io.reactivex.Observable

import app.dialogs.PostSortFilterDialog

import app.support.PinnedPostDialog
import app.support.ShareController

import app.comment.actions.CommentActionPresenter
import app.comment.actions.ReactionHandler

import io.reactivex.disposables.Disposable

import app.dravetra.buildRequest as receive

import com.google.android.material.color.MaterialColors

import app.navigation.Navigator

import com.afollestad.materialdialogs.GravityEnum

import session.UserSessionManager

import app.tracking.events.ActionEvent
import app.tracking.events.BowlEvent
import app.tracking.events.ScreenEvent
import app.tracking.events.ScreenViewEvent as PromptAnalyticsEvent

import app.api.ApiProvider.getFishbowlAPI

import views.PostDetailsView

import app.postfeed.BasePresenter

/**
 * Acts as listener for the feed item view holders, so taps on the post, comments, replies and pin
 * controls arrive here and are turned into navigation, dialogs or reaction requests.
 */
class PostDetailsPresenter(val view: PostDetailsView) : BasePresenter(view),
    FeedItemViewHolder.ItemActionListener, FeedItemViewHolder.ReplyTextListener,
    FeedItemViewHolder.ReplyListener, FeedItemViewHolder.CommentListener, FeedItemViewHolder.PinListener {

    /**
     * Bowl the post is shown in. It is used for the share source, the pin owner check,
     * highlighted-comment loading (company bowls only) and the screen header.
     */
    var bowl: BackendBowl? = null
    /**
     * When set, isUserFollowingBowl checks this id in place of the post's feedId.
     */
    var feedIdOverride: String? = null
    var postId: String? = null
    var post: PostModel? = null
    private var sourceActivityName: String? = null
    private var companyPostId: String? = null
    /**
     * Position of the comment whose options dialog was last opened; it stays -1 until a comment's
     * options are shown.
     */
    private var lastClickedPosition = -1
    var signType: SignType? = null
    var postSign: PostSign? = null
    /**
     * Switches loading to the "since" endpoint and turns on top-edge paging and pull-to-refresh.
     */
    var isHighlightMode = false
    var subscribedPostResponse: SubscribedPostResponse? = null
    val filterClickAction: () -> Unit = { showSortFilterDialog() }
    val scrollListener: RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
            // canScrollVertically(-1) is false at the top edge, so the top triggers loadNextPage
            // ("desc"). This happens only in highlight mode, because the top loader is hidden
            // otherwise. canScrollVertically(1) is false at the bottom edge and triggers
            // loadPreviousPage ("asc"). onScrolled fires repeatedly while at an edge, so
            // loadCommentPage skips new requests while a page is still loading.
            if (!rv.canScrollVertically(-1)) {
                if (isHighlightMode) {
                    loadNextPage()
                }
            }
            if (!rv.canScrollVertically(1)) {
                loadPreviousPage()
            }
        }
    }
    /**
     * Header rows kept ahead of the loaded comments: the post at index 0, the sort header at index
     * 1, then the highlighted section if there is one. Each full reload copies these rows first.
     */
    private val comments = ArrayList<ViewHolderModel>()
    var sortFilter: PostSortFilterEnum = PostSortFilterEnum.REPLIES
    /**
     * Counts "asc" pages received since the last full load, and sets the next page offset.
     */
    private var commentPage = 0
    /**
     * Cache of joined bowl ids for isUserFollowingBowl. It is refilled from the session when empty
     * or when asked to refresh.
     */
    private var joinedBowlIds: ArrayList<String>? = null
    private var commentsSubscription: Disposable? = null
    /**
     * True when the last "around" or "desc" result was empty. It blocks loadNextPage and disables
     * refresh.
     */
    private var hasNoComments = false
    var companyPostMode = false
    private var commentsLoadSubscription: Disposable? = null
    private var commentDeleteSubscription: Disposable? = null
    private var highlightSubscription: Disposable? = null
    private var postUpdateSubscription: Disposable? = null
    private var reactionSubscription: Disposable? = null
    private var draveTraSubscription: Disposable? = null
    private var errorSubscription: Disposable? = null
    private var shareSubscription: Disposable? = null
    private var postRefreshSubscription: Disposable? = null
    /**
     * Set when an "asc" page comes back empty, which stops loadPreviousPage.
     */
    private var hasReachedEnd = false
    /**
     * Guard so that only one page request is in flight while onScrolled keeps firing at an edge.
     */
    private var pageLoading = false
    /**
     * Comment to load around and highlight. showComments consumes it once, then clears it.
     */
    var commentAnchorId: Long? = null
    /**
     * Cleared when a bowl is added, from either BOWL_ADDED subscription.
     */
    var postBusy = false

    /**
     * Only comment rows open the reply screen; the second argument true differs from onComment,
     * which passes false.
     */
    override fun onReply(inParams: ViewHolderModel) {
        if (inParams is CommentModel) {
            Navigator.getInstance().openCommentScreen(inParams, true, post?.feedId, bowl, companyPostMode)
        }
    }

    /**
     * When the screen was opened from NewsActivity, this closes the screen and does not open the
     * link screen.
     */
    override fun openPostUrl(model: ViewHolderModel, link: String) {
        when {
            sourceActivityName == NewsActivity::class.java.name -> Navigator.getInstance().finishActivity()
            else -> Navigator.getInstance().openCommentsScreen(model, link)
        }
    }

    override fun openBranchLink(link: String) {
        link.handleBranchLink()
    }

    override fun onComment(commentModel: CommentModel) {
        Navigator.getInstance().openCommentScreen(commentModel, false, post?.feedId, bowl, companyPostMode)
    }

    /**
     * Both post and unknown models publish POST_DETAILS_WAS_UPDATED; comments publish
     * COMMENT_UPDATED, which bindHighlightEvents picks up. The reaction is only sent when it is
     * new to the handler.
     */
    override fun reactToPost(model: ViewHolderModel?, reactionType: ReactionType) {
        var responseType = EventType.POST_DETAILS_WAS_UPDATED
        if (model is PostModel) {
            responseType = EventType.POST_DETAILS_WAS_UPDATED
        } else if (model is CommentModel) {
            responseType = EventType.COMMENT_UPDATED
        }
        val reactionHandler = ReactionHandler(model, responseType)
        reactionHandler.reactIfNew(reactionType)
    }

    /**
     * Unlike reactToPost, this passes a bowl to the handler, falling back to the session's loaded
     * bowl that matches the model's feedId when no bowl is set.
     */
    override fun selectReaction(model: ViewHolderModel?, reactionType: ReactionType) {
        val responseType = if (model is PostModel) {
            EventType.POST_DETAILS_WAS_UPDATED
        } else if (model is CommentModel) {
            EventType.COMMENT_UPDATED
        } else {
            EventType.POST_DETAILS_WAS_UPDATED
        }
        val reactionHandler = ReactionHandler(model, responseType)
        reactionHandler.bowl = bowl ?: UserSessionManager.getInstance().findLoadedBowlById(model?.feedId)
        reactionHandler.react(reactionType)
    }

    /**
     * Share source priority is company post first, then bowl, then plain feed. For example, with
     * companyPostId "x" and a bowl set, the source is COMPANY_POST_DETAILS with id "x".
     */
    override fun share(model: ViewHolderModel?) {
        val reactionHandler = ReactionHandler(model, EventType.POST_DETAILS_WAS_UPDATED)
        if (!companyPostId.isNullOrEmpty()) {
            reactionHandler.shareSource = ShareSourceEnum.COMPANY_POST_DETAILS
            reactionHandler.shareSourceId = companyPostId
        } else if (bowl != null) {
            reactionHandler.shareSource = ShareSourceEnum.BOWL_POST_DETAILS
            reactionHandler.shareSourceId = bowl?.id
        } else {
            reactionHandler.shareSource = ShareSourceEnum.FEED
            reactionHandler.shareSourceId = post?.feedId
        }
        reactionHandler.share()
    }

    /**
     * Comments get the post's feedId copied in before the DM dialog opens, because the dialog is
     * built from the model and its action source.
     */
    override fun trackPostView(model: ViewHolderModel) {
        val actionSource: ActionEvent.ActionSource
        if (model is CommentModel) {
            model.feedId = post?.feedId
            actionSource = ActionEvent.ActionSource.COMMENT
        } else {
            actionSource = ActionEvent.ActionSource.POST
        }
        model.openDmDialog(null, AnalyticsScreen.BOWL_POST_DETAILS.name.lowercase(Locale.ENGLISH), actionSource)
    }

    /**
     * Position 0 is ignored because the post header that showPost puts first occupies it. While
     * the comment options dialog is shown, setLoading keeps the parent from intercepting touches.
     */
    override fun openOptionsDialog(position: Int, model: ViewHolderModel?) {
        if (position == 0) return
        if (model is CommentModel) {
            model.feedId = post?.feedId
            val actionPresenter = CommentActionPresenter(model)
            actionPresenter.setRefreshing(!bowl?.name.isNullOrEmpty())
            actionPresenter.onShowListener = DialogInterface.OnShowListener { setLoading(true) }
            actionPresenter.onDismissListener = DialogInterface.OnDismissListener { setLoading(false) }
            actionPresenter.showOptions()
            lastClickedPosition = position
        }
    }

    override fun openMoreDialog(position: Int, model: ViewHolderModel?) {
        openOptionsDialog(position, model)
    }

    /**
     * Only for a comment with commentType 1 is the parent looked up (the item whose id equals this
     * model's commentId) and its comment screen opened; otherwise nothing happens.
     */
    override fun sendPostUpdate(position: Int, replyPosition: Int, model: ViewHolderModel?) {
        if (model is CommentModel) {
            if (model.commentType == 1) {
                val parent = findCommentById(model)
                if (parent != null) {
                    onComment(parent)
                }
            }
        }
    }

    override fun setLoading(shown: Boolean) {
        view.setDisallowIntercept(shown)
    }

    /**
     * Pinning is only offered to the bowl owner; with no bowl, isOwner is not true and the tap is
     * ignored.
     */
    override fun onPinClick(model: PostModel?, isPinned: Boolean) {
        if (model == null) return
        if (bowl?.isOwner() != true) return
        showPinConfirmDialog(model, isPinned)
    }

    /**
     * Picks the load path. With no post and no postId the screen shows empty. A held post reloads
     * only its comments. A postId alone fetches the post too. For example, post null and postId
     * "p1" goes to loadPostDetails.
     */
    fun onStart2(trackView: Boolean = false) {
        if (post == null && postId.isNullOrEmpty()) {
            view.showEmptyState()
        } else {
            if (postId.isNullOrEmpty() || post != null) {
                if (post != null) {
                    loadPostAndComments(trackView)
                }
            } else {
                loadPostDetails(trackView)
            }
        }
    }

    /**
     * The no-argument override used by the base presenter never tracks a view.
     */
    override fun onStart2() = onStart2(false)

    /**
     * Each bus subscription opened in initDisposables is disposed here before the base presenter
     * cleans up.
     */
    override fun destroy() {
        commentsSubscription?.dispose()
        commentsLoadSubscription?.dispose()
        commentDeleteSubscription?.dispose()
        highlightSubscription?.dispose()
        postUpdateSubscription?.dispose()
        reactionSubscription?.dispose()
        draveTraSubscription?.dispose()
        postRefreshSubscription?.dispose()
        errorSubscription?.dispose()
        shareSubscription?.dispose()
        super.destroy()
    }

    /**
     * Every bind call replaces a subscription field, so calling this twice without destroy leaves
     * the earlier subscriptions without a field reference.
     */
    override fun initDisposables() {
        super.initDisposables()
        bindCommentEvents()
        bindReplyEvents()
        bindHighlightEvents()
        bindCommentDeleteEvents()
        bindPostEvents()
        bindDraveTraEvents()
        bindPostRefreshEvents()
        bindShareEvents()
        bindErrorEvents()
    }

    /** Opens the bowl a join answered with (or the one already joined). */
    fun showBowl(bowl: BackendBowl?) {
        bowl?.let { Navigator.getInstance().openScreenWithFlags(it.id, false, false, intArrayOf(), false) }
    }

    /**
     * Nothing happens unless the post allows joining its bowl; the recommending flag is raised
     * only when the user has not joined that bowl.
     */
    fun onDraveTraRequested(bowlId: String) {
        if (post?.canJoinBowl == true) {
            val recommendingBowlFeature = !isJoinedById(bowlId)
            Navigator.getInstance().openScreenWithFlags(bowlId, false, recommendingBowlFeature, intArrayOf(), false)
        }
    }

    /**
     * The dialog is shown when no bowl is set or its canJoin is not false. Confirming loads the
     * bowl by id and joins it; cancelling does nothing, and the dialog cannot be dismissed by
     * tapping outside.
     */
    fun onShowJoinBowl(bowlId: String?) {
            if (bowl?.canJoin != false) {
                DialogBuilders.createBuilder(null, R.string.join_this_bowl_before_posting, R.string.join_bowl, R.string.cancel, { _, _ -> loadBowlAndJoin(bowlId) }, { _, _ -> }).contentGravity(GravityEnum.CENTER).contentColor(ViewUtils.getColorFromAttr(view.getContext2(), R.attr.mainText)).cancelable(false).canceledOnTouchOutside(false).build().show()
            }
    }

    /**
     * joinBowl is called from onComplete with whatever onSuccess stored, and it returns early when
     * nothing was stored.
     */
    private fun loadBowlAndJoin(bowlId: String?) {
        // set on success and read once the request finishes
        var loadedBowl: BackendBowl? = null
        receive<BackendBowl> {
            submit(getFishbowlAPI().getFeed(bowlId, false))
            onSuccess { loadedBowl = it }
            onComplete { joinBowl(loadedBowl) }
        }
    }

    /**
     * Registers the bowl in the session, sends the join analytics event, and allows the bowl's
     * feed for the current user before announcing the join.
     */
    private fun joinBowl(bowl: BackendBowl?) {
        if (bowl == null) {
            return
        }
        UserSessionManager.getInstance().addBowl(bowl)
        BowlEvent.createJoinWithScreen(AnalyticsProperty.BOWL_JOIN, bowl, AnalyticsScreen.BOWL_POST_DETAILS).send()
        getCurrentUser()?.setAllowedFeed(bowl.id, bowl.type)
        // BOWL_ADDED is posted without data. bindDraveTraEvents only reacts to BackendBowl data,
        // but bindPostRefreshEvents reacts to any BOWL_ADDED and refreshes the join button.
        EventBus.getInstance().post(BusEvent(EventType.BOWL_ADDED))
    }

    /**
     * The dialog callback shows a toast for the resulting pin state and then redraws the post row.
     */
    private fun showPinConfirmDialog(model: PostModel, isPinned: Boolean) {
        val pinnedPostDialog = PinnedPostDialog(view.getContext2()) { pinned: Boolean ->
            if (pinned) view.showToastRes(R.string.new_pinned_post_added) else view.showToastRes(R.string.post_unpinned)
            view.updatePost(model)
        }
        pinnedPostDialog.bowl = bowl
        pinnedPostDialog.togglePin(model, isPinned)
    }

    /**
     * Passes the current filter to the sort sheet in the bundle under this key, so the sheet opens
     * with that filter.
     */
    private fun showSortFilterDialog() {
        val bundle = Bundle()
        bundle.putSerializable("com.vallevia.fishbowl.ui.dialogs.PostCommentsFilterSheet.extra_current_filter", sortFilter)
        val postSortFilterDialog = PostSortFilterDialog.Companion.newInstance(bundle)
        // The field is updated, the sort header is rebuilt and the comments are reloaded.
        postSortFilterDialog.selectedListener = { _, it ->
            sortFilter = it
            if (comments.size > 1) comments[1] = sortHeader
            view.reloadFeed()
        }
        showInCurrentActivity(postSortFilterDialog)
    }

    /**
     * The post and sort header are placed in comments first, and commentPage restarts at 0. On
     * error only the header rows are shown, so the post still appears without comments.
     */
    private fun loadPostAndComments(trackView: Boolean) {
        val items = ArrayList<ViewHolderModel>()
        val model = post
        if (model != null) {
            postId = model.id
            showPost(model, trackView)
        }
        commentPage = 0
        // Highlighted comments are added to the header rows before the copy, so the feed order is
        // post, sort header, highlighted section, then regular comments with their replies.
        receive<Pair<List<CommentModel>, List<CommentModel>>> {
            view.setRefreshing(true)
            request(loadComments())
            onSuccess { result ->
                showHighlightedComments(result.first)
                items.addAll(comments)
                items.addAll(result.second)
                showComments(createCommentsFeed(items), "around")
            }
            onError { _, _ ->
                items.addAll(comments)
                showComments(items, "around")
            }
            onComplete { view.setRefreshing(false) }
        }
    }

    /**
     * A nonzero anchor loads "around" that comment. Otherwise the request is "asc" from the view's
     * current "asc" timestamp. An anchor of 0 counts as unset.
     */
    private fun getCommentDirection(): Pair<CommentDirection, Long> {
        val anchorId = commentAnchorId
        if (anchorId != null && anchorId != 0L) {
            return Pair(CommentDirection("around"), commentAnchorId ?: 0L)
        }
        return Pair(CommentDirection("asc"), view.getTimestamp(CommentDirection("asc")))
    }

    /**
     * Highlighted comments are only requested for company bowls, passing 1 unless in company-post
     * mode. A failed regular comment request becomes an empty list, so zip still emits; a failed
     * highlighted request fails the pair.
     */
    private fun loadComments(): Observable<Pair<List<CommentModel>, List<CommentModel>>> {
        val direction = getCommentDirection()
        val highlighted = if (bowl?.type == User.FeedType.CompanyBowl) {
            getFishbowlAPI().getHighlightedComments(post?.id, if (!companyPostMode) 1 else null)
        } else {
            Observable.just(ArrayList<CommentModel>())
        }
        val postComments = load(direction.second, direction.first.direction).onErrorResumeNext(Observable.just(arrayListOf<CommentModel>()))
        return Observables.zip(highlighted, postComments) { t1, t2 -> Pair<List<CommentModel>, List<CommentModel>>(t1, t2) }
    }

    /**
     * For "asc", an empty page marks the end and stops the spinner. For other directions, an empty
     * result sets hasNoComments.
     */
    private fun showComments(model: ArrayList<ViewHolderModel>, direction: String) {
        if (direction == "asc") {
            hasReachedEnd = model.size == 0
            if (model.size == 0) {
                view.setRefreshing(false)
            }
        } else {
            hasNoComments = model.isEmpty()
            if (hasNoComments) {
                if (model.size > 2) {
                    model.addAll(comments)
                } else {
                    model.add(comments[0])
                }
            }
        }
        view.showComments(model, CommentDirection(direction))
        // Refresh is enabled only in highlight mode with comments present: hasNoComments false and
        // isHighlightMode true gives true; any other combination gives false.
        view.setRefreshEnabled(!(hasNoComments || !isHighlightMode))
        val anchorId = commentAnchorId
        if (anchorId != null && anchorId != 0L) {
            view.highlightComment(anchorId)
            commentAnchorId = null
        }
    }

    /**
     * The view holder type comes from the payload type and defaults to the detail header. The
     * contains check stops a second post and sort header from being inserted on reload.
     */
    private fun showPost(post: PostModel, reloadComments: Boolean) {
        post.viewHolderModelType = post.payload?.type?.getViewHolderModelType() ?: ViewHolderModelType.POST_DETAIL_HEADER
        if (!comments.contains(post)) {
            comments.add(0, post)
            comments.add(1, sortHeader)
        }
        view.initMenu(post)
        view.setHeaderColor(ViewUtils.getColorFromAttr(view.getContext2(), com.appsflyer.R.attr.colorPrimary))
        // The header reads the post field, not the parameter, so callers must set post first, as
        // loadPostDetails does.
        val feedType = this.post?.feedType ?: User.FeedType.FeedTypeCrowd
        view.setHeader(this.post?.feedName, this.post?.feedIcon, feedType, this.post?.feedId)
        if (reloadComments) {
            trackPostView()
        }
    }

    /**
     * Flattens one level of replies right after their parent. For example, [A with replies r1 and
     * r2, B] becomes [A, r1, r2, B]; replies of replies are not expanded.
     */
    private fun createCommentsFeed(singlePostResponse: ArrayList<ViewHolderModel>): ArrayList<ViewHolderModel> {
        val list = ArrayList<ViewHolderModel>()
        for (model in singlePostResponse) {
            list.add(model)
            if (model is CommentModel) {
                val replies = model.replies
                if (!replies.isNullOrEmpty()) {
                    for (commentModel2 in replies) {
                        list.add(commentModel2)
                    }
                }
            }
        }
        return list
    }

    /**
     * Runs on the UI thread because it is called from Rx doOnError callbacks. A skipped timeout
     * shows the timeout state; errors that handleError does not recognise show the empty state.
     */
    fun commentErrorHandler(response: FishbowlBackendErrors?) {
        view.getBaseActivity().runOnUiThread {
            view.setRefreshing(false)
            if (response == FishbowlBackendErrors.TIMEOUT_SKIPPED) {
                view.showTimeoutState()
            } else if (!handleError(response)) {
                view.showEmptyState()
            }
        }
    }

    /**
     * Returns true when the error is one of the listed post or comment states and the view was
     * updated. Removed, quarantined or user-deleted posts also post POST_DELETED so other screens
     * can drop the post.
     */
    fun handleError(response: FishbowlBackendErrors?): Boolean {
        when (response) {
            FishbowlBackendErrors.QUARANTINED_POST -> {
                this.view.showEmptyState()
                EventBus.getInstance().post(BusEvent(EventType.POST_DELETED, this.post))
            }
            FishbowlBackendErrors.POST_DELETED_BY_USER -> {
                this.view.showDeletedContent("post")
                EventBus.getInstance().post(BusEvent(EventType.POST_DELETED, this.post))
            }
            FishbowlBackendErrors.POST_AUTO_HIDDEN -> this.view.showHiddenContent("post")
            FishbowlBackendErrors.COMMENT_IN_QUARANTINE -> this.view.showHiddenComment("comment")
            FishbowlBackendErrors.POST_REMOVED_BY_ADMIN -> {
                this.view.showDeletedContent("post")
                EventBus.getInstance().post(BusEvent(EventType.POST_DELETED, this.post))
            }
            FishbowlBackendErrors.COMMENT_DELETED_BY_USER -> this.view.showDeletedContent("comment")
            FishbowlBackendErrors.COMMENT_AUTO_HIDDEN -> this.view.showHiddenComment("comment")
            FishbowlBackendErrors.COMMENT_REMOVED_BY_ADMIN -> this.view.showDeletedContent("comment")
            else -> return false
        }
        return true
    }

    /**
     * Normal mode sends the sort, company flag, direction, offset and page size. Highlight mode
     * uses the "since" endpoint with the anchor id and direction only, without the sort or paging
     * values. postId is preferred over post.id.
     */
    private fun load(commentId: Long?, locationType: String, paginationLimits: Int = 0, limits: Int = 20): Observable<ArrayList<CommentModel>> {
        return if (!isHighlightMode) {
            getFishbowlAPI().getPostComments(postId ?: post?.id, sortFilter.sort, companyPostMode, locationType, paginationLimits, limits)
        } else {
            getFishbowlAPI().getPostCommentsSince(postId ?: post?.id, commentId, locationType)
        }
    }

    /**
     * Used when only a postId is known. The post and comment requests report their own errors
     * through commentErrorHandler before zip fails, and the highlighted request does not.
     */
    private fun getUpdatePostDetailsObservable(): Observable<PostDetailsModel> {
        val direction = getCommentDirection()
        val postObservable = getFishbowlAPI().getPost(postId).doOnError { commentErrorHandler(FishbowlBackendErrors.fromError(it)) }
        val highlighted = if (bowl?.type == User.FeedType.CompanyBowl) {
            getFishbowlAPI().getHighlightedComments(postId, if (!companyPostMode) 1 else null)
        } else {
            Observable.just(ArrayList<CommentModel>())
        }
        val postComments = load(direction.second, direction.first.direction).doOnError { commentErrorHandler(FishbowlBackendErrors.fromError(it)) }
        return Observables.zip(postObservable, highlighted, postComments) { t1, t2, t3 -> PostDetailsModel(t1, t2, t3) }
    }

    /**
     * Builds a new row on every read, so it always shows the current sortFilter's name and icon;
     * the sort dialog relies on this when it replaces index 1.
     */
    val sortHeader: TitleModel
        get() {
            val titleModel = TitleModel()
            titleModel.title = view.getStringById(sortFilter.nameResId)
            titleModel.titleColor = MaterialColors.getColor(view.getContext2(), R.attr.grayText, ContextCompat.getColor(view.getContext2(), R.color.grey12))
            titleModel.background = ContextCompat.getDrawable(view.getContext2(), R.drawable.ripple_white)
            titleModel.imageResLeftId = sortFilter.imageResId
            titleModel.marginTop = 30
            titleModel.titleBackgroundResId = android.R.color.transparent
            // -2 is the Android value for WRAP_CONTENT.
            titleModel.width = -2
            titleModel.imageResRightId = R.drawable.ic_down_arrow
            titleModel.imageResRightTint = ViewUtils.getColorFromAttr(view.getContext2(), R.attr.secondary)
            titleModel.textSize = 10f
            return titleModel
        }

    private fun bindCommentEvents() {
        // A comment the composer sent is handled by two subscriptions. This one takes top-level comments (no
        // parent commentId) and appends them at the bottom. bindReplyEvents takes comments that
        // have a parent. Both record the latest sign used.
        commentsSubscription = EventBus.getInstance().toObservable().filter { ComposeCommentFinishedFilter(it) }.subscribe({
            val bus = it.data
            val commentModel = when (bus) {
                is Comment -> ModelConverters.commentToModel(bus)
                is CommentModel -> bus
                else -> null
            }
            // Both comment subscriptions copy the new comment's sign into signType and postSign,
            // so the next composer can reuse it.
            if (commentModel != null) {
                if (commentModel.commentId.isNullOrEmpty()) {
                    view.addComment(commentModel)
                    view.scrollToLastComment()
                }
                signType = commentModel.sign?.signType
                postSign = commentModel.sign
            }
        }, { })
    }

    /**
     * Only comments with a parent commentId are added as replies here; top-level ones are left to
     * bindCommentEvents.
     */
    private fun bindReplyEvents() {
        commentsLoadSubscription = EventBus.getInstance().toObservable().filter { SubCommentComposeFinishedFilter(it) }.subscribe({
            val bus = it.data
            val commentModel = when (bus) {
                is Comment -> ModelConverters.commentToModel(bus)
                is CommentModel -> bus
                else -> null
            }
            if (commentModel != null) {
                if (!commentModel.commentId.isNullOrEmpty()) {
                    view.addReply(commentModel)
                }
                signType = commentModel.sign?.signType
                postSign = commentModel.sign
            }
        }, { })
    }

    /**
     * Any COMMENT_UPDATED payload that can be turned into a comment model is redrawn in place,
     * including updates sent by ReactionHandler.
     */
    private fun bindHighlightEvents() {
        highlightSubscription = EventBus.getInstance().toObservable().filter { CommentUpdatedFilter(it) }.subscribe({
            val payload = it.data
            val commentModel = when (payload) {
                is Comment -> ModelConverters.commentToModel(payload)
                is CommentModel -> payload
                is ViewHolderModel -> ModelConverters.itemToCommentModel(payload)
                else -> null
            }
            if (commentModel != null) {
                view.onCommentUpdated(commentModel)
            }
        }, { })
    }

    /**
     * When the event's comment has no payload, the matching row already in the view (same id) is
     * used instead. A top-level comment is removed; for a reply, the parent named by its commentId
     * is re-fetched so the parent row is refreshed.
     */
    private fun bindCommentDeleteEvents() {
        commentDeleteSubscription = EventBus.getInstance().toObservable().filter { it.type == EventType.COMMENT_DELETED }.subscribe({ event ->
            val payload = event.data
            var commentModel: CommentModel? = when (payload) {
                is Comment -> ModelConverters.commentToModel(payload)
                is CommentModel -> payload
                is ViewHolderModel -> ModelConverters.itemToCommentModel(payload)
                else -> null
            }
            if (commentModel?.payload == null) {
                val commentId = commentModel?.id
                commentModel = view.getItems().firstOrNull {
                    it.id == commentId
                } as? CommentModel
            }
            if (commentModel != null) {
                if (commentModel.commentId.isNullOrEmpty()) {
                    view.removeComment(commentModel, event.type == EventType.COMMENT_DELETED)
                } else {
                    refreshComment(commentModel)
                }
            }
        }, { })
    }

    /**
     * Requests the comment whose id is the given model's commentId (its parent) and redraws it on
     * success; failures are not shown.
     */
    private fun refreshComment(commentModel: CommentModel) {
        receive<CommentModel> {
            request(getFishbowlAPI().getComment(commentModel.commentId))
            onSuccess { view.onCommentUpdated(it) }
        }
    }

    /**
     * Returns the view item whose id equals the given comment's commentId, or null when no comment
     * row matches.
     */
    private fun findCommentById(commentModel: CommentModel): CommentModel? {
        val items = view.getItems()
        return items.firstOrNull { if (it is CommentModel) it.id == commentModel.commentId
        else false } as CommentModel?
    }

    /**
     * Turns any post-shaped payload into a PostModel and redraws the post row; other payloads are
     * ignored.
     */
    private fun bindPostEvents() {
        postUpdateSubscription = EventBus.getInstance().toObservable().filter { it.type == EventType.POST_DETAILS_WAS_UPDATED }.subscribe({
            val event = it.data
            val postModel: PostModel? = when (event) {
                is Post -> ModelConverters.postToModel(event)
                is PostModel -> event
                is ViewHolderModel -> ModelConverters.itemToPostModel(event)
                else -> null
            }
            if (postModel != null) {
                view.updatePost(postModel)
            }
        }, { })
    }

    /**
     * Reacts only when the BOWL_ADDED event carries a BackendBowl. It also adds the bowl to the
     * session, then refreshes the comment input and loads the bowl if the view lacks it.
     */
    private fun bindDraveTraEvents() {
        draveTraSubscription = EventBus.getInstance().toObservable().filter { it.type == EventType.BOWL_ADDED }.subscribe({
            val bus = it.data
            if (bus is BackendBowl) {
                UserSessionManager.getInstance().addBowl(bus)
                postBusy = false
                view.updateCommentInput()
                view.loadBowlIfMissing()
            }
        }, { })
    }

    /**
     * Reacts to every BOWL_ADDED, including the data-less one from joinBowl, and re-reads joined
     * bowls from the session before the comment input is redrawn.
     */
    private fun bindPostRefreshEvents() {
        postRefreshSubscription = EventBus.getInstance().toObservable().filter { it.type == EventType.BOWL_ADDED }.subscribe({
            postBusy = false
            isUserFollowingBowl(true)
            view.updateCommentInput()
        }, { })
    }

    private fun bindShareEvents() {
        // This subscription is kept in shareSubscription and disposed in destroy.
        shareSubscription = EventBus.getInstance().toObservable().filter { it.type == EventType.SHARE_POST }.subscribe {
            ShareController.show(view.getBaseActivity())
        }
    }

    private fun bindErrorEvents() {
        errorSubscription = EventBus.getInstance().toObservable().filter { it.type == EventType.POST_DELETED }.subscribe { }
    }

    /**
     * Posts with a payload type are tracked as a view on BOWL_PROMPT_DETAILS. Others send a
     * BOWL_POST_DETAILS screen event, and the same properties are logged to AppsFlyer as
     * "view_post".
     */
    private fun trackPostView() {
        post?.apply {
            if (this.payload?.type != null) {
                PromptAnalyticsEvent(AnalyticsAction.VIEW.name.lowercase(Locale.ENGLISH), AnalyticsScreen.BOWL_PROMPT_DETAILS).withPost(this, this@PostDetailsPresenter.bowl).send()
            } else {
                val actionEvent = ScreenEvent.forPost(AnalyticsScreen.BOWL_POST_DETAILS, this@PostDetailsPresenter.bowl, this)
                AppsFlyerTracker.logEvent2("view_post", actionEvent.builder().parseJsonMap() as HashMap<String, Any>)
                actionEvent.send()
            }
        }
    }

    /**
     * Sets post from the response before showPost, because showPost reads the field for the
     * header. On error, items may be empty and post may be null, which leads to the empty state.
     */
    fun loadPostDetails(trackView: Boolean) {
        val items = ArrayList<ViewHolderModel>()
        receive<PostDetailsModel> {
            view.setRefreshing(true)
            request(getUpdatePostDetailsObservable())
            onSuccess { details ->
                post = details.post
                details.post?.let { showPost(it, trackView) }
                showHighlightedComments(details.highlightedComments)
                items.addAll(comments)
                items.addAll(details.comments)
                setShowFeedWithHeaders(bowl, post, items)
            }
            onError { _, _ -> setShowFeedWithHeaders(bowl, post, items) }
            onComplete { view.setRefreshing(false) }
        }
    }

    /**
     * Returns early only when there is no post id and no postId. The response's subscriptions are
     * stored and the menu is rebuilt so it can show the subscription state.
     */
    fun loadPostMeta() {
        if (post == null || post?.id == null) {
            if (postId.isNullOrEmpty()) {
                view.showEmptyState()
                return
            }
        }
        receive<PostMetaResponse> {
            view.setRefreshing(true)
            request(getFishbowlAPI().getPostMeta(post?.id ?: postId))
            onSuccess {
                subscribedPostResponse = it.subscriptions
                view.initMenu(post)
            }
            onError { it, _ -> handleError(FishbowlBackendErrors.fromError(it)) }
            onComplete { view.setRefreshing(false) }
        }
    }

    /**
     * Shows the feed when a post exists, otherwise the empty state. The header prefers the bowl's
     * name, icon and id over the post's feed fields; with neither, the feed type falls back to the
     * crowd type.
     */
    fun setShowFeedWithHeaders(bowl: BackendBowl?, apiInterface: PostModel?, n: ArrayList<ViewHolderModel>) {
        if (apiInterface != null) {
            showComments(createCommentsFeed(n), "around")
        }
        if (apiInterface == null) {
            view.showEmptyState()
        }
        view.setBowlHeaderHidden(bowl?.name.isNullOrEmpty())
        view.setBusy(false)
        view.updateCommentInput()
        view.setHeader(bowl?.name ?: apiInterface?.feedName, bowl?.iconUrl ?: apiInterface?.feedIcon, apiInterface?.feedType ?: User.FeedType.FeedTypeCrowd, bowl?.id ?: apiInterface?.feedId)
    }

    fun openHome() {
        Navigator.getInstance().restartToMainScreen()
    }

    fun setSourceActivityName(sourceActivityName: String?) {
        this.sourceActivityName = sourceActivityName
    }

    fun setCompanyPostId(companyPostId: String?) {
        this.companyPostId = companyPostId
    }

    fun setHasReachedEnd(hasReachedEnd: Boolean) {
        this.hasReachedEnd = hasReachedEnd
    }

    /**
     * Users who are not students always count as following. Otherwise the cached joined ids are
     * used, or re-read from the session when empty or when the flag is true. The check then looks
     * for the override id or the post's feedId.
     */
    fun isUserFollowingBowl(isMyPharma: Boolean): Boolean {
        val currentUser = getCurrentUser()
        if (currentUser != null && !currentUser.isStudent) {
            return true
        }
        var list = joinedBowlIds
        if (list == null || isMyPharma) {
            list = partitionSubscriptionIds(UserSessionManager.getInstance().getBowls()).joinedBowlsIds
        }
        joinedBowlIds = list
        val feedId = feedIdOverride ?: post?.feedId
        return list?.firstOrNull { it == feedId } != null
    }

    /**
     * The match trims both names and ignores case, so " abc " matches "ABC". A null name only
     * matches a mention whose name is null.
     */
    fun isCompanyMentioned(companyName: String?): Boolean {
        val mention = post?.companyMentions?.firstOrNull {
            companyName?.trim().equals(it.companyName?.trim(), ignoreCase = true)
        }
        return mention != null
    }

    /**
     * Loads the page above the first shown comment, anchored at the view's "desc" timestamp; the
     * scroll listener calls it only in highlight mode.
     */
    fun loadNextPage() {
        if (!hasNoComments) {
            val commentAnchor = view.getTimestamp(CommentDirection("desc"))
            loadCommentPage(commentAnchor, "desc")
        }
    }

    /**
     * Returns early when there are no highlighted comments. Otherwise it builds a "HIGHLIGHTED"
     * title, the flagged comments and a "RECENT" title, and appends them to the header rows unless
     * comments already contains every one of these items.
     */
    private fun showHighlightedComments(highlightedComments: List<CommentModel>?) {
        val feed = ArrayList<ViewHolderModel>()
        if (highlightedComments == null || highlightedComments.isEmpty()) return
        val highlighted = TitleModel()
        highlighted.title = view.getContext2().getString(R.string.highlighted).uppercase(Locale.ROOT)
        highlighted.textSize = 13f
        highlighted.titleColor = ContextCompat.getColor(view.getContext2(), R.color.white)
        highlighted.imageResLeftId = R.drawable.ic_star
        highlighted.typeFace = R.font.avenir_medium
        highlighted.titleBackgroundResId = R.drawable.highlighted_title_background
        highlighted.paddingLeft = 140
        highlighted.paddingTop = 60
        feed.add(highlighted)
        for (comment in highlightedComments) {
            comment.isHighlitedComment = true
            feed.add(comment)
        }
        val recent = TitleModel()
        val nameResId = view.getContext2().getString(R.string.recent)
        recent.title = nameResId.uppercase(Locale.ROOT)
        recent.textSize = 13f
        recent.titleColor = ContextCompat.getColor(view.getContext2(), R.color.white)
        recent.typeFace = R.font.avenir_medium
        recent.titleBackgroundResId = R.drawable.highlighted_title_background
        recent.paddingLeft = 140
        recent.paddingTop = 60
        feed.add(recent)
        if (!comments.containsAll(feed)) comments.addAll(feed)
    }

    fun loadPreviousPage() {
        if (!hasReachedEnd) {
            val anchorId = view.getTimestamp(CommentDirection("asc"))
            // The offset is one page past the current count. With commentPage 0 it asks for offset
            // 20, with 1 it asks for 40, and so on. The counter moves up only when the page
            // arrives, so a failed page is asked for again next time.
            loadCommentPage(anchorId, "asc", (commentPage * 20) + 20)
        }
    }

    /**
     * Does nothing without a post or while a page is loading. pageLoading is cleared on both error
     * and completion, so a failed page can be requested again on the next scroll.
     */
    private fun loadCommentPage(anchorId: Long = 0L, direction: String, page: Int = 0, size: Int = 20) {
        if (post != null && !pageLoading) {
            pageLoading = true
            val observable: Observable<ArrayList<CommentModel>> = load(anchorId, direction, page, size)
            receive<ArrayList<CommentModel>> {
                request(observable)
                onSuccess { if (direction == "asc") commentPage++; showComments(createCommentsFeed(ArrayList<ViewHolderModel>(it)), direction) }
                onError { it, _ -> pageLoading = false; handleError(FishbowlBackendErrors.fromError(it)) }
                onComplete { pageLoading = false }
            }
        }
    }
}
