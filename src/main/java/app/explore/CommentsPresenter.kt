/*
 * Shows comment search results on the explore screen and routes taps on them. loadPage fetches
 * pages of comments for a query, keeps the page token and the suspended flag, and passes each page
 * to showItems. Taps on comments and replies go through sendPostUpdate, which opens either a bowl
 * post or the media screen. Menus, reactions and sharing are handed to CommentActionPresenter and
 * ReactionHandler, and the view shows as loading while an options dialog is open. refreshResults
 * sends only an analytics event for the comments tab.
 */
package app.explore

import android.content.Intent
import app.api.ApiProvider
import app.bowl.ui.FeedItemViewHolder
import app.dravetra.buildRequest
import app.comment.actions.CommentActionPresenter
import app.comment.actions.ReactionHandler
import app.navigation.Navigator
import app.postfeed.PostItemPresenter
import app.support.TickTimer
import app.tracking.events.ActionEvent
import app.tracking.events.ScreenEvent
import app.types.SearchTab
import app.ui.callback.EditableView
import app.util.handleBranchLink
import app.util.ModelConverters
import app.util.openDmDialog
import com.vallevia.fishbowl.model.CommentModel
import com.vallevia.fishbowl.model.ReactionType
import com.vallevia.fishbowl.model.ViewHolderModel
import com.vallevia.fishbowl.model.network.MyCommentsResponse
import com.vallevia.fishbowl.model.network.bowls.BackendBowl
import com.vallevia.fishbowl.tracking.analytics.AnalyticsEvent
import com.vallevia.fishbowl.tracking.analytics.AnalyticsProperty
import app.events.EventType
import session.UserSessionManager
import java.util.Locale

