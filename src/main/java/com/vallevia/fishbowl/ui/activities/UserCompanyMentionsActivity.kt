package com.vallevia.fishbowl.ui.activities

import android.os.Bundle
import app.base.BaseActivity
import app.presenters.PostFeedPresenter
import app.util.getAffiliationName
import app.util.getCurrentUser
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.ViewHolderModel
import com.vallevia.fishbowl.recycleViewUniversal.kotlin.universalRecyclerView.WrappedLinearLayoutManager
import app.databinding.UserCompanyMentionsBinding
import feed.FeedAdapter
import app.ui.chat.UserCompanyMentionsView
import app.postfeed.PostItemPresenter
import app.postfeed.PostView

class UserCompanyMentionsActivity : BaseActivity<PostFeedPresenter, UserCompanyMentionsBinding>(),
    UserCompanyMentionsView,
    PostView {

    private var mentionsAdapter: FeedAdapter? = null

    override fun createPresenter(): PostFeedPresenter {
        // The item presenter is handed to the toolbar helper before the feed presenter is built,
        // because the feed presenter takes that helper.
        val itemPresenter = PostItemPresenter(this)
        setToolbarHelper(itemPresenter)
        return PostFeedPresenter(this, toolbarHelper)
    }

    override fun createBinding(): UserCompanyMentionsBinding =
        UserCompanyMentionsBinding.inflate(layoutInflater)

    override fun onPostUpdated(model: ViewHolderModel, feedPosition: Int) {
        // Updates are dropped while no adapter or list exists.
        val adapter = mentionsAdapter ?: return
        val posts = adapter.models ?: return
        // The post is matched by id, so a post not on this screen is ignored.
        val position = posts.indexOfFirst { it.id == model.id }

        if (position >= 0) {
            posts[position].apply {
                commentsCount = model.commentsCount
                likes = model.likes
                likesCount = model.likesCount
                inBookmarks = model.inBookmarks
                text = model.text
                reactionCounters = model.reactionCounters
                payload = model.payload
            }
            // The true payload asks for a partial rebind of the row rather than a full redraw.
            mentionsAdapter?.notifyItemChanged(position, true)
        }
    }

    override fun onPostChanged(model: ViewHolderModel?) {
    }

    /**
     * Refreshing rebuilds an empty adapter through close, which discards the loaded posts.
     */
    override fun refresh2() {
        close()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val user = getCurrentUser()
        setCustomTitle(
            getString(
                R.string.user_company_mentions,
                user?.let { getAffiliationName(it) }),
            0f,
            50f
        )
        // close builds the adapter and attaches it, so it must run before posts load and arrive in
        // showPosts.
        close()
        presenter.loadPosts()
    }

    override fun close() {
        // Each call replaces the adapter and list wiring with a new empty one.
        mentionsAdapter = FeedAdapter().apply {
            listener = presenter
            joinListener = toolbarHelper
            likeListener = toolbarHelper
            setSpanCompact(true)
            cardScale = 6f
            saveListener = presenter
        }
        binding.mentionsList.run {
            layoutManager = WrappedLinearLayoutManager(context)
            adapter = mentionsAdapter
        }
    }

    override fun setRefreshing(refreshing: Boolean) {
        binding.refresher.isRefreshing = refreshing
    }

    override fun setLoading(disable: Boolean) {
        binding.mentionsList.requestDisallowInterceptTouchEvent(disable)
    }

    override fun showPost(cardModel: ViewHolderModel) {
    }

    override fun showPosts(cardModels: ArrayList<out ViewHolderModel>) {
        // With no adapter or no model list, the posts go into a throwaway list and nothing is
        // shown.
        val list = mentionsAdapter?.models ?: ArrayList()
        mentionsAdapter?.clearPlaceholders()
        // New posts are appended after the existing ones; for example, 10 shown plus 5 new inserts
        // at positions 10 to 14.
        val positionStart = list.size
        list.addAll(cardModels)
        mentionsAdapter?.notifyItemRangeInserted(positionStart, cardModels.size)
    }

    override fun onViewReady() {
        super.onViewReady()
        binding.refresher.setOnRefreshListener {
            refreshData()
        }
    }

    private fun refreshData() {
        refresh2()
        // The presenter's all-loaded flag is reset so paging can restart after a refresh.
        presenter.setAllLoaded(false)
        presenter.loadPosts()
    }
}
