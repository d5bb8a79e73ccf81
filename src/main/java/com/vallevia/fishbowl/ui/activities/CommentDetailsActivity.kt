/*
 * Shows a parent comment followed by its replies in a RecyclerView, with CommentDetailPresenter
 * doing the loading and actions. onCreate copies the intent extras onto the presenter, finds the
 * bowl, styles the toolbar, builds the adapter and asks the presenter to load. The presenter then
 * calls back through the CommentView methods here to append, edit, remove or highlight entries, or
 * to swap the list for an error, hidden or quarantined state. The activity and the adapter share
 * the `comments` list, where index 0 holds the parent comment when one was passed in.
 * showCommentsEmpty sets the compose hint and the joinToReply/isViewOnly flags, and
 * showCommentSign reads those flags when the compose bar is tapped.
 */
package com.vallevia.fishbowl.ui.activities

import com.vallevia.fishbowl.model.defmodels.ViewHolderModelType
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.TextView

import app.base.BaseActivity
import app.databinding.CommentsDetailsBinding
import app.dialogs.RulesDialog
import app.feed.CommentBlockAction
import app.navigation.Navigator
import app.presenters.CommentDetailPresenter
import app.tracking.events.ComposeEvent
import app.ui.chat.CommentView
import app.util.ViewUtils
import app.util.getColorWithContext
import app.util.getCurrentUser
import app.util.gradientColors
import app.util.holderToComment
import app.util.isJoined
import app.util.isJoinedById
import app.util.isReadOnlyUser
import app.util.loadImage
import app.util.showInCurrentActivity

import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.CommentModel
import com.vallevia.fishbowl.model.PostSign
import com.vallevia.fishbowl.model.ReportModel
import com.vallevia.fishbowl.model.SignType
import com.vallevia.fishbowl.model.User
import com.vallevia.fishbowl.model.ViewHolderModel
import com.vallevia.fishbowl.model.network.MessageBody
import com.vallevia.fishbowl.model.network.bowls.BackendBowl
import com.vallevia.fishbowl.recycleViewUniversal.kotlin.universalRecyclerView.WrappedLinearLayoutManager
import com.vallevia.fishbowl.ui.customviews.TextWithLinksView

import feed.FeedAdapter

import app.prefs.Prefs

import session.UserSessionManager

