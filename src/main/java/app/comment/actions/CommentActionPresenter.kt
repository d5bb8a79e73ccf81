/*
 * Presents the action menu and reactions for a single comment. It keeps a Comment, built directly
 * or converted from a CommentModel, and changes its like or reaction state locally. It then sends
 * the matching like, dislike or delete call through the API on the io scheduler and handles the
 * reply on the main thread. Successful reaction calls post COMMENT_UPDATED on the event bus only
 * when the comment belongs to the current user, and successful deletes post COMMENT_DELETED. The
 * options menu is a MaterialDialog whose chosen label is matched back to a PostActionEnum to route
 * to sharing, reporting, editing, deleting, blocking or opening a direct-message dialog.
 */
package app.comment.actions

import android.content.Context
import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.api.ApiProvider
import app.dialogs.SharePostDialog
import app.feed.CommentBlockAction
import app.navigation.Navigator
import app.prefs.AppPreferences
import app.support.UserBlocker
import app.tracking.events.DeleteEvent
import app.tracking.events.ActionEvent
import app.tracking.events.VoteEvent
import app.events.BusEvent
import app.events.EventBus
import app.events.EventType
import app.util.ModelConverters
import app.util.currentUserId
import app.util.openDmDialog
import app.util.showInCurrentActivity
import com.afollestad.materialdialogs.MaterialDialog
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.Comment
import com.vallevia.fishbowl.model.CommentModel
import com.vallevia.fishbowl.model.PostActionEnum
import com.vallevia.fishbowl.model.ReactionType
import com.vallevia.fishbowl.model.ReportModel
import com.vallevia.fishbowl.model.network.SignTypeRequestBody
import com.vallevia.fishbowl.tracking.analytics.AnalyticsEvent
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import retrofit2.Response
import session.UserSessionManager
import timber.log.Timber
import java.util.Locale

class CommentActionPresenter : ReactionViewBase {
    private var model: CommentModel? = null
    private var refreshing = false
    /**
     * Assigned once by whichever constructor runs, and read through safe calls by every action
     * below.
     */
    val comment: Comment?

    constructor(comment: Comment) : super() {
        this.comment = comment
    }

    /**
     * Only the converted Comment is kept; the model field stays null until setModel is called.
     */
    constructor(model: CommentModel) : super() {
        comment = ModelConverters.commentModelToComment(model)
    }

    fun setRefreshing(refreshing: Boolean) {
        this.refreshing = refreshing
    }

    fun setModel(model: CommentModel?) {
        this.model = model
    }

    fun getReactionType(): ReactionType? {
        return comment?.getReactionType()
    }

    fun showOptions() {
        showActionMenu()
    }

    override fun share() {
        comment?.let { ModelConverters.commentToCommentModel(it) }?.let {
            showInCurrentActivity(SharePostDialog.newInstance(it, shareSource))
        }
    }

    /**
     * Toggles the reaction on the local comment first, so syncLikeState reads the new liked state
     * to choose between a like and a dislike request.
     */
    override fun selectReaction(reactionType: ReactionType) {
        comment?.toggleLike(reactionType)
        syncLikeState()
    }

    /**
     * Swaps the comment's current reaction for the new one locally before sending, because
     * buildLikeRequest reads getReactionType at send time; unlike selectReaction, this path always
     * sends a like request.
     */
    override fun applyReaction(reaction: ReactionType) {
        comment?.run { getReactionType().let { changeReaction(it, reaction) } }
        updateReaction(reaction)
    }

    /**
     * Tracks a VoteEvent with the current reaction, falling back to LIKE when none is set, and
     * returns the like call without sending it; nothing goes out until updateReaction subscribes.
     */
    private fun buildLikeRequest(): Observable<Response<Void>> {
        val signType = AppPreferences.getInstance().signType
        val likeType = getReactionType() ?: ReactionType.LIKE

        VoteEvent.create(comment, likeType, UserSessionManager.getInstance().findLoadedBowlById(comment?.feedId)).track()

        return ApiProvider.getFishbowlAPI().likeComment(comment?.commentId, SignTypeRequestBody(signType, getReactionType()))
    }

    /**
     * Compares the tapped label with each action's localized string in order, so the first equal
     * label wins and an unmatched label does nothing; REMOVE_MESSAGE deletes only if confirmDelete
     * runs its callback.
     */
    private fun onMenuItemSelected(context: Context, presenter: CommentActionPresenter, dialog: MaterialDialog, view: View, position: Int, item: CharSequence) {
        when {
            item == context.getString(PostActionEnum.SHOW_PROFILE.stringId) -> presenter.openPostDetails()
            item == context.getString(PostActionEnum.CHAT_WITH_USER.stringId) -> presenter.openPostDetails()
            item == context.getString(PostActionEnum.SHARE_COMMENT.stringId) -> presenter.share()
            item == context.getString(PostActionEnum.REPORT.stringId) -> presenter.reportComment()
            item == context.getString(PostActionEnum.EDIT_MESSAGE.stringId) -> presenter.openCommentEditor()
            item == context.getString(PostActionEnum.REMOVE_MESSAGE.stringId) -> presenter.confirmDelete(context) { presenter.deleteComment() }
            item == context.getString(PostActionEnum.BLOCK_USER.stringId) ->
                presenter.comment?.let { comment ->
                    val bowl = UserSessionManager.getInstance().findLoadedBowlById(comment.feedId)
                    UserBlocker(context, AnalyticsEvent.BOWL).blockComment(ModelConverters.commentToCommentModel(comment), bowl)
                }
            item == context.getString(PostActionEnum.BLOCK.stringId) ->
                presenter.comment?.let { CommentBlockAction().blockComment(it) }
        }
    }

