/*
 * Drives a RecyclerView feed from one mutable list of ViewHolderModel. getItemViewType maps each
 * model to a view type, ViewHolderFactory builds the holder, and onCreateViewHolder copies the
 * adapter's listener and flag fields into it once. Every bind first runs maybeLoadMore, which
 * keeps page and requestedSize to ask FeedListener for more rows near the end. The list starts as
 * a spacing row plus skeleton rows, which clearPlaceholders removes before real content goes in.
 */
package feed

import com.vallevia.fishbowl.model.defmodels.ViewHolderModelType
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.CompanyActivityModel
import com.vallevia.fishbowl.model.DefaultModel
import com.vallevia.fishbowl.model.NetworkingUsersModel
import com.vallevia.fishbowl.model.RoomCarouselModel
import com.vallevia.fishbowl.model.ViewHolderModel
import com.vallevia.fishbowl.model.network.Card
import com.vallevia.fishbowl.model.network.bowls.BackendBowl
import com.vallevia.fishbowl.model.network.bowls.bowl.FeedItemType

import app.base.BaseViewHolder
import app.bowl.ui.CompanyActivityViewHolder
import app.bowl.ui.FeedItemViewHolder
import app.bowl.ui.MainUserBowlViewHolder
import app.bowl.ui.NetworkingCarouselHolder
import app.bowl.ui.PollCardViewHolder
import app.bowl.ui.PostCarouselViewHolder
import app.bowl.ui.RoomCarouselViewHolder
import app.bowl.ui.SpifCardViewHolder
import app.bowl.ui.SuggestedPostsViewHolder
import app.util.getCurrentUser

class FeedAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Callbacks fired during binding. onLoadMore gets 20 on the first request, and the value rises
     * by 20 for each request made after the list has grown.
     */
    interface FeedListener {
        /** The first row was bound again; lists that page from the top reload. */
        fun onRefresh() {}
        fun onLoadMore(offset: Int)
    }

    var showHeader = false
    var showFooter = false
    var bowl: BackendBowl? = null
    var compact = false
    var spanCount: Int? = null
    var pinned = false
    var bottomPadding: Int? = null
    private var page = 0
    private var requestedSize = 0
    var listener: FeedListener? = null

    /**
     * Each of these fields goes to the FeedItemViewHolder setter for its type, not the one its
     * name suggests. For example, likeListener becomes the reply text listener.
     */
    var joinListener: FeedItemViewHolder.ItemActionListener? = null
    var likeListener: FeedItemViewHolder.ReplyTextListener? = null
    var shareListener: FeedItemViewHolder.CardListener? = null
    var commentListener: FeedItemViewHolder.TutorialListener? = null
    var saveListener: FeedItemViewHolder.BowlClickListener? = null
    var reportListener: FeedItemViewHolder.DismissListener? = null
    var moreListener: FeedItemViewHolder.ReplyListener? = null
    var pollListener: FeedItemViewHolder.CommentListener? = null
    var linkListener: FeedItemViewHolder.PinListener? = null
    var toggleListener: ((Boolean, Int) -> Unit)? = null
    var pollAnswerListener: RoomCarouselViewHolder.SeeAllListener? = null
    /**
     * Public and mutable: changes here reach the screen only after a notify call. getItemViewType
     * and onBindViewHolder index this list directly.
     */
    var models: ArrayList<ViewHolderModel> = arrayListOf()
    var columnCount = 0
    private var lastHolder: FeedItemViewHolder? = null
    var showBorder = false
    var cardScale = 0F
    var bowlClickListener: ((BackendBowl, Int) -> Unit)? = null
    var retryListener: (() -> Unit)? = null
    var headerTapListener: (() -> Unit)? = null
    var seeAllListener: (() -> Unit)? = null
    var searchQuery: String? = null
    var showActions = true
    var showDivider = true

    init {
        // Top spacing followed by skeleton placeholders (type 15) shown while loading
        models.add(DefaultModel(R.dimen.margin_20))
        // Six models give a pageSize of 5, so the load threshold is position 1. That row is a
        // skeleton, so the starting list never asks for more.
        for (i in 0..4)
            models.add(ViewHolderModel(ViewHolderModelType.SHIMMER))
    }

    // Requests the next page when the threshold item is bound and a refresh when the first one is
    private fun maybeLoadMore(position: Int) {
        // Example: with 25 models, pageSize is 15, so binding position 10 triggers. On the first
        // request requestedSize is 0, so page stays 0 and onLoadMore(20) is sent. Once the list
        // reaches 45, binding position 30 finds 25 below 45, so page becomes 1 and onLoadMore(40)
        // follows.
        if (models[position].viewHolderModelType != ViewHolderModelType.SHIMMER && position == models.size - pageSize()) {
            // Page advances only once the list has grown since the last request, so a page that
            // failed is asked for again.
            if (requestedSize in 1 until models.size) page++
            listener?.onLoadMore(20 * page + 20)
            requestedSize = models.size
        }
        if (position == 0)
            listener?.onRefresh()
    }

    /**
     * Sets how far from the end loading starts. 8 models give 5, so position 3 triggers; 15 models
     * give 10; 30 give 15; 0 falls to else and gives 1.
     */
    private fun pageSize(): Int {
        return when (models.size) {
            in 1..5 -> 1
            in 6..10 -> 5
            in 11..20 -> 10
            else -> if (models.size > 20) 15 else 1
        }
    }

    fun clearPlaceholders() {
        // Detects the loading state by a skeleton at index 0 or 1, which matches the
        // spacing-then-skeletons layout built in init. If this check passes, every row is removed,
        // the spacing row included, and a single-row list is never touched.
        if(models.size > 1 && (models[0].viewHolderModelType == ViewHolderModelType.SHIMMER || models[1].viewHolderModelType == ViewHolderModelType.SHIMMER)) {
            val size = models.size
            models.clear()
            notifyItemRangeRemoved(0, size)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder = ViewHolderFactory.createViewHolder(parent, viewType)
        when (holder) {
            is FeedItemViewHolder -> {
                // Wiring happens once per created holder. Changing these adapter fields later
                // reaches only holders created after the change.
                holder.onUnbind()
                holder.setReplyDisabled(getCurrentUser()?.isStudent() ?: false)
                holder.setActionListener(joinListener)
                holder.setReplyTextListener(likeListener)
                holder.setCardListener(shareListener)
                holder.setTutorialListener(commentListener)
                holder.setBowlClickListener(saveListener)
                holder.setPlaceholderCallback(null)
                holder.setDismissListener(reportListener)
                holder.setReplyListener(moreListener)
                holder.setCommentListener(pollListener)
                holder.setPinListener(linkListener)
                holder.setFaded(showBorder)
                holder.setElevation2(cardScale)
                holder.setOnBowlAction(bowlClickListener)
                holder.setOnClosed(retryListener)
                holder.setSourceTag(searchQuery)
                holder.setShowSubCommentSpace(showActions)
                holder.setInBowl(showHeader)
                holder.setOnTap(headerTapListener)
                holder.setBowl(bowl)
                holder.setPinBlocked(showFooter)
                holder.setActionsVisible(showDivider)
                holder.setHighlighted(compact)
                holder.setPosition(spanCount)
                holder.setOnReplyTap(seeAllListener)
                holder.setLocked(pinned)
            }
            is NetworkingCarouselHolder -> toggleListener?.let { holder.setExpandListener(it) }
            is RoomCarouselViewHolder -> {
                holder.seeAllListener = pollAnswerListener
                holder.layoutMode = bottomPadding ?: 0
            }
            is PostCarouselViewHolder -> {
                holder.setItemActionListener(joinListener)
                holder.setVisibilityListener(toggleListener)
            }
        }
        return holder
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        // Only the first matching branch runs, so a FeedItemViewHolder gets onViewDetached but not
        // the BaseViewHolder detach call. The attach method below uses the same order.
        when (holder) {
            is FeedItemViewHolder -> holder.onViewDetached()
            is BaseViewHolder<*, *> -> holder.detach()
        }
        super.onViewRecycled(holder)
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        when (holder) {
            is FeedItemViewHolder -> {
                holder.resetIndicators()
            }
            is BaseViewHolder<*, *> -> holder.attach()
        }
        super.onViewAttachedToWindow(holder)
    }

    override fun getItemCount(): Int {
        return models.size
    }

    // Publisher messages (type 12) choose their layout from the message content
    override fun getItemViewType(position: Int): Int {
        // Item models pick a link-preview layout, a poll layout or their raw message type.
        // Whatever is returned must be a type ViewHolderFactory can build. A TEXT message with a
        // non-empty preview image becomes NEWS, a USER_POLL with no answers falls back to its
        // message type, and a missing message type gives -1.
        return if (models[position].viewHolderModelType == ViewHolderModelType.VIEW_HOLDER_ITEM) {
            if (models[position].payload?.linkMetaData?.imageUrl?.isNotEmpty() == true && models[position].messageType == FeedItemType.TEXT) ViewHolderModelType.NEWS
            else if (models[position].messageType == FeedItemType.USER_POLL && models[position].payload?.pollPostAnswers?.isNotEmpty() == true) ViewHolderModelType.USER_POLL
            else models[position].messageType?.toInt() ?: -1
        } else models[position].viewHolderModelType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        maybeLoadMore(position)
        if (holder is FeedItemViewHolder) {
            holder.bindModel(models[position], this)
            if(position == 0)
                lastHolder = holder
        } else if (holder is PollCardViewHolder)
            // These hard casts require the model at this position to be a Card, or the class named
            // in the cast; any other model throws ClassCastException.
            holder.bindCard(models[position] as Card)
        else if (holder is NetworkingCarouselHolder)
            holder.bind(models[position] as NetworkingUsersModel)
        else if (holder is PostCarouselViewHolder)
            holder.bind(models[position])
        else if (holder is CompanyActivityViewHolder)
            holder.bindPrompts(models[position] as? CompanyActivityModel, bowl)
        else if (holder is RoomCarouselViewHolder)
            // A Card is turned into a RoomCarouselModel built from its content rooms. Otherwise
            // the model is used if it already is a RoomCarouselModel, and null is passed if it is
            // not.
            holder.bind((models[position] as? Card)?.let { RoomCarouselModel(it.content?.rooms) } ?: (models[position] as? RoomCarouselModel))
        else if (holder is SpifCardViewHolder)
            holder.bind(models[position] as Card)
        else if (holder is SuggestedPostsViewHolder) {
            holder.bind(models[position] as Card)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        // Only a MainUserBowlViewHolder whose first payload is true takes the partial path, which
        // replaces its model and refreshes its feeds without the paging check. Every other case
        // does a full bind.
        if (payloads.isEmpty()) onBindViewHolder(holder, position)
        else if (holder is MainUserBowlViewHolder && payloads[0] == true) {
            holder.setModel(models[position])
            holder.refreshFeeds()
        } else onBindViewHolder(holder, position)
    }
}
