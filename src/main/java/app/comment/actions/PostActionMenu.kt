package app.comment.actions

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import app.api.ApiProvider
import app.dialogs.SharePostDialog
import app.feed.PostDeleteAction
import app.navigation.Navigator
import app.prefs.AppPreferences
import app.support.PinnedPostDialog
import app.support.UserBlocker
import app.tracking.events.ActionEvent
import app.tracking.events.DeleteEvent
import app.tracking.events.VoteEvent
import app.util.openDmDialog
import app.util.showInCurrentActivity
import retrofit2.Response
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.PostActionEnum
import com.vallevia.fishbowl.model.PostModel
import com.vallevia.fishbowl.model.ReactionType
import com.vallevia.fishbowl.model.ReportModel
import com.vallevia.fishbowl.model.network.SignTypeRequestBody
import com.vallevia.fishbowl.model.network.bowls.BackendBowl
import com.vallevia.fishbowl.tracking.analytics.AnalyticsEvent
import app.events.BusEvent
import app.events.EventBus
import app.events.EventType
import logging.Logger
import io.reactivex.schedulers.Schedulers
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import session.UserSessionManager
import com.afollestad.materialdialogs.MaterialDialog
import java.util.Locale

open class PostActionMenu(val backendPost: PostModel?) : ReactionViewBase() {

    /**
     * Optional bowl context. It is attached to vote tracking, the DM dialog and block calls. For
     * pin dialogs it is used instead of looking up the loaded bowl by the post's feedId, which
     * happens only when this is null.
     */
    private var bowl: BackendBowl? = null
    /**
     * Null means no override. The value goes unchanged to PostActionEnum.getActions, which decides
     * the menu entries with it.
     */
    private var pinnedOverride: Boolean? = null
    /**
     * Passed to PostActionEnum.getActions together with pinnedOverride, so setters must be called
     * before showActions for the menu to reflect them.
     */
    private var highlighted = false

    open val reactionType: ReactionType?
        get() = backendPost?.getReactionType()

    open fun showActions() {
        showActionDialog()
    }

    fun setBowl(bowl: BackendBowl?) {
        this.bowl = bowl
    }

    fun setHighlighted(highlighted: Boolean) {
        this.highlighted = highlighted
    }

    fun setPinnedOverride(pinnedOverride: Boolean?) {
        this.pinnedOverride = pinnedOverride
    }

    /**
     * Toggles the like locally first, so updateLikeState reads the post's new liked state and
     * chooses like or dislike from it.
     */
    override fun selectReaction(reactionType: ReactionType) {
        backendPost?.toggleLike(reactionType)
        updateLikeState()
    }

    override fun applyReaction(newReactionType: ReactionType) {
        // A reaction is swapped on the model only when one already exists. With no prior reaction
        // the model is left as is, but the request is still sent.
        if (backendPost?.getReactionType() != null) {
            backendPost?.changeReaction(backendPost.getReactionType(), newReactionType)
        }
        runSendReactionObservable(newReactionType)
    }

    /**
     * Subscribes on the io scheduler and delivers on the main thread. busy is cleared in
     * doFinally, so it resets on success and on error alike. Only success posts
     * POST_DETAILS_WAS_UPDATED; failures are just logged and the local model keeps its changed
     * reaction.
     */
    open fun runSendReactionObservable(reactionType: ReactionType) {
        buildSendReactionObservable()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { busy = false }
            .subscribe({
                EventBus.getInstance().post(BusEvent(EventType.POST_DETAILS_WAS_UPDATED, backendPost))
            }, {
                Logger.e(it)
            })

    }

    /**
     * Vote tracking fires only on the like branch and before the request runs, so a failed like is
     * still tracked. Unliking calls dislikePost with the id alone.
     */
    private fun buildLikeRequest(shouldLike: Boolean): Observable<Response<Void>> {
        val signType = AppPreferences.getInstance().signType
        val api = ApiProvider.getFishbowlAPI()

        return if (shouldLike) {
            val reactionType = ReactionType.LIKE
            VoteEvent.createForPost(backendPost, reactionType, bowl).track()
            api.likePost(backendPost?.id, SignTypeRequestBody(signType, reactionType))
        } else {
            api.dislikePost(backendPost?.id)
        }
    }


