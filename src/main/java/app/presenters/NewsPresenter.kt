package app.presenters

import app.comment.actions.CommentActionPresenter
import app.comment.actions.PostActionMenu
import app.comment.actions.ReactionHandler
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.RelativeLayout
import app.api.ApiProvider.getFishbowlAPI
import app.postfeed.BasePresenter
import app.action.UrlOpener
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.CommentModel
import com.vallevia.fishbowl.model.PostModel
import com.vallevia.fishbowl.model.ReactionType
import com.vallevia.fishbowl.model.ViewHolderModel
import com.vallevia.fishbowl.tracking.analytics.AnalyticsEvent
import com.vallevia.fishbowl.ui.activities.PostDetailsActivity
import app.events.EventType
import app.navigation.Navigator
import reaction.popup.ReactionPopup
import app.dravetra.buildRequest
import app.tracking.events.ScreenEvent
import app.util.CommentActions
import util.commentModel
import app.util.getSignHtmlPair
import util.postModel
import app.util.userFromViewHolder
import app.ui.chat.ReactionView

/**
 * Handles trending news display and user interaction
 */
class NewsPresenter(private val view: ReactionView) : BasePresenter(view) {

    private var newsUrl: String? = null
    private var sourceActivity: String? = null

    private var currentModel: ViewHolderModel? = null
    private var updateType: EventType = EventType.POST_DETAILS_WAS_UPDATED

    private fun applyReaction(type: ReactionType) {
        val model = currentModel ?: return
        // The handler is built from the model and update type captured now, and the model is
        // rebound afterwards so the view shows the changed reaction state.
        ReactionHandler(model, updateType).react(type)
        currentModel?.let { bindModel(it) }
    }

    private fun shortenUrl(url: String): String {
        val split = url.split("/")
        return if (split.size > 2) url.split("/".toRegex())[2] else url
    }

    fun trackNewsShare() {
        Navigator.getInstance().shareTextToHtmlChooser( newsUrl)
    }

    fun setSourceActivity(sourceActivity: String?) {
        this.sourceActivity = sourceActivity
    }

    fun setNewsUrl(newsUrl: String?) {
        this.newsUrl = newsUrl
    }

    fun openMoreOptions() {
        val model = currentModel ?: return
        val comment = when (model) {
            is PostModel -> PostActionMenu(model.postModel)
            is CommentModel -> model.commentModel?.let { CommentActionPresenter(it) }
            else -> null
        }
        comment?.share()
    }

    fun showEmojiPopup(anchor: View, xBowl: Int, yBowl: Int, touchOffset: Int) {
        // Nothing is shown until a model has been bound, since a selection would have nothing to
        // apply to.
        currentModel ?: return
        val reaction = LayoutInflater.from(view.getContext2()).inflate(
                R.layout.emoji_layout,
                null
        )
        val animation = AnimationUtils.loadAnimation(reaction.context, R.anim.open_popup_animation)
        reaction.animation = animation
        val linearReactions = reaction as RelativeLayout
        val popup = ReactionPopup(linearReactions, R.id.linear_ll, R.id.reaction_background)
        popup.elevation = 5f
        popup.setTouchOffset(touchOffset)
        popup.setListener(object : ReactionPopup.ReactionSelectionListener {
            override fun onReactionSelected(position: Int, reactionImageView: View, reactionType: ReactionType) {
                applyReaction(reactionType)
            }

            override fun onShown() {}

            override fun onHidden() {}
        })
        // The popup is also installed as the anchor's touch listener, so the same touch gesture
        // can move on to picking a reaction.
        anchor.setOnTouchListener(popup)
        popup.showAtLocation(anchor, Gravity.NO_GRAVITY, xBowl, yBowl)
    }

    override fun onStart2() {
        ScreenEvent.create(AnalyticsEvent.EXPLORE_WEB_VIEW).send()
    }

    fun copyLinkToClipboard() {
        val clipboard = view.getContext2().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // A null URL is still passed through as the clip text.
        val clip = ClipData.newPlainText("", newsUrl)
        clipboard.setPrimaryClip(clip)
        view.showToastRes(R.string.link_copied_to_clipboard)
    }

    fun getNewsUrl(): String? {
        return newsUrl
    }

    fun loadPostById(id: String) {
        buildRequest<PostModel> {
            submit(getFishbowlAPI().getPost(id))
            onNext = { postModel -> bindModel(postModel) }
            // On failure the post is not bound, but the host of the news URL is still shown when
            // one is set.
            onError = { _, _ ->
                getNewsUrl()?.let { url ->
                    view.showReactionText(shortenUrl(url))
                }
            }
        }
    }

    fun getView(): ReactionView {
        return view
    }

    fun reapplyReaction() {
        val model = currentModel ?: return
        val reactionHandler = ReactionHandler(model, updateType)
        // Passes the model's current reaction type to reactIfNew, then rebinds so the view
        // reflects the result.
        currentModel?.getReactionType()?.let(reactionHandler::reactIfNew)
        currentModel?.let { bindModel(it) }
    }

    // Updates the UI view with a given view model:
    fun bindModel(model: ViewHolderModel) {
        currentModel = model
        // The update type follows the last bound model, so later reactions on a comment report
        // COMMENT_UPDATED and all other models report POST_DETAILS_WAS_UPDATED.
        updateType = if (model is CommentModel) EventType.COMMENT_UPDATED else EventType.POST_DETAILS_WAS_UPDATED

        newsUrl?.let { view.showReactionText(shortenUrl(it)) }

        // When there is no user or no sign pair, an empty string is shown rather than stale text.
        var signText = userFromViewHolder(model)?.let {
            it.getSignHtmlPair(model.sign?.signType)?.second
        } ?: ""
        view.showReactionUser(signText)

        model.reactionCounters?.let {
            view.showReactionCounters(model.likesCount, it);
        }

        // Show reaction label:
        if (model.likes.isNotEmpty()) {
            val reactionType = model.getReactionType()
            CommentActions.applyColorLabel(reactionType.color, reactionType.toString()) { color, label ->
                view.showReactionAt(color, label);
            }
            view.showReactionType(reactionType);
        } else {
            view.showReactionAt(ReactionType.DISLIKE.color, view.getContext2().getString(R.string.like))
            view.showReactionType(ReactionType.DISLIKE);
        }

        when (model) {
            is CommentModel -> {
                view.showReactionCount(4)
            }
            else -> {
                model.commentsCount.let {
                    val label = with(view.getContext2()) {
                        when (it) {
                            // Zero uses the singular string because the plural lookup is only used
                            // for non-zero counts.
                            0 -> resources.getString(R.string.comment)
                            else -> resources.getQuantityString(R.plurals.comments, it, it)
                        }
                    }
                    view.showReactionLabel(label)
                }
                model.date?.timeInterval?.let(view::showReactionError)
            }
        }
    }

    // Opens the news url:
    fun openNewsUrl() {
        // Does nothing while no URL has been set.
        newsUrl?.let(::UrlOpener)?.open()
    }

    // Goes back to post details or opens the post details:
    fun refreshOnReturn() {
        val model = currentModel ?: return
        // Return to POST_DETAILS if coming from POST_DETAILS:
        when {
            // Going back is checked first, so a post opened from post details never opens a second
            // details screen. Only a PostModel can open details.
            sourceActivity == PostDetailsActivity::class.java.name -> Navigator.getInstance().finishActivity()
            model is PostModel -> ReactionHandler(model, updateType).openPostDetails()
        }
    }
}
