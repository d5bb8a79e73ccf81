/*
 * Shows a company's discussion feed in a swipe-to-refresh list, and a new search query or category
 * filter restarts loading. The fragment owns the posts list and shares it with a FeedAdapter.
 * CompanyFeedPresenter fills that list through showPosts and edits it through showPost,
 * onPostUpdated and onPostChanged. A refresh clears the list, drops the adapter reference and asks
 * the presenter to load again, and the first batch that arrives then builds a fresh adapter
 * through close(). Edits to a post held in the pinned cache also rebuild the pinned row at the top
 * of the list.
 */
package app.fragments

import com.vallevia.fishbowl.model.defmodels.ViewHolderModelType
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.databinding.CompanyDiscussionBinding
import app.explore.CompanyFeedPresenter
import app.postfeed.PostItemPresenter
import app.postfeed.PostView
import app.support.PinnedPostCache
import app.ui.base.BaseFragment
import app.ui.callback.ActionOverlayView
import com.vallevia.fishbowl.model.CategoriesModel
import com.vallevia.fishbowl.model.PinnedPostsModel
import com.vallevia.fishbowl.model.PostModel
import com.vallevia.fishbowl.model.ShareSourceEnum
import com.vallevia.fishbowl.model.ViewHolderModel
import com.vallevia.fishbowl.recycleViewUniversal.kotlin.universalRecyclerView.WrappedLinearLayoutManager
import com.vallevia.fishbowl.ui.util.ScrollManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import feed.FeedAdapter

