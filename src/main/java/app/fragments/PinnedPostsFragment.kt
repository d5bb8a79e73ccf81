package app.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.databinding.FragmentPinnedPostsBinding
import app.explore.PinnedPostsPresenter
import app.postfeed.PostItemPresenter
import app.postfeed.PostView
import app.ui.base.BaseFragment
import app.ui.callback.VoteView
import app.util.ViewUtils
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.ViewHolderModel
import com.vallevia.fishbowl.model.network.bowls.BackendBowl
import com.vallevia.fishbowl.recycleViewUniversal.kotlin.universalRecyclerView.WrappedLinearLayoutManager
import com.vallevia.fishbowl.ui.util.ScrollManager
import feed.FeedAdapter

class PinnedPostsFragment : BaseFragment<PinnedPostsPresenter, FragmentPinnedPostsBinding>(), VoteView, PostView {
    private val scrollManager = ScrollManager()
    private var adapter: FeedAdapter? = null
    override fun createViewModel(): PinnedPostsPresenter {
        setArgs(PostItemPresenter(this).apply {
            commentsEnabled = true
        })
        return PinnedPostsPresenter(this, args)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): FragmentPinnedPostsBinding {
        return FragmentPinnedPostsBinding.inflate(inflater, container, false)
    }

    // Attaches a fresh adapter, then drops it so the next page of posts builds a new one
    override fun refresh2() {
        close()
        adapter?.models?.clear()
        adapter = null
        viewModel?.loadPinnedPostsDefaults()
    }

    override fun setSelected(selected: Boolean) {
        binding?.refreshPinnedPostsLayout?.isRefreshing = selected;
    }

    override fun showPosts(posts: ArrayList<out ViewHolderModel>) {
        // After refresh2 the adapter is null, so the first page of posts attaches a new adapter
        // here. Later pages append to the current one.
        if(adapter == null) {
            close()
        }
        adapter?.clearPlaceholders()
        // The insert position is read before addAll, so the range passed to u starts at the first
        // new post. For example, 10 existing models and 5 new posts give u(10, 5).
        val index = adapter?.models?.size ?: 0
        adapter?.models?.addAll(posts)
        adapter?.u(index, posts.size)
    }

    override fun setLoading(show: Boolean) {
        binding?.let {
            it.pinnedPostsRv.requestDisallowInterceptTouchEvent(show)
        }
    }

    override fun onViewReady() {
        binding?.let {
            it.refreshPinnedPostsLayout.setOnRefreshListener {
                refresh2()
            }
            it.emailAdminsTv.setOnClickListener {
                viewModel?.sendBowlLeaderRequest();
            }
        }
    }


    override fun showPost(post: ViewHolderModel?) {
    }

    override fun setVoteState(requestDeletePost: Boolean, yourVote: Boolean) {

        binding?.let {
            ViewUtils.setVisible(it.emptyListContainerLl, requestDeletePost)
            if(yourVote) {
                it.emptyTitleText.setText(R.string.you_have_not_pinned_any_posts)
                it.emptySubTitleText.setText(R.string.go_to_posts_and_highlight_quality_discussions)
            } else {
                it.emptyTitleText.setText(R.string.no_pinned_posts)
                it.emptySubTitleText.setText(R.string.help_this_community_by_pinning_conversation_as_a_bowl_leader)
            }
            ViewUtils.setVisible(it.emailAdminsTv, !yourVote)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let {
            // The keys must match the ones written in newInstance. A missing or non-BackendBowl
            // value leaves bowl null, because of the safe cast.
            viewModel?.bowl = it.getSerializable("com.vallevia.fishbowl.ui.fragments.id") as? BackendBowl
            viewModel?.setQuery(it.getString("com.vallevia.fishbowl.ui.fragments.extra_feed_type"))
        }
        // Arguments are read before refresh2, so the bowl and query are set when
        // loadPinnedPostsDefaults runs.
        refresh2()
        binding?.let {
            scrollManager.setupScrolling(it.scrollButton, it.pinnedPostsRv)
        }
    }

    override fun clearViews() {
        viewCache.clear()
    }

    override fun onPostUpdated(model: ViewHolderModel, position: Int) {
        val models = adapter?.models ?: return
        // Only the first model with a matching id is updated. Its position in this list is what
        // gets notified, and the position parameter is ignored.
        for((ind, it) in models.withIndex()) {
            if(it.id == model.id) {
                it.messageType = model.messageType
                it.commentsCount = model.commentsCount
                it.likes = model.likes
                it.likesCount = model.likesCount
                it.inBookmarks = model.inBookmarks
                it.text = model.text
                it.reactionCounters = model.reactionCounters
                it.payload = model.payload
                adapter?.notifyItemChanged(ind, true)
                break
            }
        }
    }

    override fun onPostChanged(model: ViewHolderModel) {
        val models = adapter?.models ?: return
        for((ind, it) in models.withIndex()) {
            if(it.id == model.id) {
                // Removal stops at the first match, so the index passed to w stays valid. When the
                // last post is removed, the empty state is shown, and the owner variant applies
                // when the bowl is owned.
                models.removeAt(ind)
                adapter?.w(ind)
                if(models.isEmpty()) {
                    setVoteState(true, viewModel?.bowl?.isOwner ?: false)
                }
                break
            }
        }
    }

    /**
     * Each call replaces the adapter and rebinds it to the list, so earlier models are no longer
     * shown. The layout manager stays null while the fragment has no context.
     */
    override fun close() {
        adapter = FeedAdapter().apply {
            joinListener = args
            likeListener = args
            listener = viewModel
            linkListener = viewModel
        }
        binding?.pinnedPostsRv?.let { list ->
            with(list) {
                layoutManager = this@PinnedPostsFragment.context?.let { WrappedLinearLayoutManager(it) }
                adapter = this@PinnedPostsFragment.adapter
                setItemViewCacheSize(ITEM_VIEW_CACHE_SIZE)
            }
        }
    }

    val viewCache = mutableMapOf<Int, View>()

    companion object {
        fun newInstance(bowl: BackendBowl?, feedType: String): PinnedPostsFragment {
            val bundle = Bundle().apply {
                putSerializable("com.vallevia.fishbowl.ui.fragments.id", bowl)
                putString("com.vallevia.fishbowl.ui.fragments.extra_feed_type", feedType)
            }

            return PinnedPostsFragment().apply {
                arguments = bundle
            }
        }

        private const val ITEM_VIEW_CACHE_SIZE = 30
    }
}