    /**
     * Builds the like call on the io scheduler and handles the reply on the main thread; doFinally
     * clears busy whether the call succeeds, fails or is disposed, and errors are only logged.
     */
    fun updateReaction(reaction: ReactionType) {
        buildLikeRequest()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(this::revertLikeAction)
                .subscribe({ response ->
                    if (comment?.userId.let { id -> !id.isNullOrEmpty() && id == currentUserId }) {
                        EventBus.getInstance().post(BusEvent(EventType.COMMENT_UPDATED, comment))
                    }
                }, ReactionErrorLogger)
    }

    private fun revertLikeAction() {
        busy = false
    }

    private fun showActionMenu() {
        // The menu appears only when the navigator's context is an AppCompatActivity; any other
        // context skips it silently. Items come from PostActionEnum.getActions for this comment's
        // model, and show and dismiss events are forwarded to the listeners.
        Navigator.getInstance().context.let {
            (it as? AppCompatActivity)?.let { activity ->
                MaterialDialog.Builder(activity)
                        .negativeText(activity.getString(R.string.cancel))
                        .items(PostActionEnum.getActions(activity,
                                comment?.let { comment -> ModelConverters.commentToCommentModel(comment) }))
                        .showListener { di -> notifyShow(di) }
                        .dismissListener { di -> notifyDismiss(di) }
                        .itemsCallback { dialog, view, position, item -> onMenuItemSelected(activity, this, dialog, view, position, item) }
                        .build().show()
            }
        }
    }

    private fun notifyDismiss(di: DialogInterface) {
        onDismissListener?.onDismiss(di)
    }

    private fun notifyShow(di: DialogInterface) {
        onShowListener?.onShow(di)
    }

    private fun openCommentEditor() {

        // The second argument is 5 only when commentType equals 1 and 4 otherwise; a null comment
        // or null commentType also gives 4.
        Navigator.getInstance().openSignScreen(comment?.let { ModelConverters.commentToCommentModel(it) },
                if (comment?.commentType != 1)
                    4
                else
                    5,
                comment?.sign?.signType)

    }

    private fun reportComment() {
        // The report carries the comment id, the literal type "comment" and the comment text.
        Navigator.getInstance().openReportScreen(ReportModel(comment?.commentId, "comment", comment?.text))
    }

    private fun syncLikeState() {
        val current = this.comment

        // onPreReact runs synchronously before any request, and only when the toggle left the
        // comment liked.
        if (current != null && current.isLikedByUser()) {
            onPreReact()
        }

        // The liked flag is read once on the calling thread, but the request is built on io, so
        // VoteEvent tracking also happens there. A true flag sends a like and false sends a
        // dislike.
        Observable.just(this.comment?.isLikedByUser()!!)
                .observeOn(Schedulers.io())
                .flatMap { isLoggedIn -> buildVoteRequest(isLoggedIn) }
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(this::revertLikeAction)
                .subscribe({ response ->
                    if (comment?.userId.let { id -> !id.isNullOrEmpty() && id == currentUserId }) {
                        EventBus.getInstance().post(BusEvent(EventType.COMMENT_UPDATED, comment))
                    }
                }, LikeErrorLogger)
    }

    /**
     * Example: a liked comment with no reaction type tracks the vote as LIKE but sends a null
     * reaction in the body. An unliked comment sends only the dislike call, with no tracking.
     */
    private fun buildVoteRequest(isLoggedIn: Boolean): Observable<Response<Void>> {
        val signType = AppPreferences.getInstance().signType
        return when {
            isLoggedIn -> {
                VoteEvent.create(comment, comment?.getReactionType() ?: ReactionType.LIKE, UserSessionManager.getInstance().findLoadedBowlById(comment?.feedId)).track()
                ApiProvider.getFishbowlAPI().likeComment(comment?.commentId, SignTypeRequestBody(signType, comment?.getReactionType()))
            }
            else -> ApiProvider.getFishbowlAPI().dislikeComment(comment?.commentId)
        }
    }

    private fun openPostDetails() {
        // Converts the comment to a model and opens the direct-message dialog with the lowercased
        // BOWL_POST_DETAILS name as its source; nothing opens if the conversion yields null.
        comment?.run {
            ModelConverters.commentToCommentModel(this)?.let {
                it.openDmDialog(null, AnalyticsEvent.BOWL_POST_DETAILS.name.lowercase(Locale.ENGLISH), ActionEvent.ActionSource.COMMENT, null)
            }
        }
    }


    /**
     * Tracks DeleteEvent and posts COMMENT_DELETED on the main thread only after the server call
     * succeeds; a failure is only logged.
     */
    fun deleteComment() {
        val req = ApiProvider.getFishbowlAPI().deleteComment(comment?.commentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        req.subscribe({
            DeleteEvent(comment).track()
            EventBus.getInstance().post(BusEvent(EventType.COMMENT_DELETED, comment))
        }, DeleteErrorLogger)

    }

    companion object {
        /**
         * Each logger writes the throwable at debug level, and nothing else is done on failure.
         */
        private val LikeErrorLogger = Consumer<Throwable> { Timber.d(it) }
        private val DeleteErrorLogger = Consumer<Throwable> { Timber.d(it) }
        private val ReactionErrorLogger = Consumer<Throwable> { Timber.d(it) }
    }
}