    private fun buildSendReactionObservable(): Observable<Response<Void>> {
        val signType = AppPreferences.getInstance().signType
        val api = ApiProvider.getFishbowlAPI()
        // Reads the post's current reaction after applyReaction has changed it, not the argument
        // passed to runSendReactionObservable.
        val reactionType = reactionType

        // Tracking falls back to LIKE when the post has no reaction, while the request body below
        // still carries the possibly null value.
        VoteEvent.createForPost(backendPost, reactionType ?: ReactionType.LIKE, bowl).track()

        return api.likePost(backendPost?.id, SignTypeRequestBody(signType, reactionType))

    }

    private fun showActionDialog() {
        val navigator = Navigator.getInstance()
        // The menu opens only when the navigator's context is an AppCompatActivity and the post is
        // non-null. Otherwise the call does nothing and no listener fires.
        val context = navigator.context

        (context as? AppCompatActivity)?.let { activity ->
            backendPost?.let {
                MaterialDialog.Builder(activity)
                    .negativeText(context.getString(R.string.cancel))
                    .items(PostActionEnum.getActions(activity, backendPost, highlighted, pinnedOverride))
                    .showListener { dialog ->
                        forwardShow(dialog)
                    }
                    .dismissListener { dialog ->
                        forwardDismiss(dialog)
                    }
                    .itemsCallback(createActionListener(activity))
                    .build()
                    .show()
            }
        }
    }

    /**
     * Relays dialog dismissal to the listener held by the base class, if one is set.
     */
    private fun forwardDismiss(dialog: DialogInterface) {
        onDismissListener?.onDismiss(dialog)
    }

    /**
     * Relays dialog show events to the base class listener, if one is set.
     */
    private fun forwardShow(dialog: DialogInterface) {
        onShowListener?.onShow(dialog)
    }

    override fun share() {
        backendPost?.let {
            // shareSource comes from the base class and is passed so the share dialog knows where
            // the share started.
            showInCurrentActivity(SharePostDialog.newInstance(it, shareSource))
        }

    }

    fun openProfile() {
        backendPost?.let {
            it.openDmDialog(
                bowl,
                screenName = shareSource.name.lowercase(Locale.ENGLISH),
                dmSourceEnum = ActionEvent.ActionSource.POST
            )
        }
    }

    private fun openEditor() {
        val signType = backendPost?.sign?.signType
        // Reopens the sign screen with the existing post and its sign type, so an edit keeps the
        // original signing.
        Navigator.getInstance().openSignScreen(backendPost, 3, signType)
    }

    private fun reportPost() {
        Navigator.getInstance().openReportScreen(ReportModel(backendPost?.id, "post", backendPost?.text))
    }

