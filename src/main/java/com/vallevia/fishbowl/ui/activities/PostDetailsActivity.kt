/*
 * Shows one post and its comment thread as the view half of PostDetailsPresenter. onCreate copies
 * the intent extras into the presenter, then builds a FeedAdapter over the activity's items list.
 * showComments, addComment, addReply, updateReply and removeComment all edit that one list in
 * place and notify the adapter with matching positions. Index 0 of items is treated as the post
 * itself: its commentsCount is kept in step with every comment edit and rebroadcast as
 * POST_DETAILS_WAS_UPDATED. updateCommentInput picks the composer hint and sets the joinMode,
 * viewOnly and commentsEnabled flags that handleReply reads when the composer or post header is
 * tapped, while the timeout, hidden, deleted and empty screens hide the list and composer and put
 * the header back to its default.
 */
package com.vallevia.fishbowl.ui.activities

import com.vallevia.fishbowl.model.defmodels.ViewHolderModelType
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseActivity
import app.databinding.ActivityPostDetailsBinding
import app.dialogs.RulesDialog
import app.navigation.Navigator
import app.presenters.PostDetailsPresenter
import app.support.TickTimer
import app.tracking.events.ComposeEvent
import views.PostDetailsView
import app.util.getAffiliationName
import app.util.getColorWithContext
import app.util.getCurrentUser
import app.util.getThemeColor
import app.util.isComposerHint
import app.util.isJoinedById
import app.util.isReadOnlyUser
import app.util.isViewOnly
import app.util.loadImage
import app.util.getRandomPromptRes as randomPromptRes
import app.util.showInCurrentActivity
import app.util.unlockBadgeForBowl
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.R.id as ViewIds
import com.vallevia.fishbowl.model.CommentDirection
import com.vallevia.fishbowl.model.CommentModel
import com.vallevia.fishbowl.model.PostModel
import com.vallevia.fishbowl.model.PostSign
import com.vallevia.fishbowl.model.SignType
import com.vallevia.fishbowl.model.User
import com.vallevia.fishbowl.model.ViewHolderModel
import com.vallevia.fishbowl.model.network.MessageBody
import com.vallevia.fishbowl.model.network.bowls.BackendBowl
import com.vallevia.fishbowl.recycleViewUniversal.kotlin.universalRecyclerView.WrappedLinearLayoutManager
import com.vallevia.fishbowl.ui.customviews.SwipeRefreshLayout
import com.vallevia.fishbowl.ui.customviews.TextWithLinksView
import com.vallevia.fishbowl.ui.util.ScrollManager
import app.events.BusEvent
import app.events.EventBus
import app.events.EventType
import feed.FeedAdapter
import postdetails.PostDetailsMenuHelper
import app.prefs.Prefs
import session.UserSessionManager