class CommentDetailsActivity :
    BaseActivity<CommentDetailPresenter, CommentsDetailsBinding>(),
    CommentView {

    /**
     * Set to null by setCommentExpanded, so the next showCommentItems call builds a new adapter.
     */
    private var adapter: FeedAdapter? = null
    private var bowl: BackendBowl? = null
    /**
     * Set by showCommentsEmpty. When true, tapping the compose bar opens the join-bowl dialog
     * instead of the composer.
     */
    private var joinToReply: Boolean = false
    /**
     * Given to the adapter as its models in showCommentItems. Index 0 is the header (parent) entry
     * when presenter.comment is set, and replies follow in load order.
     */
    private var comments = ArrayList<ViewHolderModel>()
    /**
     * Set by showCommentsEmpty. When true, showCommentSign ignores compose taps.
     */
    private var isViewOnly = false

    /**
     * Returns the last entry only when at least two entries exist, so a list holding just the
     * parent yields null.
     */
    override fun getCurrentComment(): CommentModel? {
        if (comments.size > 1) {
            return comments.last() as CommentModel
        }
        return null
    }

    /**
     * Gives the date in milliseconds of the last entry. Returns 0 when the list is empty or that
     * entry has no date.
     */
    override fun getCommentTimestamp(): Long {
        var timestamp = 0L
        val lastIndex = comments.size - 1
        if(lastIndex >= 0){
            comments[lastIndex].date?.time?.let {
                timestamp = it
            }
        }
        return timestamp
    }

    /**
     * Matches the first entry dated within 1000 ms either side of the timestamp. For example,
     * 50_000 matches an entry at 49_200, since they are 800 apart. An entry with a null date
     * counts as 0. On a match the row is flagged, scrolled to and redrawn, and the presenter's
     * timestamp is reset to -1, the same value onCreate uses when no timestamp extra was given.
     */
    override fun showCommentTime(timestamp: Long) {
        comments.indexOfFirst { item ->
            val offset = 1000
            (timestamp - offset <= item.date?.time ?: 0) && (timestamp + offset >= item.date?.time ?: 0)
        }.let { index->
            if(index >=0){
                comments[index].highlight = true
                binding.commentDetailRecyclerView.scrollToPosition(index)
                adapter?.notifyItemChanged(index)
                presenter.highlightedCommentTimestamp = -1L
            }
        }
    }

    /**
     * Replaces the list and compose bar with the timeout state. Its try-again button, if the
     * layout has one, calls presenter.openCommentReport.
     */
    override fun clearComments() {
        ViewUtils.setVisible(binding.timeoutStateContainer, true)
        ViewUtils.setVisible(binding.addCommentContainer, false)
        ViewUtils.setVisible(binding.commentDetailRefresher, false)
        val errorButton = findViewById<Button>(R.id.veps_try_again_btn)
        if(errorButton != null) {
            errorButton.setOnClickListener {
                presenter.openCommentReport()
            }
        }
        initToolbar()
    }

    /**
     * Resets the list and the loading spinner, then asks the presenter to load again, passing
     * getCommentTimestamp and the expand flag.
     */
    override fun setCommentExpanded(expand: Boolean) {
        setupAdapter()
        comments.clear()
        setCommentsLoading(true)
        adapter = null
        presenter.loadComments(getCommentTimestamp(), expand)
    }

    override fun onViewReady() {
        // Pull-to-refresh reloads without expanding.
        binding.commentDetailRefresher.setOnRefreshListener { setCommentExpanded(false) }
        // Only a known parent comment and a signed-in, non-read-only user get past this check.
        // showCommentSign then applies the remaining rules.
        binding.addCommentContainer.setOnClickListener {
            if (presenter.comment != null) {
                val user = getCurrentUser()
                if (user != null && !user.isReadOnlyUser()) {
                    showCommentSign(presenter.signType, presenter.postSign)
                }
            }
        }
    }

    override fun createPresenter(): CommentDetailPresenter {
        return CommentDetailPresenter(this)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.comment_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Edit and remove are visible only when entry 0 is a CommentModel whose canBeEdited returns
     * true. Both are hidden when the list is empty.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        val comment = comments.getOrNull(0) as? CommentModel
        val editCommentMenu = menu.findItem(R.id.edit_comment)
        editCommentMenu?.isVisible = comment?.canBeEdited() ?: false
        val deleteCommentMenu = menu.findItem(R.id.remove_comment)
        deleteCommentMenu?.isVisible = comment?.canBeEdited() ?: false
        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * Every action targets entry 0. With an empty list, the selection only reaches super. Blocking
     * also finishes the screen through the Navigator.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (comments.size > 0) {
            val comment = comments[0] as CommentModel
            when (item.itemId) {
                R.id.edit_comment -> presenter.refreshPostSignType()
                R.id.remove_comment -> presenter.deleteComment()
                R.id.report_comment -> Navigator.getInstance().openReportScreen(ReportModel(comment.id, "comment", comment.text))
                R.id.block_comment -> {
                    CommentBlockAction().blockComment(comment.holderToComment())
                    Navigator.getInstance().finishActivity()
                }
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * If Prefs holds a MessageBody draft under the parent comment's id, the compose bar shows the
     * draft label. Otherwise the usual hint is recomputed.
     */
    override fun onResume() {
        super.onResume()
        if (Prefs.getObject(presenter.comment?.id, MessageBody::class.java) != null) {
            binding.composeTitle.setText(getString(R.string.comment_in_draft))
        } else {
            showCommentsEmpty()
        }
    }

    /**
     * Writes commentId under "draft_key". onCreate writes under the same key, but uses
     * presenter.comment's id.
     */
    override fun onDestroy() {
        Prefs.putString("draft_key", presenter.commentId)
        super.onDestroy()
    }

    override fun setCommentsLoading(show: Boolean) {
        binding.commentDetailRefresher.isRefreshing = show
    }

    override fun createBinding(): CommentsDetailsBinding {
        return CommentsDetailsBinding.inflate(layoutInflater)
    }

    /**
     * Passing true stops parent views from intercepting touches meant for the list.
     */
    override fun setCommentEnabled(enabled: Boolean) {
        binding.commentDetailRecyclerView.requestDisallowInterceptTouchEvent(enabled)
    }

    /**
     * The extras must be on the presenter before loadBowl(feedId) runs, and before setupAdapter
     * reads presenter.comment and hasJoinedFeed. Missing extras fall back to false or -1. The bowl
     * comes from its extra, or else from the session's loaded bowls.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.toolbarTitle.setText(getString(R.string.replies_to_comments))
        presenter.comment = intent?.getSerializableExtra("com.vallevia.fishbowl.ui.activities.comment_model") as? CommentModel
        presenter.commentId = intent?.getStringExtra("com.vallevia.fishbowl.ui.activities.comment_id")
        presenter.feedId = intent?.getStringExtra("com.vallevia.fishbowl.ui.activities.feed_id")
        presenter.isCompanyPost = intent?.getBooleanExtra("com.vallevia.fishbowl.activities.is_company_post", false) ?: false
        presenter.highlightedCommentTimestamp = intent?.getLongExtra("com.vallevia.fishbowl.activities.extra_timestamp", -1L) ?: -1L
        bowl = intent?.getSerializableExtra("com.vallevia.fishbowl.ui.activities.bowl") as? BackendBowl ?: loadBowl(presenter.feedId)
        Prefs.putString("draft_key", presenter.comment?.id)
        applyBowlBackground()
        presenter.openComposeView = intent?.getBooleanExtra("com.vallevia.fishbowl.ui.activities.open_compose_view", false)?: false
        setupAdapter()
        presenter.loadCommentOrSubComments()
    }

    /**
     * Increases the comment count of entry 0 and redraws that row, then appends the new reply with
     * commentType 1 and scrolls to it. For example, with [parent, r1], the parent's count rises by
     * one and the new reply lands at index 2.
     */
    override fun addComment(commentModel: CommentModel) {
        if (comments.size > 0) {
            var first = comments[0]
            first.commentsCount+=1
            comments[0] = first
            adapter?.notifyItemChanged(0)
        }
        commentModel.commentType = 1
        comments.add(commentModel)
        adapter?.notifyItemInserted(comments.size - 1)
        binding.commentDetailRecyclerView.scrollToPosition(comments.size - 1)
    }

    /**
     * Creates an adapter that uses the presenter for all four listeners, compact when the user has
     * joined the feed. It appends the parent to `comments` without clearing the list, then
     * attaches the adapter with a fresh layout manager. The adapter's models are only assigned
     * later, in showCommentItems.
     */
    fun setupAdapter() {
        adapter = FeedAdapter()
        adapter?.let {
            it.listener = presenter
            it.joinListener = presenter
            it.likeListener = presenter
            it.moreListener = presenter
            it.compact = presenter.hasJoinedFeed
        }
        presenter.comment?.let {
            // Large comment view type for the parent comment
            it.viewHolderModelType = ViewHolderModelType.COMMENT_HEADER
            comments.add(it)
        }
        binding.commentDetailRecyclerView.apply {
            layoutManager = WrappedLinearLayoutManager(context)
            this.adapter = this@CommentDetailsActivity.adapter
        }
    }

    /**
     * Appends the new items and tells the adapter the exact range. For example, with only the
     * parent present (size 1), three replies are reported at positions 1 to 3.
     */
    override fun showCommentItems(viewHolderModels: ArrayList<ViewHolderModel>) {
        if (adapter == null) {
            setupAdapter()
        }
        val startPos = comments.size
        comments.addAll(viewHolderModels)
        adapter?.models = comments
        adapter?.notifyItemRangeInserted(startPos, viewHolderModels.size)
    }

    /**
     * Shows the empty/error state with an optional message. showCommentHidden and showCommentError
     * call it with formatted strings.
     */
    override fun showCommentAuthor(message: String?) {
        ViewUtils.setVisible(binding.emptyStateContainer, true)
        ViewUtils.setVisible(binding.addCommentContainer, false)
        ViewUtils.setVisible(binding.commentDetailRefresher, false)
        if(message != null) {
            val messageTv = findViewById<TextView>(R.id.veps_error_message_tv)
            messageTv?.setText(message)
        }
        initToolbar()
    }

    /**
     * Shows the quarantined state. The description text is replaced only when contentType is
     * "comment". A non-empty tapped link opens through the Navigator.
     */
    override fun showCommentBody(contentType: String) {
        binding.quarantinedPostStateContainer.visibility = View.VISIBLE
        ViewUtils.setVisible(binding.addCommentContainer, false)
        ViewUtils.setVisible(binding.commentDetailRefresher, false)
        val textMessageView = findViewById<TextWithLinksView>(R.id.quarantined_post_description_tv)
        if (contentType == "comment" && textMessageView != null) textMessageView.updateTextWithLinks(R.string.label_hidden_comment_state)
        textMessageView?.onLinkClicked = { webLink: String ->
            if (webLink.isNotEmpty()) Navigator.getInstance().openWebLink(webLink)
        }
        initToolbar()
    }

    override fun showCommentHidden(contentType: String) {
        showCommentAuthor(getString(R.string.hidden_content, contentType))
    }

    override fun showCommentError(contentType: String) {
        showCommentAuthor(getString(R.string.deleted_content, contentType))
    }

    /**
     * Sets the compose hint rather than showing an empty list. The user counts as joined if their
     * crowdId equals the feed id, or if isJoinedById or the bowl reports joined. A missing user is
     * treated as a default User.
     */
    override fun showCommentsEmpty() {
        val currentUser = getCurrentUser() ?: User()
        val isReadOnly = currentUser.isReadOnlyUser()
        val feedId = presenter.feedId
        val isJoined = currentUser.crowdId == feedId
                || isJoinedById(feedId)
                || bowl?.isJoined() ?: false
        val hasFeedsAccess = currentUser.allowedFeedsContainPost(feedId)
                && !currentUser.isCrowdLocked
        // The first true branch wins, so the branch order matters. The posting-disabled branch
        // leaves both flags unchanged. For example, a joinable bowl the user is in the feed for
        // but hasn't joined, with a non-read-only user, sets joinToReply and shows the join
        // prompt.
        val hint = when {
            bowl?.postingDisabled == true -> R.string.posting_has_been_disabled_in_this_bowl
            bowl?.canJoin == false || !presenter.isUserInJoinedFeed() -> {
                joinToReply = false
                R.string.you_can_only_view_this_bowl
            }
            !isJoined && !isReadOnly -> {
                joinToReply = true
                isViewOnly = false
                R.string.join_this_bowl_to_reply
            }
            !isReadOnly && (hasFeedsAccess || isJoined) -> {
                isViewOnly = false
                joinToReply = false
                R.string.add_a_reply_
            }
            else -> {
                isViewOnly = true
                R.string.you_have_view_only_access
            }
        }
        binding.composeTitle.setText(hint)
    }

    /**
     * Used by the error and quarantine states. It recomputes the hint, retitles the screen,
     * switches the toolbar and background to purple5 and hides the bowl icon.
     */
    private fun initToolbar() {
        showCommentsEmpty()
        binding.toolbarTitle.setText(getString(R.string.comment_details))
        binding.toolbar.apply {
            setUpToolbar(this, getColorWithContext(R.color.purple5,this@CommentDetailsActivity))
        }
        ViewUtils.setVisible(binding.bowlBackgroundIcon, false)
        binding.coordinator.setBackgroundColor(getColorWithContext(R.color.purple5,this))
    }

    /**
     * The first matching branch wins, and only joinToReply and the final branch act.
     * `postingDisabled != false` also blocks when the bowl or its flag is null.
     */
    override fun showCommentSign(type: SignType?, postSign: PostSign?) {
        when {
            joinToReply -> {
                presenter.showJoinBowlDialog()
            }
            presenter.comment == null || isViewOnly -> {
            }
            bowl?.postingDisabled != false -> {
            }
            comments.size == 0 -> {
            }
            getCurrentUser()?.isReadOnlyUser() ?: true -> {
            }
            !presenter.isUserInJoinedFeed() -> {
            }
            else -> {
                // The rules dialog appears until the user has seen it. After that the signed
                // screen opens for entry 0 on page 2. A postSign's own signType takes priority
                // over the type argument.
                if (!(getCurrentUser()?.isRulesPopUpShown ?: false)) {
                    RulesDialog().apply {
                        model = comments[0]
                        page = 2
                    }.showInCurrentActivity()
                } else {
                    (postSign?.let {
                        it.signType to it
                    } ?: (type to null)).let { (signType, sign) ->
                        Navigator.getInstance().openSignedScreen(comments[0], 2, signType, sign)
                    }
                }
                (comments.firstOrNull { it.viewHolderModelType == ViewHolderModelType.COMMENT_HEADER })?.let {
                    // Sent whether the dialog or the composer opened, and only if a header entry
                    // exists.
                    ComposeEvent()
                        .addItemType("reply")
                        .addViewHolderCounts(it)
                        .send()
                }
            }
        }
    }

    /**
     * Removes the matching entry and its row. If the match is the parent at index 0, the screen
     * closes instead.
     */
    override fun showReply(commentModel: CommentModel) {
        comments.indexOfFirst { it.id == commentModel.id }.let { found ->
            if (found >= 0) {
                if (found == 0) closeScreen()
                else comments.removeAt(found).let { adapter?.notifyItemRemoved(found) }
            }
        }
    }

    /**
     * Replaces the entry with the same id in place and redraws only that row.
     */
    override fun showCommentEdit(commentModel: CommentModel) {
       comments.indexOfFirst { it.id == commentModel.id }.let { found ->
            if (found >= 0) {
                comments[found] = commentModel
                adapter?.notifyItemChanged(found)
            }
        }
    }

    /**
     * Shows menuBlockerView when the flag is true and removes it from layout when false.
     */
    override fun setCommentLiked(liked: Boolean) {
        binding.menuBlockerView.visibility = if (liked) View.VISIBLE else View.GONE
    }

    private fun loadBowl(feedId: String?): BackendBowl? =
        UserSessionManager.getInstance().findLoadedBowlById(feedId)

    /**
     * A Bowl type gets a white toolbar and its icon. Other types get a gradient toolbar. Both get
     * a white title and a left-to-right gradient background built from the bowl's colors. Without
     * a bowl, the toolbar is purple5.
     */
    private fun applyBowlBackground() {
        bowl?.let { b ->
            val colors = gradientColors(b.background, this)
            if (b.type == User.FeedType.Bowl) {
                setUpToolbar(binding.toolbar, null, R.color.white)
                binding.bowlBackgroundIcon.loadImage(b.iconUrl)
            } else {
                setUpGradientToolbar(binding.toolbar, colors)
            }
            binding.toolbarTitle.setTextColor(getColorWithContext(R.color.white,this@CommentDetailsActivity))
            binding.coordinator.background = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors)
        } ?: run {
            setUpToolbar(binding.toolbar, getColorWithContext(R.color.purple5,this))
        }
    }

    companion object
}
