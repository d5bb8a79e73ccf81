/*
 * Turns a feed item's user actions into reaction handlers, action menus and navigation, and passes
 * post changes from the app event bus back to a PostView. Nearly every action first goes through
 * the same gate: a bowl of subscription type two, or a featured post while featured is not false,
 * shows the verify-email dialog instead. Handlers and menus take their settings from the shared
 * fields source, shareSource and bowl, with a session lookup by feedId when bowl is null. Set the
 * fields, call subscribe, and call unsubscribe when done; selectedPosition links the dialog calls
 * to later update events.
 */
package app.postfeed

import android.content.DialogInterface

import app.bowl.ui.FeedItemViewHolder
import app.comment.actions.PostActionMenu
import app.comment.actions.ReactionHandler
import app.json.adapters.AppDate
import app.navigation.Navigator
import app.support.VerifyEmailDialogLauncher
import app.tracking.events.ActionEvent
import app.util.handleBranchLink
import app.util.holderToPostModel
import app.util.isJoinedById
import app.util.isSubscriptionTypeTwo
import app.util.openDmDialog
import app.util.postToPostModel
import app.util.toLowerEnglish
import session.UserSessionManager

import com.vallevia.fishbowl.model.Post
import com.vallevia.fishbowl.model.PostModel
import com.vallevia.fishbowl.model.ReactionType
import com.vallevia.fishbowl.model.ShareSourceEnum
import com.vallevia.fishbowl.model.ViewHolderModel
import com.vallevia.fishbowl.model.network.bowls.BackendBowl
import com.vallevia.fishbowl.tracking.analytics.AnalyticsEvent

import app.events.EventBus
import app.events.EventType

import io.reactivex.disposables.Disposable

