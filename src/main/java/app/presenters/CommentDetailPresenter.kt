/*
 * Drives a comment detail screen: it takes the parent comment from a supplied model or loads it by
 * id, then fetches the sign type for the comment's post and pages through the replies, pushing
 * each result into CommentView. Backend errors from these requests are turned into view states by
 * handleBackendError, and some of them also post COMMENT_DELETED on the event bus. initDisposables
 * opens three event bus subscriptions that turn Comment, CommentModel or ViewHolderModel payloads
 * into CommentModels for the view, and destroy disposes them. Joining a bowl goes from a
 * confirmation dialog to a join request and then to session, user and bus updates.
 */
package app.presenters

import android.content.DialogInterface

import app.api.ApiProvider.getFishbowlAPI
import app.bowl.ui.FeedItemViewHolder
import app.postfeed.BasePresenter
import app.dravetra.buildRequest
import app.comment.actions.CommentActionPresenter
import app.comment.actions.ReactionHandler
import com.afollestad.materialdialogs.GravityEnum
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.DialogAction
import app.events.BusEvent
import app.events.EventBus
import app.events.EventType
import logging.Logger
import app.navigation.Navigator
import app.tracking.events.ActionEvent
import app.tracking.events.BowlEvent
import app.tracking.events.DeleteEvent
import app.tracking.events.InterruptEvent
import app.tracking.events.ScreenEvent
import app.types.SortOrder
import app.ui.chat.CommentView
import app.util.commentToCommentModel
import app.util.getCurrentUser
import com.vallevia.fishbowl.model.ReportModel
import app.util.getThemeColor
import app.util.handleBranchLink
import app.util.holderToCommentModel
import app.util.openDmDialog
import app.util.partitionSubscriptionIds
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.Comment
import com.vallevia.fishbowl.model.CommentModel
import com.vallevia.fishbowl.model.PostSign
import com.vallevia.fishbowl.model.ReactionType
import com.vallevia.fishbowl.model.SignType
import com.vallevia.fishbowl.model.ViewHolderModel
import com.vallevia.fishbowl.model.network.BackendSignType
import com.vallevia.fishbowl.model.network.backendErrors.FishbowlBackendErrors
import com.vallevia.fishbowl.model.network.backendErrors.FishbowlBackendErrors.*
import com.vallevia.fishbowl.model.network.bowls.BackendBowl
import com.vallevia.fishbowl.tracking.analytics.AnalyticsProperty.BOWL_JOIN
import com.vallevia.fishbowl.tracking.analytics.AnalyticsEvent.COMMENT_DETAILS
import feed.FeedAdapter
import feed.FeedHelper
import io.reactivex.disposables.Disposable
import java.util.ArrayList
import java.util.Locale
import session.UserSessionManager
import ui.dialog.DialogBuilders

/**
 * Receives feed adapter and view holder callbacks for the comment and its replies, and hands most
 * of them to CommentActionPresenter, ReactionHandler or Navigator.
 */
