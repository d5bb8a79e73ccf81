/*
 * Turns user reactions on a post or comment into API calls, tracking events and bus notifications.
 * selectReaction toggles the model's like and syncLikeState sends a like or dislike, while
 * applyReaction swaps the model's reaction and requestReaction sends a like. Both paths post a
 * BusEvent of the handler's eventType on the main thread after success, log failures, and clear
 * the inherited busy flag when the stream ends. Bookmarking, sharing and opening details reuse the
 * same model and bowl.
 */
package app.comment.actions

import android.content.Intent
import app.api.ApiProvider
import app.dravetra.buildRequest
import app.dialogs.SharePostDialog
import app.navigation.Navigator
import app.prefs.AppPreferences
import app.tracking.events.PostMenuEvent
import app.tracking.events.VoteEvent
import app.util.ModelConverters
import app.util.showInCurrentActivity
import app.events.BusEvent
import app.events.EventBus
import app.events.EventType
import com.vallevia.fishbowl.model.CommentModel
import com.vallevia.fishbowl.model.MenuActionsType
import com.vallevia.fishbowl.model.PostModel
import com.vallevia.fishbowl.model.ReactionType
import com.vallevia.fishbowl.model.ServerResponse
import com.vallevia.fishbowl.model.ViewHolderModel
import com.vallevia.fishbowl.model.network.SignTypeRequestBody
import com.vallevia.fishbowl.model.network.bowls.BackendBowl
import retrofit2.Response
import logging.Logger
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * With a null model, toggleBookmark returns at once, share does nothing, and like requests go out
 * with a null id.
 */
open class ReactionHandler(protected val model: ViewHolderModel?, private val eventType: EventType) : ReactionViewBase() {
    /**
     * Read live from the model, so it already reflects changes made by changeReaction or
     * toggleLike.
     */
    open val reactionType: ReactionType?
        get() = model?.getReactionType()
    /**
     * Set once in init; its value is the first argument of likeItem and dislikeItem.
     */
    private var requestType: ReactionTarget?
    private fun updateReaction(useLike: Boolean): Observable<Response<Void>> {
        val signType = AppPreferences.getInstance().signType
        val api = ApiProvider.getFishbowlAPI()
        if (useLike) {
            if (model is PostModel) {
                val postModel = ModelConverters.holderToPostModel(model)
                VoteEvent.createForPost(postModel, model.getReactionType() ?: ReactionType.LIKE, bowl).track()
            } else if (model is CommentModel) {
                val comment = ModelConverters.holderToComment(model)
                VoteEvent.create(comment, model.getReactionType() ?: ReactionType.LIKE, bowl).track()
            }
            return api.likeItem(requestType?.value, model?.id, SignTypeRequestBody(signType, model?.getReactionType()))
        }
        return api.dislikeItem(requestType?.value, model?.id)
    }

    /**
     * Same as the like branch of updateReaction, but it reads the overridable reactionType
     * property instead of the model directly.
     */
    private fun sendLike(): Observable<Response<Void>> {
        val signType = AppPreferences.getInstance().signType
        val api = ApiProvider.getFishbowlAPI()
        if (model is PostModel) {
            val postModel = ModelConverters.holderToPostModel(model)
            VoteEvent.createForPost(postModel, reactionType ?: ReactionType.LIKE, bowl).track()
        } else if (model is CommentModel) {
            val comment = ModelConverters.holderToComment(model)
            VoteEvent.create(comment, reactionType ?: ReactionType.LIKE, bowl).track()
        }
        return api.likeItem(requestType?.value, model?.id, SignTypeRequestBody(signType, reactionType))
    }

    // Sends a like when the toggled state is liked, otherwise a dislike
    private fun syncLikeState() {
        // onPreReact runs only for a like, before the request is built.
        if (model?.isLikedByUser() == true) {
            onPreReact()
        }
        // observeOn(io) comes before flatMap, so updateReaction and its tracking run on io; the
        // liked state is captured when just is called, after toggleLike.
        Observable.just<Boolean>(model?.isLikedByUser()).observeOn(Schedulers.io()).flatMap { isLikedByUser -> updateReaction(isLikedByUser) }.observeOn(AndroidSchedulers.mainThread()).doFinally { busy = false }.subscribe({ o -> EventBus.getInstance().post(BusEvent(eventType, model)) }) { throwable -> Logger.d(throwable) }
    }

    open fun requestReaction(reactionType: ReactionType) {
        // sendLike runs at once on the caller's thread, so tracking happens there; subscribeOn
        // only moves the returned request onto io.
        sendLike().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doFinally { busy = false }.subscribe({ o -> EventBus.getInstance().post(BusEvent(eventType, model)) }) { throwable -> Logger.d(throwable) }
    }

    /**
     * Passed to vote and menu events and to the composer; null selects the "Post Details" tag
     * instead of "Thread".
     */
    var bowl: BackendBowl? = null
    open fun openPostDetails() {
        // The source name is forwarded only when the post is opened from the feed.
        val source = if (isFromFeed) sourceName else null
        val postDetailsTag = if (bowl == null) "Post Details" else "Thread"
        Navigator.getInstance().openPostComposer(model?.let { ModelConverters.holderToPostModel(it) }, bowl, source, postDetailsTag, null, intArrayOf(Intent.FLAG_ACTIVITY_NEW_TASK), isFromFeed, isFeatured)
    }

    var isFromFeed = false
    var isFeatured = false
    /**
     * For example, with inBookmarks true it calls removePostFromBookmarks, tracks UNBOOKMARK and
     * sets inBookmarks to false. The flag flips and the bus event is posted only when the first
     * component of the response is true.
     */
    open fun toggleBookmark() {
        val model = this.model ?: return
        buildRequest<ServerResponse> {
            val api = ApiProvider.getFishbowlAPI()
            var observable = api.addPostToBookmarks(model.id)
            var action = MenuActionsType.BOOKMARK
            if (model.inBookmarks) {
                observable = api.removePostFromBookmarks(model.id)
                action = MenuActionsType.UNBOOKMARK
            }
            submit(observable)
            onNext = { result: ServerResponse ->
                if (result.component1()) {
                    if (model is PostModel) {
                        PostMenuEvent.create(action, bowl, model).track()
                    }
                    model.inBookmarks = !model.inBookmarks
                    EventBus.getInstance().post(BusEvent(eventType, model))
                }
            }
        }
    }

    /**
     * The model changes only when it already has a reaction; the request is sent either way.
     */
    public override fun applyReaction(newReactionType: ReactionType) {
        model?.getReactionType()?.let { reactionType ->
            model?.changeReaction(reactionType, newReactionType)
        }
        requestReaction(newReactionType)
    }

    override fun share() {
        model?.let {
            SharePostDialog.newInstance(it, shareSource).showInCurrentActivity()
        }
    }

    public override fun selectReaction(reactionType: ReactionType) {
        // The toggle must come first, because syncLikeState reads the new liked state.
        model?.toggleLike(reactionType)
        syncLikeState()
    }

    init {
        // Any model that is neither a PostModel nor a CommentModel, null included, is treated as a
        // post.
        requestType = if (model is PostModel) ReactionTarget.POST else if (model is CommentModel) ReactionTarget.COMMENT else ReactionTarget.POST
    }
}