open class PostItemPresenter(val eventView: PostView) : FeedItemViewHolder.ItemActionListener,
        FeedItemViewHolder.ReplyTextListener {
    /**
     * Passed on as sourceName to every ReactionHandler and PostActionMenu built here.
     */
    var source: String? = null
    /**
     * Set to the date of the post carried by the last compose-finished event, or null when that
     * event carries no PostModel.
     */
    var listItem: AppDate? = null
    var commentsEnabled: Boolean = false
    /**
     * Three states: only false lets featured posts through the gate, while null and true both send
     * them to the verify-email dialog.
     */
    var featured: Boolean? = null
    /**
     * Invoked only after a share passes the gate.
     */
    var onComplete: (() -> Unit)? = null
    private var deleteDisposable: Disposable? = null
    private var updateDisposable: Disposable? = null
    private var composeDisposable: Disposable? = null
    private var unbookDisposable: Disposable? = null
    /**
     * Read only by subscribe, so it must be set before that call to have any effect.
     */
    var trackUnbooking: Boolean = false
    /**
     * When null, each action falls back to the session's loaded bowl whose id matches the item's
     * feedId.
     */
    var bowl: BackendBowl? = null
    var isAdmin: Boolean = false
    var isHighlighted: Boolean = false
    var shareSource: ShareSourceEnum = ShareSourceEnum.FEED
    /**
     * Position of the item whose menu or details were last opened, and -1 until then. The update
     * subscription passes it unchanged with every update event, whichever post the event is about.
     */
    private var selectedPosition = -1

    private fun subscribeComposeFinished() {
        composeDisposable = EventBus.instance
                .events()
                .filter(ComposeFinishedFilter)
                .subscribe({
                               // Any other payload gives null, which still clears listItem and is
                               // passed to showPost.
                               val post = it.data as? PostModel
                               listItem = post?.date
                               eventView.showPost(post)
                           }, ComposeErrorLogger)
    }

    private fun subscribeDelete() {
        // Once an error is logged, this stream ends, and no further delete events arrive until
        // subscribe runs again.
        deleteDisposable = EventBus.instance
                .events()
                .filter(PostDeletedFilter)
                .subscribe({
                               // Turns each of the three payload kinds into a PostModel; any other
                               // payload drops the event.
                               val post = when (val dataObject = it.data) {
                                   is Post -> dataObject.postToPostModel()
                                   is PostModel -> dataObject
                                   is ViewHolderModel -> dataObject.holderToPostModel()
                                   else -> null
                               }

                               post?.let {
                                   // without the position
                                   eventView.onPostChanged(it)
                               }
                           }, DeleteErrorLogger)
    }

    private fun subscribeUnbook() {
        // Exists only when trackUnbooking was true at the time subscribe ran.
        unbookDisposable = EventBus.instance
                .events()
                .filter(PostUnbookedFilter)
                .subscribe({
                               val post = when (val dataObject = it.data) {
                                   is Post -> dataObject.postToPostModel()
                                   is PostModel -> dataObject
                                   is ViewHolderModel -> dataObject.holderToPostModel()
                                   else -> null
                               }

                               post?.let {
                                   // without the position
                                   eventView.onPostChanged(it)
                               }
                           }, UnbookErrorLogger)
    }

    private fun subscribeUpdate() {
        updateDisposable = EventBus.instance
                .events()
                .filter(PostUpdatedFilter)
                .subscribe({
                               val post = when (val dataObject = it.data) {
                                   is Post -> dataObject.postToPostModel()
                                   is PostModel -> dataObject
                                   is ViewHolderModel -> dataObject.holderToPostModel()
                                   else -> null
                               }

                               // Unlike the delete and unbook streams, this one passes
                               // selectedPosition so the view can update that row.
                               post?.let {
                                   // with the position
                                   eventView.onPostUpdated(it, selectedPosition)
                               }
                           }, UpdateErrorLogger)
    }

    /**
     * Returns null only when the item's feed is not joined and a non-null bowl has canJoin false.
     * Example: not joined with bowl null gives a handler; joined with canJoin false also gives
     * one, because the first branch matches first.
     */
    private fun createActionRequest(model: ViewHolderModel?): ReactionHandler? {
        when {
            isJoinedById(model?.feedId) -> {
                //Do nothing
            }
            bowl != null -> {
                if (bowl?.canJoin == false) {
                    return null
                }
            }
        }

        return ReactionHandler(model, EventType.POST_DETAILS_WAS_UPDATED).also {
            it.shareSource = shareSource
            it.sourceName = source
            it.bowl = bowl ?: UserSessionManager.getInstance().findLoadedBowlById(model?.feedId)
        }
    }

    /**
     * Builds a handler set up like the one from createActionRequest but skips the join check and
     * the gate, then calls toggleBookmark on it.
     */
    open fun openPostDetail(model: ViewHolderModel) {
        ReactionHandler(model, EventType.POST_DETAILS_WAS_UPDATED).also {
            it.shareSource = shareSource
            it.sourceName = source
            it.bowl = bowl ?: UserSessionManager.getInstance().findLoadedBowlById(model.feedId)
            it.toggleBookmark()
        }
    }

    override fun openPostUrl(item: ViewHolderModel, url: String) {
        // The && binds tighter than the ||. With featured null and a featured item, the dialog
        // shows; with featured false, only the subscription check applies.
        if (isSubscriptionTypeTwo(bowl) || featured != false && item.isFeaturedPost) {
            VerifyEmailDialogLauncher.showVerifyEmailDialog(bowl)
        } else {
            Navigator.getInstance().openCommentsScreen(item, url)
        }
    }

    override fun openOptionsDialog(position: Int, model: ViewHolderModel?) {
        if (isSubscriptionTypeTwo(bowl) || featured != false && model?.isFeaturedPost == true) {
            VerifyEmailDialogLauncher.showVerifyEmailDialog(bowl)
        } else {
            // model must be a non-null PostModel or the cast throws; the cast also smart-casts
            // model, which is why model.feedId below needs no null check.
            PostActionMenu(model as PostModel).also {
                it.setBowl(bowl
                        ?: UserSessionManager.getInstance().findLoadedBowlById(model.feedId))
                it.shareSource = shareSource
                it.sourceName = source
                it.setHighlighted(commentsEnabled)
                it.setPinnedOverride(featured)
                // Loading stays on while the menu is shown and is cleared when it is dismissed;
                // both go through setLoading to the view.
                it.onShowListener = DialogInterface.OnShowListener {
                    setLoading(true)
                }
                it.onDismissListener = DialogInterface.OnDismissListener {
                    setLoading(false)
                }
                it.showActions()
            }
            // Recorded only on the allowed branch, so later update events report this row.
            selectedPosition = position
        }
    }

    /**
     * Same flow as openOptionsDialog, including recording selectedPosition.
     */
    override fun openMoreDialog(position: Int, model: ViewHolderModel?) {
        if (isSubscriptionTypeTwo(bowl) || featured != false && model?.isFeaturedPost == true) {
            VerifyEmailDialogLauncher.showVerifyEmailDialog(bowl)
        } else {
            PostActionMenu(model as PostModel).also {
                it.setBowl(bowl
                        ?: UserSessionManager.getInstance().findLoadedBowlById(model.feedId))
                it.shareSource = shareSource
                it.sourceName = source
                it.setHighlighted(commentsEnabled)
                it.setPinnedOverride(featured)
                it.onShowListener = DialogInterface.OnShowListener {
                    setLoading(true)
                }
                it.onDismissListener = DialogInterface.OnDismissListener {
                    setLoading(false)
                }
                it.showActions()
            }
            selectedPosition = position
        }
    }

    override fun reactToPost(model: ViewHolderModel?, reactionType: ReactionType) {
        if (isSubscriptionTypeTwo(bowl) || featured != false && model?.isFeaturedPost == true) {
            VerifyEmailDialogLauncher.showVerifyEmailDialog(bowl)
        } else {
            // When createActionRequest returns null for an unjoinable bowl, the reaction is
            // skipped without notice.
            createActionRequest(model)?.also {
                it.applyReaction(reactionType)
            }
        }
    }

    override fun share(model: ViewHolderModel?) {
        if (isSubscriptionTypeTwo(bowl) || featured != false && model?.isFeaturedPost == true) {
            VerifyEmailDialogLauncher.showVerifyEmailDialog(bowl)
        } else {
            // Unlike the options menu, this menu gets no bowl, highlight or pinned settings before
            // sharing.
            PostActionMenu(model as PostModel).also {
                it.shareSource = shareSource
                it.sourceName = source
                it.share()
            }
            onComplete?.invoke()
        }
    }

    override fun selectReaction(model: ViewHolderModel?, reactionType: ReactionType) {
        if (isSubscriptionTypeTwo(bowl) || featured != false && model?.isFeaturedPost == true) {
            VerifyEmailDialogLauncher.showVerifyEmailDialog(bowl)
        } else {
            // Calls reactIfNew, where reactToPost calls applyReaction.
            createActionRequest(model)?.also {
                it.reactIfNew(reactionType)
            }
        }
    }

    override fun setLoading(isLoading: Boolean) {
        eventView.setLoading(isLoading)
    }

    override fun trackPostView(model: ViewHolderModel) {
        if (isSubscriptionTypeTwo(bowl) || featured != false && model.isFeaturedPost) {
            VerifyEmailDialogLauncher.showVerifyEmailDialog(bowl)
        } else {
            // Passes the lower-cased BOWL analytics name and the POST action source to
            // openDmDialog.
            model.openDmDialog(bowl, AnalyticsEvent.BOWL.name.toLowerEnglish(), ActionEvent.ActionSource.POST)
        }
    }

    override fun openBranchLink(branchLink: String) {
        // Only the subscription check applies, since there is no model to test for a featured
        // post.
        if (isSubscriptionTypeTwo(bowl)) {
            VerifyEmailDialogLauncher.showVerifyEmailDialog(bowl)
        } else {
            branchLink.handleBranchLink()
        }
    }

    override fun sendPostUpdate(type: Int, pos: Int, model: ViewHolderModel?) {
        if (isSubscriptionTypeTwo(bowl) || featured != false && model?.isFeaturedPost == true) {
            VerifyEmailDialogLauncher.showVerifyEmailDialog(bowl)
        } else {
            // Set before the details open, so updates raised afterwards are reported at pos.
            selectedPosition = pos
            ReactionHandler(model, EventType.POST_DETAILS_WAS_UPDATED).also {
                it.shareSource = shareSource
                it.sourceName = source
                it.isFromFeed = isAdmin
                it.bowl = bowl
                        ?: UserSessionManager.getInstance().findLoadedBowlById(model?.feedId)
                it.isFeatured = isHighlighted
                it.openPostDetails()
            }
        }
    }

    /**
     * Call once for each unsubscribe, because each private field keeps only the newest Disposable.
     */
    fun subscribe() {
        subscribeDelete()
        subscribeUpdate()
        subscribeComposeFinished()
        if (trackUnbooking) {
            subscribeUnbook()
        }
    }

    /**
     * Works before subscribe or with unbooking untracked, since unset fields are null and skipped;
     * disposed fields are not reset to null.
     */
    fun unsubscribe() {
        deleteDisposable?.dispose()
        updateDisposable?.dispose()
        composeDisposable?.dispose()
        unbookDisposable?.dispose()
    }
}