class CommentDetailPresenter(private val view: CommentView) : BasePresenter(view), FeedAdapter.FeedListener, FeedItemViewHolder.ItemActionListener,
    FeedItemViewHolder.ReplyTextListener, FeedItemViewHolder.ReplyListener {
    /**
     * The parent comment. When it is null, loadCommentOrSubComments falls back to commentId. Its
     * id is the parent id for reply pages, and its postId is the key for the sign type lookup.
     */
    var comment: CommentModel? = null
    var commentId: String? = null
    /**
     * When non-null, this takes precedence over the comment's feedId in selectReaction,
     * isUserInJoinedFeed and onStart2. In showJoinBowlDialog the comment's feedId is tried first.
     */
    var feedId: String? = null

    /**
     * Set together with postSign by loadPostSignType; both are passed to view.showCommentSign.
     */
    var signType: SignType? = null
    var postSign: PostSign? = null
    var isCommentExpanded = false
    var hasJoinedFeed = false
    var isCompanyPost = false
    var openComposeView = false

    private var subCommentComposeDisposable: Disposable? = null
    private var commentUpdateDisposable: Disposable? = null
    private var commentDeleteDisposable: Disposable? = null
    /**
     * Lazily filled cache used by isUserInJoinedFeed; joinBowl resets it to null so the next check
     * rebuilds it from the session's bowls.
     */
    private var joinedBowlIds: ArrayList<String>? = null

    /**
     * Becomes true when a reply page comes back empty; after that, onLoadMore stops asking for
     * more pages.
     */
    private var hasNoComments = false
    private var isCommentsLoading = false
    /**
     * -1L means no reply is highlighted; any other value is passed to view.showCommentTime after
     * each page loads.
     */
    var highlightedCommentTimestamp = -1L

    /**
     * Maps a backend error to a view state and returns true when one of the seven listed errors
     * matched. Null and every other error return false, so callers can apply their own fallback.
     */
    private fun handleBackendError(errors: FishbowlBackendErrors?): Boolean {
        when (errors) {
            POST_DELETED_BY_USER -> {
                view.showCommentError("post")
                return true
            }

            POST_AUTO_HIDDEN -> {
                view.showCommentHidden("post")
                return true
            }

            COMMENT_IN_QUARANTINE -> {
                view.showCommentBody("comment")
                // Only the three comment-level removals (quarantine, deleted by user, removed by
                // admin) broadcast COMMENT_DELETED with the current comment; post-level errors
                // change only this view.
                EventBus.getInstance().post(BusEvent(EventType.COMMENT_DELETED, comment))
                return true
            }

            POST_REMOVED_BY_ADMIN -> {
                view.showCommentBody("post")
                return true
            }

            COMMENT_DELETED_BY_USER -> {
                view.showCommentError("comment")
                EventBus.getInstance().post(BusEvent(EventType.COMMENT_DELETED, comment))
                return true
            }

            COMMENT_AUTO_HIDDEN -> {
                view.showCommentHidden("comment")
                return true
            }

            COMMENT_REMOVED_BY_ADMIN -> {
                view.showCommentBody("comment")
                EventBus.getInstance().post(BusEvent(EventType.COMMENT_DELETED, comment))
                return true
            }

            else -> return false
        }
    }

    /**
     * Forwards newly composed sub-comments to view.addComment. Payloads that are neither Comment
     * nor CommentModel are dropped, and a stream error is only logged.
     */
    private fun subscribeToSubCommentEvents() {
        subCommentComposeDisposable = EventBus.getInstance().observe()
            .filter { event -> EventType.COMPOSE_SUB_COMMENT_FINISHED_WITH_SUCCESS == event.type }
            .subscribe(
                { event ->
                    val model: CommentModel? = when (event.data) {
                        is Comment -> commentToCommentModel((event.data as Comment?)!!)
                        is CommentModel -> event.data as CommentModel?
                        else -> null
                    }
                    if (model != null) {
                        view.addComment(model)
                    }
                },
                { e -> Logger.error(e.message) }
            )
    }

    /**
     * Handles both deletions and blocks by passing the converted model to view.showReply. Unlike
     * the compose stream, it also accepts ViewHolderModel payloads.
     */
    private fun subscribeToCommentDeleteEvents() {
        commentDeleteDisposable = EventBus.getInstance().observe()
            .filter { event ->
                EventType.COMMENT_DELETED == event.type || EventType.COMMENT_BLOCK == event.type
            }
            .subscribe(
                { event ->
                    val model: CommentModel? = when (event.data) {
                        is Comment -> commentToCommentModel((event.data as Comment?)!!)
                        is CommentModel -> event.data as CommentModel?
                        is ViewHolderModel -> holderToCommentModel((event.data as ViewHolderModel?)!!)
                        else -> null
                    }
                    if (model != null) {
                        view.showReply(model)
                    }
                },
                { e -> Logger.error(e.message) }
            )
    }

    /**
     * COMMENT_UPDATED and successful edits both reach view.showCommentEdit, so reactions tagged
     * with COMMENT_UPDATED elsewhere in this class share this path.
     */
    private fun subscribeToCommentUpdateEvents() {
        commentUpdateDisposable = EventBus.getInstance().observe()
            .filter { event ->
                EventType.COMMENT_UPDATED == event.type || EventType.EDIT_COMMENT_FINISHED_WITH_SUCCESS == event.type
            }
            .subscribe(
                { event ->
                    val model: CommentModel? = when (event.data) {
                        is Comment -> commentToCommentModel((event.data as Comment?)!!)
                        is CommentModel -> event.data as CommentModel?
                        is ViewHolderModel -> holderToCommentModel((event.data as ViewHolderModel?)!!)
                        else -> null
                    }
                    if (model != null) {
                        view.showCommentEdit(model)
                    }
                },
                { e -> Logger.error(e.message) }
            )
    }

    /**
     * Records the joined bowl in the session and clears the joined-ids cache, then sends the join
     * analytics event. It also marks the bowl's feed as allowed for the current user, shows the
     * empty state and posts BOWL_ADDED.
     */
    private fun joinBowl(bowl: BackendBowl) {
        UserSessionManager.getInstance().addOrUpdateBowl(bowl)
        joinedBowlIds = null

        BowlEvent.createWithScreen(BOWL_JOIN, bowl!!, COMMENT_DETAILS).send()

        getCurrentUser()?.setAllowedFeed(bowl?.id, bowl?.type)
        view.showCommentsEmpty()
        EventBus.getInstance().post(
            BusEvent(EventType.BOWL_ADDED)
        )
    }

    /**
     * LocalState keeps the bowl from onNext. On HAS_ALREADY_JOINED_THIS_BOWL the local join runs
     * only if onNext had already delivered a bowl; otherwise the error changes nothing.
     */
    private fun joinPublicBowlByIdRequest(bowlId: String) {
        class LocalState {
            var value: BackendBowl? = null
        }

        var state: LocalState = LocalState()
        buildRequest<BackendBowl> {
            submit(getFishbowlAPI().joinBowl(bowlId))
            onNext = {
                state.value = it
                if (it != null) {
                    joinBowl(it)
                }
            }
            onError = { _, errors ->
                if (errors === HAS_ALREADY_JOINED_THIS_BOWL) {
                    val value: BackendBowl? = state.value
                    if (value != null) {
                        joinBowl(state.value!!)
                    }
                }
            }
        }
    }

    /**
     * The model argument is ignored; a reply only redisplays the sign stored by loadPostSignType.
     */
    override fun onReply(model: ViewHolderModel) {
        view.showCommentSign(signType, postSign)
    }

    /**
     * Registers this presenter as the listener in FeedHelper.
     */
    fun onAttach() {
        FeedHelper.attachListener(this)
    }

    override fun openPostUrl(item: ViewHolderModel, url: String) {
        Navigator.getInstance().openCommentsScreen(item, url)
    }

    /**
     * Position 0 is ignored. For any other position the model must be a CommentModel, because it
     * is cast directly. While the options dialog is showing, setLoading disables comment input
     * through view.setCommentEnabled.
     */
    override fun openOptionsDialog(position: Int, model: ViewHolderModel?) {
        if (position != 0) {
            val cmData: CommentModel = model as CommentModel

            val actions = CommentActionPresenter(cmData)
            actions.onShowListener = DialogInterface.OnShowListener { setLoading(true) }
            actions.onDismissListener = DialogInterface.OnDismissListener { setLoading(false) }
            actions.setModel(view.getCurrentComment())
            actions.showOptions()
        }
    }

    /**
     * Behaves exactly like openOptionsDialog, including skipping position 0 and toggling input
     * while the dialog is shown.
     */
    override fun openMoreDialog(position: Int, model: ViewHolderModel?) {
        if (position != 0) {
            val cmData: CommentModel = model as CommentModel

            val actions = CommentActionPresenter(cmData)
            actions.onShowListener = DialogInterface.OnShowListener { setLoading(true) }
            actions.onDismissListener = DialogInterface.OnDismissListener { setLoading(false) }
            actions.setModel(view.getCurrentComment())
            actions.showOptions()
        }
    }

    /**
     * The handler is tagged with COMMENT_UPDATED, the same type subscribeToCommentUpdateEvents
     * listens for.
     */
    override fun reactToPost(model: ViewHolderModel?, reactionType: ReactionType) {
        ReactionHandler(model, EventType.COMMENT_UPDATED).applyReaction(reactionType)
    }

    /**
     * A null model produces no presenter, so nothing is shared. Otherwise the sharer's model is
     * replaced by the view's current comment before sharing.
     */
    override fun share(model: ViewHolderModel?) {
        val cmData: CommentModel? =
            if (model != null) holderToCommentModel(model) else null
        var share: CommentActionPresenter? = if (cmData != null) CommentActionPresenter(cmData) else null


        share?.setModel(view.getCurrentComment())
        share?.share()
    }

    fun refreshPostSignType() {
        Navigator.getInstance()
            .openSignedScreen(
                comment,
                4,
                comment?.sign?.signType,
                comment?.sign
            )
    }

    /**
     * Returns early when the comment or its id is missing or empty. The request is keyed by the
     * comment's postId, not its id.
     */
    fun loadPostSignType() {
        if (comment?.id.isNullOrEmpty()) {
            return
        }

        class LocalSign {
            var value: BackendSignType? = null
        }

        var signState: LocalSign = LocalSign()

        buildRequest<BackendSignType> {
            setRetryEnabled(true)
            submit(getFishbowlAPI().getUserSignType(comment?.postId))
            onNext = {
                signState.value = it
                signType = signState.value?.type
                postSign = signState.value?.sign

                view.setCommentExpanded(isCommentExpanded)
            }
            // A skipped timeout is detected here by comparing error codes and clears the list. Any
            // other error still expands the comment, so the screen stays usable without a sign
            // type.
            onError = { _, errors ->
                view.setCommentLiked(false)
                if (errors?.getErrorCode() == FishbowlBackendErrors.TIMEOUT_SKIPPED.errorCode) {
                    view.clearComments()
                } else {
                    view.setCommentExpanded(isCommentExpanded)
                }
            }
        }
    }

    /**
     * On success, comment is set first, so the following loadCommentOrSubComments call takes the
     * loadPostSignType branch rather than looping back here. onStart2 then sends the screen event
     * that could not be sent before the comment existed.
     */
    fun loadCommentById(commentId: String) {
        buildRequest<CommentModel> {
            setRetryEnabled(true)
            submit(getFishbowlAPI().getComment(commentId))
            onNext = {
                comment = it
                loadCommentOrSubComments()
                onStart2()
            }
            onError = { _, errors ->
                view.setCommentLiked(false)
                if (errors === TIMEOUT_SKIPPED) {
                    view.clearComments()
                } else if (!handleBackendError(errors)) {
                    view.showCommentAuthor(null)
                }
            }
        }
    }

    /**
     * Unlike reactToPost, this attaches a bowl from the session, looked up by feedId or otherwise
     * the model's feedId, and calls react instead of applyReaction.
     */
    override fun selectReaction(model: ViewHolderModel?, reactionType: ReactionType) {
        val handler = ReactionHandler(model, EventType.COMMENT_UPDATED)
        handler.bowl = (
            UserSessionManager.getInstance()
                .findLoadedBowlById(if (feedId != null) feedId else model?.feedId)
        )
        handler.react(reactionType)
    }

    /**
     * Loads one page of replies to the comment in ascending order, starting at the timestamp
     * cursor, with 20 replies by default. items is created fresh on each call, so hasNoComments
     * describes only the latest page: a page of 0 replies sets it to true, and one of 5 sets it
     * back to false.
     */
    fun loadComments(timestamp: Long, refreshTopPost: Boolean = false, pageSize: Int = 20) {
        // Guards against overlapping page requests; the flag is cleared in onNext or on any
        // error.
        if (isCommentsLoading) {
            return
        }

        isCommentsLoading = true
        view.setCommentsLoading(isCommentsLoading)
        val items = ArrayList<ViewHolderModel>()
        buildRequest<List<CommentModel>> {
            setRetryEnabled(true)
            submit(
                getFishbowlAPI().getCommentReplies(
                    comment?.id,
                    pageSize,
                    SortOrder.ASC.name.lowercase(Locale.ENGLISH),
                    timestamp,
                )
            )
            onNext = {
                items.addAll(it)
                isCommentsLoading = false
                hasNoComments = items.isEmpty()
                view.showCommentItems(items)

                view.setCommentLiked(false)
                view.showCommentsEmpty()
                view.setCommentsLoading(isCommentsLoading)

                if (highlightedCommentTimestamp != -1L) {
                    view.showCommentTime(highlightedCommentTimestamp)
                }
                if (refreshTopPost) view.showCommentSign(signType, postSign)
            }
            onError = { _, errors ->
                view.setCommentLiked(false)
                // Every error clears isCommentsLoading, so later loadComments calls can proceed.
                isCommentsLoading = false
                view.setCommentsLoading(isCommentsLoading)
                if (errors === TIMEOUT_SKIPPED) {
                    view.clearComments()
                } else {
                    // The Boolean result is ignored here, so an unrecognised error only ends the
                    // loading state.
                    handleBackendError(errors)
                }
            }
        }
    }

    override fun sendPostUpdate(position: Int, count: Int, model: ViewHolderModel?) {

    }

    /**
     * totalCommentCount is not used; the view supplies the timestamp cursor for the next page.
     */
    override fun onLoadMore(totalCommentCount: Int) {
        if (!hasNoComments)
            loadComments(view.getCommentTimestamp())
    }

    /**
     * Loading state is shown by enabling or disabling comment input, not by a progress indicator.
     */
    override fun setLoading(enabled: Boolean) {
        view.setCommentEnabled(enabled)
    }

    override fun trackPostView(model: ViewHolderModel) {
        // The source string is the analytics enum's name in lowercase, for example COMMENT_DETAILS
        // becomes "comment_details".
        model.openDmDialog(null, COMMENT_DETAILS.name.lowercase(Locale.ENGLISH), ActionEvent.ActionSource.COMMENT)
    }

    /**
     * Entry point for loading. If a comment model was supplied, only the sign type is fetched.
     * Otherwise a non-empty commentId triggers a full load, and with neither set nothing happens.
     */
    fun loadCommentOrSubComments() {
        if (comment != null) {
            loadPostSignType()
        } else {
            if (commentId != null && !commentId!!.isEmpty()) {
                loadCommentById(commentId!!)
            }

        }
    }

    /**
     * Returns true at once unless the current user is a student or no user is present, since a
     * null isStudent is not equal to false. For example, with joined ids ["a", "b"], feedId null
     * and the comment's feedId "b", result becomes "b" and the method returns true.
     */
    fun isUserInJoinedFeed(): Boolean {
        val isStudent = getCurrentUser()?.isStudent()
        if (isStudent == false) {
            return true
        } else {
            var result: String? = null
            val joinedBowls = joinedBowlIds
                ?: partitionSubscriptionIds(UserSessionManager.getInstance().bowls).joinedBowlsIds
            joinedBowlIds = joinedBowls
            joinedBowls?.forEach {
                if (it == if (feedId != null) feedId else comment?.feedId) {
                    result = it
                    // return@forEach leaves only this lambda call; the loop goes on, but result is
                    // already set.
                    return@forEach
                }
            }

            return result != null
        }
    }

    /**
     * The three bus subscriptions start here and stay active until destroy disposes them.
     */
    override fun initDisposables() {
        super.initDisposables()

        subscribeToSubCommentEvents()
        subscribeToCommentUpdateEvents()
        subscribeToCommentDeleteEvents()
    }

    /**
     * The dialog cannot be dismissed by back press or outside touch, so one of its two buttons
     * must be chosen. The confirm button joins the comment's feedId when it is non-empty, and
     * otherwise feedId.
     */
    fun showJoinBowlDialog() {
        DialogBuilders.createBuilder(
            null,
            R.string.join_this_bowl_before_posting, R.string.join_bowl, R.string.cancel,

            { dialog: MaterialDialog, _: DialogAction ->
                InterruptEvent.createJoinBowlPopup(true).send()
                dialog.dismiss()
                comment?.feedId
                if (!(comment?.feedId).isNullOrEmpty()) {
                    joinPublicBowlByIdRequest(comment?.feedId!!)
                } else if (feedId != null) {
                    feedId?.let { joinPublicBowlByIdRequest(it) }
                }
            },

            { dialog: MaterialDialog, _: DialogAction ->
                InterruptEvent.createJoinBowlPopup(false).send()
                dialog.dismiss()
            }
        )
            .contentGravity(GravityEnum.CENTER)
            .titleColor(view.getContext2().getThemeColor(R.attr.mainText))
            .cancelable(false)
            .canceledOnTouchOutside(false)
            .build()
            .show()
    }

    /**
     * Opens the report screen for the current comment's id and text, with the type given as
     * "comment".
     */
    fun openCommentReport() {
        Navigator.getInstance()
            .openReportScreen(ReportModel(comment?.id, "comment", comment?.text))
    }

    override fun openBranchLink(branchLink: String) {
        branchLink.handleBranchLink()
    }

    /**
     * Each subscription is disposed before the base class cleans up.
     */
    override fun destroy() {
        if (subCommentComposeDisposable != null) subCommentComposeDisposable!!.dispose()
        if (commentDeleteDisposable != null) commentDeleteDisposable!!.dispose()
        if (commentUpdateDisposable != null) commentUpdateDisposable!!.dispose()
        super.destroy()
    }

    /**
     * The COMMENT_DELETED event posted on success also matches this presenter's own delete
     * subscription, which is still active until destroy. Any error only ends the loading state and
     * leaves the screen open.
     */
    fun deleteComment() {
        view.setCommentsLoading(true)
        buildRequest<ViewHolderModel> {
            submit(getFishbowlAPI().deleteComment(comment?.id))
            onDone = {
                DeleteEvent(comment).send()
                EventBus.getInstance().post(BusEvent(EventType.COMMENT_DELETED, comment))
                view.setCommentsLoading(false)
                view.closeScreen()
            }
            setOnError { _, _ -> view.setCommentsLoading(false) }
        }
    }

    /**
     * No screen event is sent until comment is set. The bowl lookup prefers feedId over the
     * comment's own feedId.
     */
    override fun onStart2() {
        comment?.let {
            ScreenEvent.forComment(
                COMMENT_DETAILS, it, null, UserSessionManager.getInstance()
                    .findLoadedBowlById(if (feedId != null) feedId else it.feedId)
            ).send()
        }
    }
}
