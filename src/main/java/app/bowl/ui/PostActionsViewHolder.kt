/*
 * Binds the like, comment and share row of a feed post and handles taps on it. bindClickListeners
 * sends taps to the shared actionListener, and bindCommonViews redraws labels, icons and counts
 * from model. A poll vote edits model's payload in place and then calls bindCommonViews, so the
 * new count shows without a reload. A chosen reaction updates the icon and label directly and then
 * asks the adapter to rebind the item.
 */
package app.bowl.ui

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.api.ApiProvider.getFishbowlAPI
import app.dravetra.buildRequest
import app.events.BusEvent
import app.events.EventBus
import app.events.EventType
import app.prefs.Prefs
import app.support.FaveAnimations
import app.tracking.events.ScreenViewEvent
import app.util.getColorWithContext
import app.util.setVisible
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.R.id as ViewIds
import com.vallevia.fishbowl.model.PostModel
import com.vallevia.fishbowl.model.PromptOptionVoted
import com.vallevia.fishbowl.model.ReactionType
import com.vallevia.fishbowl.model.ServerIntResponse
import com.vallevia.fishbowl.model.VoteRequest
import com.vallevia.fishbowl.tracking.analytics.AnalyticsEvent
import com.vallevia.fishbowl.tracking.analytics.AnalyticsProperty
import com.vallevia.fishbowl.ui.customviews.DrawableTextView
import java.util.Locale

open class PostActionsViewHolder(view: View) : FeedItemViewHolder(view) {

    override fun bindClickListeners() {
        // While replies are disabled, the like container gets no listeners at all, so neither a
        // tap nor a long press does anything there.
        if (!isReplyDisabled) {
            itemView.findViewById<LinearLayout>(ViewIds.like_container_ll).apply {
                setOnClickListener {
                    val likeView = findViewById<ImageView>(ViewIds.vh_cs_image_like_iv)
                    onLikeClick(likeView)
                }
                setOnLongClickListener { showLikePopup(this) }
            }
        }

        itemView.findViewById<DrawableTextView>(ViewIds.shares_tv).setOnClickListener {
            actionListener?.share(model)
        }

        itemView.setOnClickListener { actionListener?.sendPostUpdate(position, index, model) }
    }

    protected open fun submitPollVote(promptId: String, voteId: String) {
        buildRequest<ServerIntResponse> {
            val newObservable = getFishbowlAPI().votePrompt(promptId, VoteRequest(voteId))
            submit(newObservable)
            onNext = { response ->
                val (success) = response
                if (success == 1) {
                    model?.payload?.let {payload ->
                        if (payload.optionVotes.isNullOrEmpty()) {
                            payload.totalVotes += 1
                        }
                        // optionVotes is replaced by a single entry holding only the chosen option
                        // id, and the first-vote check above reads it on the next vote.
                        payload.optionVotes = ArrayList<PromptOptionVoted>().apply {
                            add(PromptOptionVoted(null, null, voteId, null, null, null))
                        }
                        payload.options.find { it.id == voteId }?.let { it.numberOfVotes += 1 }
                    }
                    // Rebinding after the payload edit shows the new counts, and the bus event
                    // lets other holders of the same model refresh too.
                    bindCommonViews()
                    EventBus.getInstance().post(BusEvent(EventType.PROMT_CHANGED, model))
                    trackPromptResponse()
                }
            }
        }
    }

    protected fun trackPromptResponse() {
        model?.let {
            if (it is PostModel) {
                val realModel = it
                ScreenViewEvent(
                    AnalyticsProperty.PROMPT_RESPONSE.name.lowercase(Locale.ENGLISH),
                    AnalyticsEvent.BOWL_POST_DETAILS
                )
                    .withPost(realModel, bowl)
                    .track()
            }
        }
    }

    override fun onReactionChosen(reactionType: ReactionType): Unit? {
        actionListener?.selectReaction(model, reactionType)

        // A running total of chosen reactions is kept in preferences and goes up by one on every
        // choice, whatever the type.
        val countOfLikes = Prefs.getInt("count_of_likes", 0)
        Prefs.putInt("count_of_likes", countOfLikes + 1)
        itemView.findViewById<ImageView>(ViewIds.vh_cs_image_like_iv).apply {
            setImageResource(reactionType.smallDrawableId)
            startAnimation(FaveAnimations.createAnimation())
        }
        itemView.findViewById<TextView>(ViewIds.like_label_tv).apply {
            text = reactionType.toString()
            setTextColor(reactionType.color.getColorWithContext(context))
        }
        // Rebinds the item with a payload of true; the result is null when there is no adapter
        // reference or the adapter is gone.
        return adapterRef?.get()?.notifyItemChanged(index, true)
    }

    override fun bindCommonViews() {
        // likeDrawable holds the reaction's color resource, not a drawable; each branch also sets
        // the icon and label on the way.
        val likeDrawable =
            if (model?.likes?.isNotEmpty() == true) {
                model?.getReactionType()?.apply {
                    itemView.findViewById<ImageView>(ViewIds.vh_cs_image_like_iv).setImageResource(smallDrawableId)
                }.also {
                    itemView.findViewById<TextView>(ViewIds.like_label_tv).text = it.toString()
                }
                    ?.color

            } else {
                itemView.findViewById<TextView>(ViewIds.like_label_tv).text = itemView.context.getString(R.string.like)
                itemView.findViewById<ImageView>(ViewIds.vh_cs_image_like_iv).setImageResource(ReactionType.DISLIKE.smallDrawableId)
                ReactionType.DISLIKE.color
            }

        itemView.findViewById<TextView>(ViewIds.like_label_tv).apply {
            likeDrawable?.getColorWithContext(itemView.context)?.let {
                setTextColor(it)
            }
        }

        val commentsCount = model?.commentsCount ?: 0
        itemView.findViewById<DrawableTextView>(ViewIds.comments_tv).apply {
            // Zero comments shows the plain comment label instead of a plural such as "0
            // comments".
            text = if (commentsCount == 0) {
                itemView.context?.getString(R.string.comment)
            } else {
                itemView.context?.resources
                    ?.getQuantityString(R.plurals.comments, commentsCount, commentsCount)
            }
        }

        val shareCount = model?.sharesCount ?: 0
        itemView.findViewById<DrawableTextView>(ViewIds.shares_tv).apply {
            text = formatShareCount(shareCount, itemView.context)
        }

        val actionsContainer = itemView.findViewById<LinearLayout>(ViewIds.vh_bp_header_label_ll)
        actionsContainer?.let {
            setVisible(it, isActionsVisible)
        }
    }
}