class CommentsPresenter(view: EditableView, postItemPresenter: PostItemPresenter?) :
    ExploreImpressionPresenter(view, postItemPresenter), FeedItemViewHolder.ReplyListener, FeedItemViewHolder.CommentListener {
    override val sourceId = "comments"

    override fun openMoreDialog(position: Int, model: ViewHolderModel?) {
        // Position 0 never opens a dialog, and any other position expects a CommentModel, because
        // the cast fails for other models.
        if (position == 0) return
        val commentModel = model as CommentModel
        val presenter = CommentActionPresenter(commentModel)
        // The view stays in its loading state from when the dialog is shown until it is dismissed.
        presenter.setOnShowListener {
            setLoading(true)
        }
        presenter.setOnDismissListener {
            setLoading(false)
        }
        presenter.showOptions()
    }

    /**
     * This matches openMoreDialog step for step, so a change to one probably belongs in the other
     * as well.
     */
    override fun openOptionsDialog(position: Int, model: ViewHolderModel?) {
        if (position == 0) return
        val commentModel = model as CommentModel
        val presenter = CommentActionPresenter(commentModel)
        presenter.setOnShowListener {
            setLoading(true)
        }
        presenter.setOnDismissListener {
            setLoading(false)
        }
        presenter.showOptions()
    }

    override fun reactToPost(model: ViewHolderModel?, reactionType: ReactionType) {
        ReactionHandler(model, EventType.COMMENT_UPDATED).applyReaction(reactionType)
    }

    override fun selectReaction(model: ViewHolderModel?, reactionType: ReactionType) {
        ReactionHandler(model, EventType.COMMENT_UPDATED).reactIfNew(reactionType)
    }

    //Share
    override fun share(model: ViewHolderModel?) {
        // If the model is null, or the converter returns null for it, no presenter is built and
        // share does nothing.
        val presenter: CommentActionPresenter? = if (model != null) {
            val commentModel = ModelConverters.holderToCommentModel(model)
            commentModel?.let { CommentActionPresenter(it) }
        } else null

        presenter?.share()
    }

    override fun loadPage(query: String?) {
        buildRequest<MyCommentsResponse> {
            submit(ApiProvider.getFishbowlAPI().searchComments(query, pageToken))
            // A null or empty comments list sets suspended. setDisabled reads pageToken before it
            // is replaced, so only an empty first page disables the view. For example, an empty
            // reply to the first request, with pageToken still null, disables the view. An empty
            // third page sets suspended but leaves the view enabled.
            onNext = { response ->
                suspended =
                    response.comments == null || response.comments.isEmpty()
                view.setDisabled(suspended && pageToken == null)
                pageToken = response.paginationKey
                showItems(
                    response.comments as ArrayList<ViewHolderModel>?
                )
                view.setEditable(false)
            }
            // Any failure disables the view, even when earlier pages were already shown.
            onError = { _, _ ->
                view.setDisabled(true)
                view.setEditable(false)
            }
        }
    }

    override fun setLoading(loading: Boolean) {
        view.setLoading(loading)
    }

    override fun trackPostView(model: ViewHolderModel) {
        // This passes no first argument, the lowercased COMMENT_DETAILS event name and the COMMENT
        // action source.
        model.openDmDialog(
            null,
            AnalyticsEvent.COMMENT_DETAILS.name.lowercase(Locale.ENGLISH),
            ActionEvent.ActionSource.COMMENT
        )
    }

    override fun onComment(commentModel: CommentModel) {
        // Both -1 values only fill the signature; sendPostUpdate reads just the model.
        sendPostUpdate(-1, -1, commentModel)
    }

    override fun openBranchLink(branchLink: String) {
        branchLink.handleBranchLink()
    }

    override fun onReply(model: ViewHolderModel) {
        // As in onComment, the -1 values are ignored and only the model is read.
        sendPostUpdate(-1,-1, model)
    }

    override fun openPostUrl(item: ViewHolderModel, url: String) {
        Navigator.getInstance().openCommentsScreen(item, url)
    }

    override fun sendPostUpdate(position: Int, viewType: Int, model: ViewHolderModel?) {
        if (model is CommentModel){
            // A commentType of 1 takes the bowl path. Any other type opens the media screen as a
            // new task, with an empty second argument and the comment's date in milliseconds, or
            // null when there is no date.
            if (model.commentType == 1) {
                fetchBowlAndOpen(model)
            } else {
                Navigator.getInstance().openMediaScreen(model.postId, "", null, "Post Details", model.date?.time,
                    arrayOf(Intent.FLAG_ACTIVITY_NEW_TASK).toIntArray(), false)
            }
        }
    }

    private fun fetchBowlAndOpen(model:CommentModel) {
        // A bowl that is already loaded in the session opens at once. Otherwise it is fetched
        // first while the view shows loading. On error the view only hides the indicator and
        // nothing opens.
        if (UserSessionManager.getInstance().findLoadedBowlById(model.feedId) == null) {

            view.showLoading(true)

            buildRequest<BackendBowl> {
                submit(
                    ApiProvider.getFishbowlAPI().getFeed(model.feedId, false)
                )
                onNext = { bowl ->
                    view.showLoading(false)
                    openPost(model, bowl)
                }
                onError = { _, _ ->
                    view.showLoading(false)
                }
            }

        } else openPost(model)
    }

     /**
      * The bowl is null when it came from the session, so the media screen gets a null bowl id.
      * The comment screen then opens through TickTimer with a delay value of 10L.
      */
     private fun openPost(model: CommentModel, bowl: BackendBowl? = null) {
         Navigator.getInstance().openMediaScreen(model.postId, bowl?.id, "", "Post Details", null, arrayOf(Intent.FLAG_ACTIVITY_SINGLE_TOP).toIntArray(), false)

         // open the comment shortly after the post details screen was started
         TickTimer({
             Navigator.getInstance().startPostScreen4(model.commentId,false,model.feedId,bowl,false,model.date?.time)
         }, 10L).start()
     }


    /**
     * The analytics event carries the comments tab name and the current query, and this method
     * does not reload any results.
     */
    override fun refreshResults() {
        //track explore tab change
        val screenEvent = ScreenEvent.forScreen(AnalyticsEvent.EXPLORE_SCREEN)
        screenEvent.builder
            .putString(AnalyticsProperty.SELECTED_TAB, SearchTab.COMMENTS.name.lowercase(Locale.ENGLISH))
            .putString(AnalyticsProperty.QUERY, query)
        screenEvent.send()
    }

}