    private fun deletePost() {
        // On success the delete is tracked and POST_DELETED is posted on the bus for screens
        // showing the post. Errors are only logged and nothing is shown to the user.
        ApiProvider.getFishbowlAPI().deletePost(backendPost?.id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                DeleteEvent(backendPost).track()
                EventBus.getInstance().post(BusEvent(EventType.POST_DELETED, backendPost))
            }, {
                Logger.e(it)
            })
    }

    private fun updateLikeState() {

        // onPreReact runs only when the toggle left the post liked, before the request is built.
        if (backendPost?.isLikedByUser() == true) {
            onPreReact()
        }
        // Wraps the liked flag in an Observable so the request is built and run on the io
        // scheduler. Example: after toggling from unliked, the flag is true, so likePost is sent
        // with LIKE.
        Observable.just(backendPost?.isLikedByUser() == true)
            .observeOn(Schedulers.io())
            .flatMap { buildLikeRequest(it) }
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { busy = false }
            .subscribe({
                              }, {
                Logger.e(("error " + it.message))
            })

    }

    private fun setPinned(context: Context, post: PostModel?, pinned: Boolean) {
        post?.let {
            val dialog = PinnedPostDialog(context) { newPin ->
                if (newPin) {
                    Toast.makeText(context, R.string.new_pinned_post_added, Toast.LENGTH_SHORT)
                        .show()
                } else {
                    Toast.makeText(context, R.string.post_unpinned, Toast.LENGTH_SHORT).show()
                }
            }
            // Prefers the menu's own bowl. Otherwise it searches the session's loaded bowls by the
            // post's feedId.
            dialog.bowl = bowl ?: UserSessionManager.getInstance()
                .findLoadedBowlById(post.feedId)
            // PIN_POST passes false and UN_PIN_POST passes true here. The callback's newPin value
            // then picks which toast is shown.
            dialog.togglePin(post, pinned)
        }
    }

    private fun archivePinnedPost(context: Context, post: PostModel?) {
        post?.let {
            val dialog = PinnedPostDialog(
                context
            ) { Toast.makeText(context, R.string.pinned_post_archived, Toast.LENGTH_SHORT).show()
            }
            // Resolves the bowl in the same way as setPinned before archiving.
            dialog.bowl = bowl ?: UserSessionManager.getInstance()
                .findLoadedBowlById(post.feedId)
            dialog.archivePost(post)
        }
    }

    private fun createActionListener(context: Context) =
        MaterialDialog.ListCallback { dialog, itemView, position, text ->
            run {

                // Actions are matched by comparing the tapped label with localized strings, and
                // position is ignored. Two entries with identical text would therefore run the
                // first matching branch.
                if (text == context.getString(PostActionEnum.SEE_BOWL.stringId)) {
                    // SINGLE_TOP reuses the target activity if it is already on top instead of
                    // stacking a new copy.
                    val flags = intArrayOf(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    Navigator.getInstance()
                        .openScreenWithFlags(backendPost?.feedId, false, false, flags, false)
                } else if (text == context.getString(PostActionEnum.SHOW_PROFILE.stringId)) {
                    // SHOW_PROFILE and CHAT_WITH_USER both lead to openProfile, which opens the DM
                    // dialog.
                    openProfile()
                } else if (text == context.getString(PostActionEnum.CHAT_WITH_USER.stringId)) {
                    openProfile()
                } else if (text == context.getString(PostActionEnum.SHARE_POST.stringId)) {
                    share()
                } else if (text == context.getString(PostActionEnum.REPORT.stringId)) {
                    reportPost()
                } else if (text == context.getString(PostActionEnum.EDIT_MESSAGE.stringId)) {
                    openEditor()
                } else if (text == context.getString(PostActionEnum.REMOVE_MESSAGE.stringId)) {
                    // Deletion runs only after confirmDelete invokes the callback.
                    confirmDelete(context) { deletePost() }
                } else if (text == context.getString(PostActionEnum.PIN_POST.stringId)) {
                    setPinned(context, backendPost, false)
                } else if (text == context.getString(PostActionEnum.UN_PIN_POST.stringId)) {
                    setPinned(context, backendPost, true)
                } else if (text == context.getString(PostActionEnum.ARCHIVE_PINNED_POST.stringId)) {
                    archivePinnedPost(context, backendPost)
                } else if (text == context.getString(PostActionEnum.BLOCK_USER.stringId)) {
                    backendPost?.let {
                        // Blocking is reported with AnalyticsEvent.BOWL as its source and passes
                        // the current bowl, which may be null.
                        UserBlocker(context, AnalyticsEvent.BOWL).blockPost(it, bowl)
                    }
                } else if (text == context.getString(PostActionEnum.BLOCK.stringId)) {
                    backendPost?.let {
                        // The BLOCK entry hands the post to PostDeleteAction.deletePost instead of
                        // UserBlocker.
                        PostDeleteAction.deletePost(it)
                    }
                }
            }
        }
}