class CompanyDiscussionsFragment : BaseFragment<CompanyFeedPresenter, CompanyDiscussionBinding>(),
    ActionOverlayView, PostView {
    /**
     * Backing list handed to the adapter as its models in showPosts, so edits made here appear
     * once the matching notify call runs.
     */
    private val posts = ArrayList<ViewHolderModel>()
    /**
     * Null after refresh2 until the next showPosts builds a new one, so a non-null value means the
     * current adapter already holds the list.
     */
    private var postsAdapter: FeedAdapter? = null
    private val scrollManager = ScrollManager()
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): CompanyDiscussionBinding {
        return CompanyDiscussionBinding.inflate(inflater, container, false)
    }

    override fun createViewModel(): CompanyFeedPresenter {
        // The same PostItemPresenter goes to the feed presenter and, in close(), to the adapter as
        // its join and like listener.
        args = PostItemPresenter(this)
        args?.shareSource = ShareSourceEnum.COMPANY_HUB
        return CompanyFeedPresenter(this,args)
    }

    override fun refresh2() {
        // Order matters: close() attaches a new adapter, then postsAdapter is nulled so the next
        // showPosts builds another one and inserts from index 0 of the emptied list.
        close()
        posts.clear()
        postsAdapter = null
        viewModel?.loadFeed()
    }

    override fun setLoading(loading: Boolean) {
        // While loading, the list asks its parents, such as the swipe-refresh layout, not to
        // intercept its touch events.
        binding?.discussionsList?.requestDisallowInterceptTouchEvent(loading)
    }

    override fun setOverlayVisible(visible: Boolean) {
        binding?.swipeRefresh?.isRefreshing = visible
    }

    override fun hideOverlay() {
        posts.clear()
    }

    override fun onViewReady() {
        binding?.swipeRefresh?.setOnRefreshListener {
            refresh2()
            FirebaseCrashlytics.getInstance().log("refresh company posts screen")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel?.apply {
            // Both values may be null when the fragment was created without newInstance.
            setCompanyId(arguments?.getString(COMPANY_ID))
            setFeedName(arguments?.getString(COMPANY_NAME))
        }
        refresh2()
        binding?.let {
            scrollManager.setupScrolling(it.scrollButton, it.discussionsList)
        }
    }

    override fun showPost(post: ViewHolderModel?) {
        if (post != null) {
            // New posts go on top, and the notify goes to whatever adapter the list currently
            // shows.
            posts.add(0,post)
            binding?.discussionsList?.adapter?.notifyItemInserted(0)
        }
    }

    override fun showPosts(posts: ArrayList<out ViewHolderModel>) {
        if (postsAdapter == null) {
            // This is the first batch after a refresh, so a new adapter is built and attached
            // before appending.
            close()
        }
        // Example: with 20 posts held and 10 arriving, insertStart is 20 and rows 20 to 29 are
        // notified as inserted.
        val insertStart = this.posts.size
        this.posts.addAll(posts)
        postsAdapter?.apply {
            models = this@CompanyDiscussionsFragment.posts
            searchQuery = viewModel?.getSearchQuery()
            notifyItemRangeInserted(insertStart, posts.size)
        }
    }

    override fun onPostUpdated(postModel: ViewHolderModel, postIndex: Int) {
        // The pinned cache is updated first, so the pinned row reflects the edit even when no
        // plain row matches.
        if (postModel is PostModel) updatePinnedPost(postModel)
        // A null id on the update returns at once and leaves the list untouched.
        for ((i,post) in posts.withIndex()){
            // The match uses equality, so only a stored id equal to the updated id matches; only
            // the first match is updated.
            if (post.id == (postModel.id ?: return)) {
                post.commentsCount = postModel.commentsCount
                post.likes = postModel.likes
                post.likesCount = postModel.likesCount
                post.text = postModel.text
                post.inBookmarks = postModel.inBookmarks
                post.reactionCounters = postModel.reactionCounters
                post.payload = postModel.payload
                // The true payload asks the adapter for a partial rebind of that row rather than a
                // full one.
                binding?.discussionsList?.adapter?.notifyItemChanged(i, true)
                break
            }
        }
    }

    override fun onPostChanged(post: ViewHolderModel) {
        // Removes the first row with an equal id; returning right after the removal keeps the loop
        // from going on over a list it just changed, which would throw
        // ConcurrentModificationException.
        for ((index, p) in posts.withIndex()){
            if (p.id == post.id){
                posts.removeAt(index)
                postsAdapter?.notifyItemRemoved(index)
                return
            }
        }
    }

    override fun close() {
        // The adapter is built without models, which showPosts sets later; compact is set on every
        // adapter this fragment makes.
        postsAdapter = FeedAdapter().apply {
            listener = viewModel
            joinListener = args
            likeListener = args
            reportListener = viewModel
            compact = true
        }
        binding?.discussionsList?.apply {
            layoutManager = WrappedLinearLayoutManager(requireContext())
            adapter = postsAdapter
            // Keeps up to 30 off-screen row views ready for reuse without rebinding.
            setItemViewCacheSize(30)
        }
    }

    fun searchPosts(query: String){
        viewModel?.setSearchQuery(query)
        refresh2()
    }

    fun filterByCategory(category: CategoriesModel?){
        viewModel?.setCategory(category)
        refresh2()
    }

    private fun updatePinnedPost(postModel: PostModel){
        // Does nothing without a company id, or when the post is not in that company's pinned
        // cache.
        viewModel?.getCompanyId()?.let { companyId ->
            if (PinnedPostCache.containsPost(companyId, postModel)){
                PinnedPostCache.updatePost(companyId, postModel)
                refreshPinnedPosts()
            }
        }
    }

    private fun refreshPinnedPosts(){
        viewModel?.getCompanyId()?.let { companyId ->
            val updatedPosts = PinnedPostCache.getPosts(companyId)
            // 25 is the view type of the pinned posts row at the top of the list
            if (posts.firstOrNull()?.viewHolderModelType == ViewHolderModelType.PINNED_POSTS) {
                // An existing pinned row is swapped for a new model and rebound in place at
                // position 0; if the top row is anything else, no pinned row is added.
                posts.removeAt(0)
                // At most three pinned posts are shown, so five cached posts give the first three.
                val trimmedPosts = if(updatedPosts.size > 3) updatedPosts.take(3) as ArrayList<PostModel> else updatedPosts
                posts.add(0, PinnedPostsModel().apply {
                    pinnedPosts = trimmedPosts
                })
                postsAdapter?.notifyItemChanged(0, true)
            }
        }
    }

    companion object {
        const val COMPANY_ID = "com.vallevia.fishbowl.ui.fragments.company_id"
        const val COMPANY_NAME = "com.vallevia.fishbowl.ui.fragments.company_name"

        /**
         * A null id or name is stored as given, and onViewCreated reads both back.
         */
        fun newInstance(companyId:String?,companyName:String?) = CompanyDiscussionsFragment().apply {
            arguments = Bundle().apply {
                putString(COMPANY_ID, companyId)
                putString(COMPANY_NAME, companyName)
            }
        }
    }
}