class PostDetailsActivity : BaseActivity<PostDetailsPresenter, ActivityPostDetailsBinding>(),
    PostDetailsView {

    companion object

    private var feedAdapter: FeedAdapter? = null
    private var menuHelper: PostDetailsMenuHelper? = null
    private var isBusy = false
    private var viewOnly = false
    private var joinMode = false
    /**
     * Keeps presenter.scrollListener from being attached again on each later showComments call.
     */
    private var scrollListenerAdded = false

    /**
     * Shared with the adapter through models and returned by getItems. Many methods read items[0]
     * without a size check, so they expect the post row to be loaded first.
     */
    private val items = arrayListOf<ViewHolderModel>()
    /**
     * Starts true; only the posting branch of updateCommentInput clears it, and while it is true
     * handleReply ignores taps.
     */
    private var commentsEnabled = true

    private val scrollManager = ScrollManager()

    override fun createBinding() = ActivityPostDetailsBinding.inflate(layoutInflater)
    override fun createPresenter() = PostDetailsPresenter(this)

    override fun getItems(): ArrayList<ViewHolderModel> = items

    /**
     * Making the ViewStub visible inflates it; the composer and list are hidden so only the
     * timeout layout shows, and retry restarts loading through onStart2.
     */
    override fun showTimeoutState() {
        findViewById<ViewStub>(ViewIds.timeout_state_container_vs).visibility = View.VISIBLE
        findViewById<LinearLayout>(ViewIds.add_comment_container_rl).visibility = View.GONE
        findViewById<SwipeRefreshLayout>(ViewIds.post_detail_refresh_srl).visibility = View.GONE
        findViewById<AppCompatButton>(ViewIds.timeout_retry_btn).setOnClickListener {
            presenter?.onStart2()
        }
        resetHeader()
    }

    override fun showHiddenContent(contentType: String) {
        showStatusMessage(getString(R.string.hidden_content, contentType))
    }

    override fun showDeletedContent(contentType: String) {
        showStatusMessage(getString(R.string.deleted_content, contentType))
    }

    /**
     * Same hide-list-and-composer pattern as the status screens, but the header gets purple13
     * instead of the theme colour. The stub's text is replaced only for the "comment" type; any
     * other type keeps the layout's own text.
     */
    override fun showHiddenComment(contentType: String) {
        findViewById<ViewStub>(ViewIds.hidden_comment_container_vs).visibility = View.VISIBLE
        findViewById<LinearLayout>(ViewIds.add_comment_container_rl).visibility = View.GONE
        findViewById<SwipeRefreshLayout>(ViewIds.post_detail_refresh_srl).visibility = View.GONE
        if (contentType == "comment") findViewById<TextWithLinksView>(ViewIds.hidden_comment_message_tv)?.updateTextWithLinks(
            R.string.label_hidden_comment_state
        )
        findViewById<TextWithLinksView>(R.id.hidden_comment_message_tv).onLinkClicked = WebLinkHandler
        updateCommentInput()
        setHeader(null, null, User.FeedType.FeedTypeCrowd, null)
        setHeaderColor(getColorWithContext(R.color.purple13, this))
        initMenu(null)
    }

    /**
     * Extras must reach the presenter before setUpFeedAdapter, because the adapter copies
     * presenter.bowl and companyPostMode once, when it is built.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        resetHeader()
        intent?.let {
            presenter?.run {
                post = it.getSerializableExtra("com.vallevia.fishbowl.activities.extra_post") as? PostModel
                bowl = it.getSerializableExtra("com.vallevia.fishbowl.activities.extra_post_details_bowl") as? BackendBowl
                postId = it.getStringExtra("com.vallevia.fishbowl.activities.extra_post_id")
                feedIdOverride = it.getStringExtra("com.vallevia.fishbowl.activities.extra_bowl_id")
                setCompanyPostId(it.getStringExtra("com.vallevia.fishbowl.activities.extra_company_id"))
                setSourceActivityName(it.getStringExtra("com.vallevia.fishbowl.activities.extra_class_name"))
                companyPostMode = it.getBooleanExtra("com.vallevia.fishbowl.activities.is_company_post", false)
                postBusy = it.getBooleanExtra("com.vallevia.fishbowl.activities.is_preview", false)
                // getLongExtra yields 0 when the extra is absent, so 0 means no anchor and
                // highlight mode stays off.
                commentAnchorId = it.getLongExtra("com.vallevia.fishbowl.activities.comment_timestamp", 0L)
                isHighlightMode = commentAnchorId != null && commentAnchorId != 0L
                loadBowlIfMissing()
                loadPostMeta()
            }
        }
        setUpFeedAdapter()
        scrollManager.setupScrolling(
            findViewById<ComposeView>(ViewIds.scroll_button),
            findViewById<RecyclerView>(ViewIds.post_detail_recycler_view),
        )
        // The post id doubles as the draft key: onResume looks for a MessageBody under it, and
        // this call and onDestroy both remove it, so a draft is cleared when the screen opens and
        // when it closes.
        Prefs.remove(presenter.postId)
        Prefs.putBoolean("teacher_tooltip", false)
    }

    override fun setBusy(busy: Boolean) {
        isBusy = busy
    }

    /**
     * Builds a new adapter on each call and installs it on the RecyclerView, with the presenter
     * serving as every listener. bowl, showFooter and compact are copied from the presenter now
     * and do not follow later changes.
     */
    private fun setUpFeedAdapter() {
        val adapter = FeedAdapter()

        adapter.joinListener = presenter
        adapter.likeListener = presenter
        adapter.moreListener = presenter
        adapter.pollListener = presenter
        adapter.showFooter = presenter.companyPostMode

        adapter.retryListener = presenter.filterClickAction
        adapter.linkListener = presenter

        adapter.bowl = presenter.bowl
        adapter.compact = (presenter.isCompanyMentioned(getCurrentUser()?.getAffiliationName()))

        // Header taps pass the presenter's signType and postSign as they are at tap time.
        adapter.headerTapListener = {
            presenter?.let {
                handleReply(it.signType, it.postSign)
            }
        }

        feedAdapter = adapter
        findViewById<RecyclerView>(ViewIds.post_detail_recycler_view).apply {
            layoutManager = WrappedLinearLayoutManager(context)
            this.adapter = feedAdapter
        }
    }

    override fun onResume() {
        super.onResume()
        // While a draft exists the hint says so and updateCommentInput is skipped, so its flags
        // keep their earlier values.
        if (Prefs.getObject(presenter.postId, MessageBody::class.java) != null) {
            findViewById<TextView>(ViewIds.comment_hint_tv).setText(getString(R.string.comment_in_draft))
        } else {
            updateCommentInput()
        }
    }

    override fun onDestroy() {
        Prefs.remove(presenter.postId)
        super.onDestroy()
    }

    /**
     * Branches are tried in order and the first match wins, so an unjoinable post outranks a
     * missing bowl, which outranks disabled posting. The disabled-posting branch only sets the
     * hint and leaves joinMode, viewOnly and commentsEnabled as they were. Without a logged-in
     * user an empty User is checked instead.
     */
    override fun updateCommentInput() {
        val user = getCurrentUser() ?: User()
        val isReadOnly = user.isReadOnlyUser()
        val feedId = presenter.post?.feedId
        val feedType = presenter.post?.feedType
        // Joined means the user's crowd is the post's feed, or the post's feed or the override
        // bowl id counts as joined.
        val inJoinedBowl = user.crowdId == feedId || feedId.isJoinedById() ||
                presenter.feedIdOverride.isJoinedById()
        val userCanPostToFeed = user.allowedFeedsContainPost(feedId) && !user.isCrowdLocked()
        val hasAffiliationMention = presenter.isCompanyMentioned(user.getAffiliationName())

        val hintResId: Int = when {
            !presenter.feedIdOverride.isJoinedById() && presenter.post?.canJoinBowl == false &&
                    !hasAffiliationMention -> {
                joinMode = false
                viewOnly = true
                R.string.view_only
            }

            presenter.bowl == null -> {
                viewOnly = true
                R.string.you_have_view_only_access
            }

            presenter.bowl?.postingDisabled == true -> R.string.posting_has_been_disabled_in_this_bowl

            presenter.bowl?.canJoin == false ||
                    (!presenter.isUserFollowingBowl(false) && !hasAffiliationMention) -> {
                joinMode = false
                viewOnly = true
                R.string.you_can_only_view_this_bowl
            }

            // postBusy comes from the preview extra in onCreate and forces the join prompt for any
            // user who is not read-only.
            !isReadOnly && (presenter.postBusy || (!inJoinedBowl && !hasAffiliationMention &&
                    (feedType == User.FeedType.Bowl || feedType == User.FeedType.CompanyBowl))) -> {
                joinMode = true
                viewOnly = false
                R.string.join_this_bowl_to_comment
            }

            !isReadOnly && presenter.bowl?.isBlocked != true &&
                    (userCanPostToFeed || inJoinedBowl || hasAffiliationMention) -> {
                viewOnly = false
                joinMode = false
                commentsEnabled = false
                // Keeps a composer hint already on screen, so repeated calls (each resume, each
                // header reset) don't keep picking a new random prompt.
                val currentHint = findViewById<TextView>(ViewIds.comment_hint_tv).text
                if (!currentHint.isNullOrEmpty()) {
                    if (currentHint.isComposerHint(this)) -1 // No change needed
                    else randomPromptRes(true)
                } else randomPromptRes(true)
            }

            else -> {
                viewOnly = true
                R.string.you_have_view_only_access
            }
        }
        if (hintResId != -1) {
            findViewById<TextView>(ViewIds.comment_hint_tv).setText(hintResId)
        }
    }

    /**
     * menuHelper is null until initMenu runs; until then these three handlers do nothing or fall
     * back to the default handling.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuHelper?.inflateMenu(menu)
        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        menuHelper?.prepareMenu(menu)
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        if (menuHelper?.onMenuItemSelected(item) == true) true else super.onOptionsItemSelected(item)

    /**
     * Replaces the helper with a fresh one on each call; bookmarked and subscribed default to
     * false until the presenter has a subscription response. invalidateOptionsMenu makes the
     * system rebuild the menu through the new helper.
     */
    override fun initMenu(post: PostModel?) {
        menuHelper = PostDetailsMenuHelper.create()
            .setView(this)
            .setBookmarked(presenter.subscribedPostResponse?.bookmarked ?: false)
            .setSubscribed(presenter.subscribedPostResponse?.subscribed ?: false)
            .setPost(post, presenter.companyPostMode)
            .setBowl(presenter.bowl)
        invalidateOptionsMenu()
    }

    /**
     * With no title the generic post-details string is used. For a Bowl feed the image goes into
     * the background view and the small icon is hidden; for other types the icon shows only when
     * url is non-empty.
     */
    override fun setHeader(
        title: String?,
        url: String?,
        feedType: User.FeedType,
        feedId: String?
    ) {
        findViewById<TextView>(ViewIds.toolbar_title_tv).text = title ?: getString(R.string.post_details)
        bindTitleClicks(feedId)

        when (feedType) {
            User.FeedType.Bowl -> {
                findViewById<ImageView>(ViewIds.bowl_icon_iv).visibility = View.GONE
                findViewById<ImageView>(ViewIds.bowl_background_icon_iv).let { image ->
                    image.loadImage(url)
                }
            }

            else -> {
                if (url.isNullOrEmpty()) findViewById<ImageView>(ViewIds.bowl_icon_iv).visibility =
                    View.GONE
                else findViewById<ImageView>(ViewIds.bowl_icon_iv).apply {
                    visibility = View.VISIBLE
                }.loadImage(url)
            }
        }
    }

    /**
     * Lets callers stop the RecyclerView's parents from intercepting touch events while disallow
     * is true.
     */
    override fun setDisallowIntercept(disallow: Boolean) {
        findViewById<RecyclerView>(ViewIds.post_detail_recycler_view).requestDisallowInterceptTouchEvent(disallow)
    }

    override fun setRefreshing(refreshing: Boolean) {
        findViewById<SwipeRefreshLayout>(ViewIds.post_detail_refresh_srl).isRefreshing = refreshing
    }

    override fun showEmptyState() {
        findViewById<ViewStub>(ViewIds.status_state_container_vs)?.visibility = View.VISIBLE
        findViewById<LinearLayout>(ViewIds.add_comment_container_rl)?.visibility = View.GONE
        findViewById<SwipeRefreshLayout>(ViewIds.post_detail_refresh_srl)?.visibility = View.GONE
        resetHeader()
    }

    /**
     * The "asc" direction appends at the end; any other direction inserts at
     * getCommentsStartIndex, and an empty page there changes nothing. Example: with [post, header,
     * c1], a non-asc page of two lands at indexes 2 and 3, ahead of c1.
     */
    override fun showComments(newItems: ArrayList<ViewHolderModel>, direction: CommentDirection) {
        if (feedAdapter == null) setUpFeedAdapter()

        if (direction.direction == "asc") {
            val size = items.size
            items.addAll(newItems)
            feedAdapter?.notifyItemRangeInserted(size, newItems.size)
        } else if (newItems.size > 0) {
            val commentIndex = getCommentsStartIndex()
            items.addAll(commentIndex, newItems)
            feedAdapter?.notifyItemRangeInserted(commentIndex, newItems.size)
        }
        feedAdapter?.columnCount = items.size
        feedAdapter?.models = items
        // Runs only when no comment and no placeholder are left, so a post without comments gets
        // one EMPTY_SCREEN row; once that row exists this check stops adding more.
        if (items.none { it is CommentModel || it.viewHolderModelType == ViewHolderModelType.EMPTY_SCREEN }) {
            updateSortHeader()
        }
        if (!scrollListenerAdded) {
            scrollListenerAdded = true
            findViewById<RecyclerView>(ViewIds.post_detail_recycler_view).addOnScrollListener(presenter.scrollListener)
        }
    }

    override fun setRefreshEnabled(refreshEnabled: Boolean) {
        findViewById<SwipeRefreshLayout>(ViewIds.post_detail_refresh_srl).isEnabled = refreshEnabled
    }

    /**
     * Finds the timestamp paging continues from: for "asc" the last top-level comment (commentType
     * 0), otherwise the row at the comments start index. With only [post], the start index is 0,
     * so the post's own date is returned; a missing row or date gives 0.
     */
    override fun getTimestamp(direction: CommentDirection): Long {
        var model: ViewHolderModel? = null
        if (direction.direction == "asc") {
            // Last top-level comment
            model = items.findLast { it is CommentModel && it.commentType == 0 }
        } else {
            val commentsStartIndex = getCommentsStartIndex()
            if (items.size > commentsStartIndex)
                model = items[commentsStartIndex]
        }
        return model?.date?.time ?: 0
    }

    /**
     * The new comment always goes to the end, whatever the sort order.
     */
    override fun addComment(entity: CommentModel) {
        // Remove the "no comments" placeholders, walking backwards so the indices stay valid
        for (index in items.indices.reversed()) {
            if (items[index].viewHolderModelType == ViewHolderModelType.EMPTY_SCREEN) {
                items.removeAt(index)
                feedAdapter?.notifyItemRemoved(index)
            }
        }
        // Example: count 4 becomes 5 and the list scrolls to position 5. The true payload on
        // notifyItemChanged(0) asks for a partial rebind of the post row.
        items[0].commentsCount = items[0].commentsCount + 1
        items.add(entity)
        feedAdapter?.notifyItemInserted(items.size - 1)

        findViewById<RecyclerView>(ViewIds.post_detail_recycler_view).smoothScrollToPosition(items[0].commentsCount)
        feedAdapter?.notifyItemChanged(
            0,
            true
        )
        // With no header yet, updateSortHeader inserts one at index 1 once there are two comments;
        // for the first comment it only clears placeholders.
        if (items.none { it.viewHolderModelType == ViewHolderModelType.TITLE_HEADER }) updateSortHeader()
        EventBus.getInstance().post(BusEvent(EventType.POST_DETAILS_WAS_UPDATED, items[0]))
    }

    /**
     * Only one reply is shown, directly under its parent: the first reply is inserted at parent +
     * 1 and each later one replaces the row there, while repliesCount and replies still grow. The
     * post count rises by one and is broadcast.
     */
    override fun addReply(entity: CommentModel) {
        val parentComment = items.indexOfFirst { viewHolder -> viewHolder.id == entity.commentId }
        if (parentComment != -1) {
            val nestedCommentIndex = parentComment + 1
            val parent = (items[parentComment] as CommentModel)
            parent.run {
                if (repliesCount == 0) {
                    items.add(nestedCommentIndex, entity)
                    feedAdapter?.notifyItemInserted(nestedCommentIndex)
                } else items[nestedCommentIndex] = entity
                repliesCount++
                replies.add(entity)
            }
            items[0].commentsCount += 1
            feedAdapter?.notifyItemChanged(0)
            EventBus.getInstance().post(BusEvent(EventType.POST_DETAILS_WAS_UPDATED, items[0]))
        }
        feedAdapter?.notifyItemRangeChanged(
            parentComment,
            parentComment + 1
        )
    }

    override fun scrollToLastComment() {
        if (items.isNotEmpty()) {
            val index = items.size - 1
            findViewById<RecyclerView>(ViewIds.post_detail_recycler_view).smoothScrollToPosition(index)
        }
    }

    /**
     * Copies the changed fields into the existing row in place, so the row keeps its position and
     * identity; -1 or an index past the end does nothing.
     */
    private fun updateCommentAt(entity: CommentModel, position: Int) {
        if (position != -1) items.getOrNull(position)?.run {
            commentsCount = entity.commentsCount
            likes = entity.likes
            likesCount = entity.likesCount
            text = entity.text
            reactionCounters = entity.reactionCounters
            payload = entity.payload
            findViewById<RecyclerView>(ViewIds.post_detail_recycler_view).adapter?.notifyItemChanged(position, true)
        }
    }

    /**
     * The row's position is looked up again by identity when the timer fires, because inserts or
     * removals during the delay can shift it. The post row at index 0 updates with no delay,
     * others with a delay of 100.
     */
    override fun onCommentUpdated(commentModel: CommentModel) {
        items.forEachIndexed { index, model ->
            if (model is CommentModel && model.id == commentModel.id) {
                val delay = if (index == 0) 0L else 100L
                TickTimer({ updateCommentAt(commentModel, items.indexOfFirst { it === model }) }, delay).start()
            }
        }
    }

    /**
     * Applies only when row 0 is the same post id; fields are copied in place, and the menu helper
     * gets the new post so its items match.
     */
    override fun updatePost(entity: PostModel) {
        val post = items[0]
        if (post.id == entity.id && post is PostModel) {
            post.run {
                commentsCount = entity.commentsCount
                likes = entity.likes
                likesCount = entity.likesCount
                sharesCount = entity.sharesCount
                text = entity.text
                reactionCounters = entity.reactionCounters
                payload = entity.payload
                sharesCount = entity.sharesCount
                menuHelper?.setPost(entity, presenter.companyPostMode)
                feedAdapter?.notifyItemChanged(0, true)
            }
        }
    }

    override fun bookmarkPost() {
        menuHelper?.bookmark()
    }

    /**
     * Matches the first row whose date lies within 1000 of the anchor either way; Date.time is in
     * milliseconds, so that is one second. Example: anchor 50,000 matches a row dated 49,200. Row
     * 0, the post, is checked too. No match reloads the feed, which turns highlight mode off.
     */
    override fun highlightComment(commentAnchorId: Long) {
        val index = items.indexOfFirst {
            val time = it.date?.time ?: 0L
            return@indexOfFirst time >= commentAnchorId - 1000
                    && time <= commentAnchorId + 1000
        }
        val isSuccessful = index >= 0
        if (isSuccessful) {
            items[index].highlight = true
            findViewById<RecyclerView>(ViewIds.post_detail_recycler_view)?.scrollToPosition(index)
            feedAdapter?.notifyItemChanged(index)
        } else {
            reloadFeed()
        }
    }

    /**
     * A fresh adapter is always built, but the reload only happens when rows exist: the list is
     * cleared, feedAdapter is nulled so the next showComments builds another, the presenter's
     * post, anchor and preview flag are reset, and onStart2 starts loading again. With an empty
     * list only the adapter and highlight flag change.
     */
    override fun reloadFeed() {
        setUpFeedAdapter()
        presenter.isHighlightMode = false
        if (items.size >= 1) {
            items.clear()
            feedAdapter = null
            presenter.post = null
            presenter.commentAnchorId = null
            presenter.postBusy = false
            presenter.onStart2()
        }
    }

    /**
     * Checked in order: joinMode starts the join flow; commentsEnabled still true, view-only, not
     * following the bowl, or an empty list do nothing; a user who hasn't seen the rules gets the
     * rules dialog; only then does the signed compose screen open for the post on page 1 and a
     * reply compose event get tracked.
     */
    fun handleReply(
        signType: SignType?,
        postSign: PostSign?
    ) {
        when {
            joinMode -> {
                joinBowl()
            }

            commentsEnabled || isViewOnly || presenter?.isUserFollowingBowl(false) == false || items.size == 0 -> {}
            getCurrentUser()?.isRulesPopUpShown != true -> {
                showRulesDialog()
            }

            else -> {
                // A postSign takes precedence and supplies its own sign type; otherwise the given
                // signType is used with no sign.
                val (first, second) = if (postSign != null) postSign.signType to postSign
                else signType to null
                Navigator.getInstance().openSignedScreen(items[0], 1, first, second)
                presenter.post?.let { post ->
                    ComposeEvent().addItemType("reply").addViewHolderCounts(post).track()
                }
            }
        }
    }

    /**
     * Expects the reply directly below its parent, as addReply lays it out, so the parent is at
     * index - 1. The parent's repliesCount and the post count drop by one; the row is replaced by
     * the next reply when one is given, else removed.
     */
    override fun updateReply(entity: CommentModel, reply: CommentModel?) {
        val index = items.indexOfFirst { it is CommentModel && it.id == entity.id }
        if (index == -1) return
        (items[index - 1] as CommentModel).run { repliesCount -= 1 }
        feedAdapter?.notifyItemChanged(index - 1)
        items[0].run { commentsCount -= 1 }
        feedAdapter?.notifyItemChanged(0)
        EventBus.getInstance().post(BusEvent(EventType.POST_DETAILS_WAS_UPDATED, items[0]))
        if (reply != null) {
            items[index] = reply
            feedAdapter?.notifyItemChanged(index)
        } else {
            items.removeAt(index)
            feedAdapter?.notifyItemRemoved(index)
        }
    }

    /**
     * Removes a matched comment plus the one reply row shown under it, and subtracts repliesCount
     * + 1 from the post count, floored at 0. Example: a comment with 3 replies on a post counting
     * 10 leaves 6. A non-comment match removes nothing but still refreshes and broadcasts.
     */
    override fun removeComment(entity: CommentModel, isComment: Boolean) {
        val commentType = items.find { it.id == entity.id } ?: return
        val shift: Int
        val nestedComment: CommentModel?
        if (commentType is CommentModel && (commentType.id == entity.id || entity.id == commentType.commentId)) {
            shift = commentType.repliesCount + 1
            val commentIndex = items.indexOf(commentType)
            nestedComment =
                items.find { it is CommentModel && it.commentType == 1 && it.commentId == commentType.id } as? CommentModel
            items.removeAt(commentIndex)
            // This reads the count before the shift is subtracted below.
            if (items[0].commentsCount < 3)
                updateSortHeader()
        } else {
            nestedComment = null
            shift = 0
        }
        nestedComment?.let { comment ->
            items.indexOf(comment).let { index -> items.removeAt(index) }
        }
        items[0].commentsCount -= shift
        if (items[0].commentsCount < 0)
            items[0].commentsCount = 0
        // Several rows may have moved, so the whole list is rebound.
        feedAdapter?.notifyDataSetChanged()
        EventBus.getInstance().post(BusEvent(EventType.POST_DETAILS_WAS_UPDATED, items[0]))
    }

    /**
     * Falls back to a bowl the session already has loaded, looked up by the override id first and
     * the post's feed id second; the badge call runs with whatever was found.
     */
    override fun loadBowlIfMissing() {
        if (presenter.bowl == null) {
            presenter.bowl = (
                UserSessionManager.getInstance().findLoadedBowlById(
                    presenter.feedIdOverride ?: presenter.post?.feedId
                )
            )
            unlockBadgeForBowl(presenter.bowl)
        }
    }

    /**
     * Pull-to-refresh does a full reload. Composer taps need a loaded post and a known user who is
     * not read-only; with no user the == false check fails and the tap is ignored.
     */
    override fun onViewReady() {
        findViewById<SwipeRefreshLayout>(ViewIds.post_detail_refresh_srl).setOnRefreshListener {
            reloadFeed()
        }
        findViewById<LinearLayout>(ViewIds.add_comment_container_rl).setOnClickListener {
            if (presenter?.post != null && getCurrentUser()?.isReadOnlyUser() == false) {
                handleReply(presenter.signType, presenter.postSign)
            }
        }
    }

    override fun onDataCleared() {}

    private fun showStatusMessage(message: String?) {
        findViewById<ViewStub>(ViewIds.status_state_container_vs)?.visibility = View.VISIBLE
        findViewById<LinearLayout>(ViewIds.add_comment_container_rl)?.visibility = View.GONE
        findViewById<SwipeRefreshLayout>(ViewIds.post_detail_refresh_srl)?.visibility = View.GONE
        findViewById<TextView>(ViewIds.status_state_message_tv)?.text = message
        resetHeader()
    }

    /**
     * Restores defaults: recomputes the hint and flags, shows the generic title with no image or
     * click target, the theme primary colour and a menu with no post.
     */
    private fun resetHeader() {
        updateCommentInput()
        setHeader(null, null, User.FeedType.FeedTypeCrowd, null)
        setHeaderColor(getThemeColor(R.attr.colorPrimary))
        initMenu(null)
    }

    /**
     * Does nothing for a null feedId; otherwise both the title and the icon call
     * onDraveTraRequested with it.
     */
    private fun bindTitleClicks(feedId: String?) {
        feedId ?: return
        findViewById<TextView>(ViewIds.toolbar_title_tv).setOnClickListener { presenter?.onDraveTraRequested(feedId) }
        findViewById<ImageView>(ViewIds.bowl_icon_iv).setOnClickListener { presenter?.onDraveTraRequested(feedId) }
    }

    // Position right after the comments header, or the first comment when there is no header
    private fun getCommentsStartIndex(): Int {
        // Example: scanning [post, header, c1, c2] backwards, destination becomes 3 then 2, and
        // the header at 1 returns 2; [post, c1, c2] returns 1; a list with neither returns 0.
        var destination: Int = -1
        for (i in items.indices.reversed()) {
            val item = items[i]
            if (item.viewHolderModelType == ViewHolderModelType.TITLE_HEADER) return i + 1
            else if (item is CommentModel) destination = i
        }
        return if (destination != -1) destination else 0
    }

    /**
     * The toolbar is set up with white on every call; the colour, when given, only paints the bowl
     * background image view.
     */
    override fun setHeaderColor(headerColor: Int?) {
        findViewById<Toolbar>(ViewIds.toolbar)?.let {
            setUpToolbar(it, null, R.color.white)
        }
        findViewById<TextView>(ViewIds.toolbar_title_tv).setTextColor(getColorWithContext(R.color.white, this))
        headerColor?.let {
            findViewById<ImageView>(ViewIds.bowl_background_icon_iv).setBackgroundColor(it)
        }
    }

    override fun setBowlHeaderHidden(hidden: Boolean) {
        findViewById<ImageView>(R.id.bowl_background_icon_iv).visibility = if (hidden) View.GONE else View.VISIBLE
    }

    /**
     * Toggles the sort header: when absent it is inserted at index 1, just under the post, once
     * there are at least two comments; when present it is removed whatever the count. Then an
     * EMPTY_SCREEN row is appended if there are no comments, or every such row is removed.
     * Example: [post, c1, c2] with no header becomes [post, header, c1, c2].
     */
    private fun updateSortHeader() {
        val sortHeaderIndex =
            items.indexOfFirst { it.viewHolderModelType == ViewHolderModelType.TITLE_HEADER }
        if (sortHeaderIndex == -1) {
            if (items.filterIsInstance<CommentModel>().size >= 2) {
                items.add(1, presenter.sortHeader)
                feedAdapter?.notifyItemInserted(1)
            }
        } else {
            items.removeAt(sortHeaderIndex)
            feedAdapter?.notifyItemRemoved(sortHeaderIndex)
        }
        val comments = items.filterIsInstance<CommentModel>()
        if (comments.isEmpty()) {
            items.add(ViewHolderModel(ViewHolderModelType.EMPTY_SCREEN))
            feedAdapter?.notifyItemInserted(items.size - 1)
        } else {
            for (index in items.indices.reversed()) {
                if (items[index].viewHolderModelType == ViewHolderModelType.EMPTY_SCREEN) {
                    items.removeAt(index)
                    feedAdapter?.notifyItemRemoved(index)
                }
            }
            items.removeAll(PlaceholderTypePredicate)
        }
    }

    /**
     * Uses the post's feed id when the bowl has no id, and starts the join flow only if the post
     * allows joining.
     */
    private fun joinBowl() {
        val bowlId = if (presenter?.bowl?.id.isNullOrEmpty()) presenter?.post?.feedId
        else presenter?.bowl?.id
        if (presenter?.post?.canJoinBowl == true) {
            presenter?.onShowJoinBowl(bowlId)
        }
    }

    /**
     * The rules dialog gets the post row and page 1, the same page handleReply later opens the
     * compose screen on.
     */
    private fun showRulesDialog() {
        RulesDialog().apply {
            model = items[0]
            page = 1
        }.showInCurrentActivity()
    }
}
