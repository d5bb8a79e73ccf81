/*
 * Shows one bowl's post feed in a RecyclerView whose FeedAdapter `models` list is edited in place,
 * with each edit followed by the matching notify call. A BowlFeedPresenter that wraps a configured
 * PostItemPresenter drives the screen through the PostView and PostFeedView callbacks: showPosts
 * appends pages, and the other callbacks patch, insert or remove single rows, found by id or by
 * row type. onViewCreated builds the adapter through close() first, then reads the arguments
 * written by newInstance and starts a reload when a bowl is present. Empty and locked states
 * inflate the emptyPostsVs stub with a layout chosen by bowl type, and a scroll listener reports
 * newly visible post ids to the presenter.
 */
package app.fragments

import com.vallevia.fishbowl.model.defmodels.ViewHolderModelType
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.databinding.BowlPostsBinding
import app.events.BusEvent
import app.events.EventBus
import app.events.EventType
import app.explore.BowlFeedPresenter
import app.list.SerializableBase
import app.postfeed.PostItemPresenter
import app.postfeed.PostView
import app.prefs.Prefs
import app.support.PinnedPostCache
import app.support.RemoteConfigKey
import app.support.TickTimer
import app.ui.base.BaseFragment
import app.ui.callback.PostFeedView
import app.util.getCurrentUser
import app.util.isSubscriptionTypeTwo
import app.util.setVisible
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.R.id as ViewIds
import com.vallevia.fishbowl.model.CategoriesModel
import com.vallevia.fishbowl.model.CompanyActivityModel
import com.vallevia.fishbowl.model.DefaultModel
import com.vallevia.fishbowl.model.NetworkingUsersModel
import com.vallevia.fishbowl.model.PinnedPostsModel
import com.vallevia.fishbowl.model.PostModel
import com.vallevia.fishbowl.model.ShareSourceEnum
import com.vallevia.fishbowl.model.SuggestedQuestionModel
import com.vallevia.fishbowl.model.User
import com.vallevia.fishbowl.model.ViewHolderModel
import com.vallevia.fishbowl.model.network.Card
import com.vallevia.fishbowl.model.network.bowls.BackendBowl
import com.vallevia.fishbowl.recycleViewUniversal.kotlin.universalRecyclerView.WrappedLinearLayoutManager
import com.vallevia.fishbowl.ui.util.ScrollManager
import feed.FeedAdapter
import kotlin.math.min
import recyclerview.decoration.EdgeSpacingDecoration
import app.util.isOwner

class BowlPostsFragment : BaseFragment<BowlFeedPresenter, BowlPostsBinding>(), PostView,
    PostFeedView {

    /**
     * Null until close() runs, and every row edit goes through `?.`, so callbacks that arrive
     * before then do nothing; close() swaps in a new instance on each call.
     */
    private var adapter: FeedAdapter? = null
    /**
     * Holds the inflated empty-state layout, so setHeaderVisible inflates the stub only on its
     * first call and just toggles visibility afterwards.
     */
    private var emptyView: View? = null
    private val scrollManager = ScrollManager()

    override fun createBinding(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ) = BowlPostsBinding.inflate(inflater, container, false)

    /**
     * Returns the adapter's live list, so updatePostHolder and showMediaItem remove rows from it
     * directly; with no adapter they get a fresh empty list and their removals change nothing.
     */
    override fun getViewHolders(): ArrayList<ViewHolderModel> {
        return adapter?.models ?: arrayListOf()
    }

    /**
     * The item presenter shares to the BOWL source and is not featured, and its onComplete removes
     * the suggested-question row through showPostsEmpty.
     */
    override fun createViewModel(): BowlFeedPresenter {
        return PostItemPresenter(this).apply {
            shareSource = ShareSourceEnum.BOWL
            featured = false
            onComplete = {
                showPostsEmpty()
            }
            args = this
        }.let {
            BowlFeedPresenter(this, it)
        }
    }

    override fun setLoading(status: Boolean) {
        // While status is true, parent views are asked not to intercept touches on the list.
        binding?.bowlPostsRv?.requestDisallowInterceptTouchEvent(status)
    }

    /**
     * Calls requireView and a non-null findViewById, so it may only run after the view exists and
     * once the empty layout containing this button has been inflated.
     */
    fun setWelcomeVisible(status: Boolean) {
        val btnSetup = requireView().findViewById<TextView>(ViewIds.send_welcome_msg_tv)
        btnSetup.setVisible(status)
    }

    override fun setFooterVisible(status: Boolean) {
        // Toggles the whole list, not a footer row, so hiding it hides every post.
        binding?.bowlPostsRv?.setVisible(status)
    }

    /**
     * The layout is picked from the bowl type only on the first inflation: a company bowl gets the
     * company empty layout and any other type the generic one; later calls keep that layout even
     * if the type changes.
     */
    override fun setHeaderVisible(status: Boolean) {
        val type = viewModel?.bowl?.type
        if (status && emptyView == null) {
            binding?.emptyPostsVs?.layoutResource = when (type) {
                User.FeedType.CompanyBowl -> R.layout.view_company_bowl_empty_posts
                else -> R.layout.view_holder_bowl_posts_empty
            }
            emptyView = binding?.emptyPostsVs?.inflate()
        }
        emptyView?.setVisible(status)
        // Footer buttons are wired only when showing, because their views live inside the inflated
        // empty layout.
        if (status) {
            setupFeedFooter(type)
        }
    }

    /**
     * Acts only when loading starts on a locked bowl; a false status or an unlocked bowl leaves
     * the screen unchanged, and a missing bowl returns at once.
     */
    override fun setPostsLoading(status: Boolean) {
        val bowl = viewModel?.bowl ?: return
        if (status && bowl.isLocked == true) {
            val emptyRes = if (bowl.type == User.FeedType.CompanyBowl) {
                R.layout.view_company_bowl_first_seen
            } else {
                R.layout.view_holder_bowl_posts_empty
            }
            binding?.emptyPostsVs?.layoutResource = emptyRes
            emptyView = binding?.emptyPostsVs?.inflate()

            if (bowl.type == User.FeedType.CompanyBowl) {
                // The unlock threshold comes from prefs under the remote-config key and falls back
                // to 100 when nothing is stored; it fills the count placeholder in the message.
                val unlockCount = Prefs.getInt(RemoteConfigKey.COMPANY_BOWL_UNLOCK_LIMIT.key, 100)
                view?.findViewById<TextView>(ViewIds.unlock_limit_tv)?.text = getString(
                    R.string.your_company_bowl_unlocks_once_n_coworkers_join_help_out_by_inviting_three_people_you_know,
                    unlockCount
                )
            }

            emptyView?.setVisible(status)
            adapter?.clearPlaceholders()
            // Company bowls get an unlock button that opens bowl details, while other bowls reuse
            // the same footer wiring as the empty state.
            if (bowl.type == User.FeedType.CompanyBowl) {
                view?.findViewById<TextView>(ViewIds.unlock_action_tv)?.setOnClickListener {
                    onUnlockClick(it)
                }
            } else {
                setupFeedFooter(bowl.type)
            }

        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs before the arguments are read, so the adapter and list setup exist by the time the
        // reload delivers posts.
        close()
        arguments?.let {
            viewModel?.updateBowl(it.getSerializable(BOWL_ID) as? BackendBowl)
            viewModel?.searchQuery = it.getString(QUERY)
            viewModel?.category = it.getSerializable(EXTRA_CATEGORY) as? CategoriesModel
            // The preview flag is stored as args.isHighlighted.
            args?.isHighlighted = it.getBoolean(EXTRA_IS_PREVIEW, false)
            // A reload starts only if a BackendBowl came through the arguments; otherwise the feed
            // stays empty until something else triggers a refresh.
            if (viewModel?.bowl != null) {
                refresh2()
            }
        }

        binding?.apply {
            scrollManager.setupScrolling(scrollButton, bowlPostsRv)
        }
    }

    override fun onViewReady() {
        // Tapping the new-posts indicator runs the same reload as refresh2.
        binding?.newPostsIv?.setOnClickListener(::onRefreshClick)
    }

    override fun refresh2() {
        // Hides the new-posts indicator before reloading, so it stays hidden until the presenter
        // calls setRefreshEnabled(true) again.
        setRefreshEnabled(false)
        viewModel?.reloadFeed()
    }

    override fun refreshPosts() {
        // Without a bowl id nothing happens. Otherwise the pinned row is kept at index 0: it is
        // inserted with the cached posts when absent, or refreshed in place when present.
        viewModel?.bowl?.id?.let { bowlId ->
            val pinned = PinnedPostCache.getPosts(bowlId)
            adapter?.apply {
                // 25 is the pinned posts row
                val index = models.indexOfFirst { it.viewHolderModelType == ViewHolderModelType.PINNED_POSTS }
                if (index == -1) {
                    models.add(0, PinnedPostsModel().apply {
                        pinnedPosts = pinned
                        bowl = viewModel?.bowl
                    })

                    notifyItemInserted(0)
                } else {
                    (models[index] as PinnedPostsModel).pinnedPosts = pinned
                    notifyItemChanged(index)

                }
            }
        }
    }

    /**
     * Does not add the post to the feed. It copies the post's payload onto the matching prompt
     * inside the first company-activity row and rebinds that row; with no such row or no prompt
     * with the same id, nothing changes.
     */
    override fun addPost(post: PostModel) {
        // 30 is the company activity row
        val index =
            adapter?.models?.indexOfFirst { it.viewHolderModelType == ViewHolderModelType.COMPANY_ACTIVITY && it is CompanyActivityModel }
                ?: -1
        if (index >= 0) {
            val companyActivity = adapter?.models?.get(index) as CompanyActivityModel?
            val prompt = companyActivity?.companyActivityResponse?.prompts?.find {
                it.id == post.id
            } ?: return

            prompt.payload = post.payload
            adapter?.notifyItemChanged(index)
        }
    }

    /**
     * Matches by viewHolderModelType, not by id, so the first row of the same type as the given
     * model is removed, whatever its content.
     */
    override fun updatePostHolder(position: ViewHolderModel) {
        with(getViewHolders()) {
            val index = indexOfFirst { it.viewHolderModelType == position.viewHolderModelType }
            if (index != -1 && index < size) {
                removeAt(index)
                adapter?.notifyItemRemoved(index)
            }
        }
    }

    /**
     * Copies the listed fields onto the existing row object with the same id instead of replacing
     * it, so the row keeps its identity and any field not listed stays as it was.
     */
    override fun onPostUpdated(model: ViewHolderModel, position: Int) {
        adapter?.apply {
            val index = models.indexOfFirst { it.id == model.id }
            if (index != -1) {
                models[index].apply {
                    messageType = model.messageType
                    commentsCount = model.commentsCount
                    this.likes = model.likes
                    likesCount = model.likesCount
                    text = model.text
                    inBookmarks = model.inBookmarks
                    reactionCounters = model.reactionCounters
                    payload = model.payload
                    sharesCount = model.sharesCount
                    companyMentions = model.companyMentions
                }
                notifyItemChanged(index)
            }
        }
    }

    override fun onPostChanged(model: ViewHolderModel) {
        // A pinned post found in the cache for its feed is dropped from the cache, and the pinned
        // row is rebuilt through refreshPosts before the row itself is removed.
        if (model is PostModel) {
            val containsPost = PinnedPostCache.containsPost(model.feedId ?: "", model)
            if (containsPost) {
                model.feedId?.let {
                    PinnedPostCache.removePost(it, model)
                    refreshPosts()
                }
            }
        }

        adapter?.apply {
            // Only the first row with the model's id is removed; the return right after removal
            // stops the loop from iterating further over the list it just changed.
            models.forEachIndexed { index, viewHolder ->
                if (viewHolder.id == model.id) {
                    models.removeAt(index)
                    notifyItemRemoved(index)

                    // When no post rows remain, the list is cleared and the empty state is shown
                    // through updateHeaderAndEmptyState with no model.
                    models.find { it.viewHolderModelType == ViewHolderModelType.VIEW_HOLDER_ITEM }
                        ?: updateHeaderAndEmptyState()

                    return
                }
            }
        }
    }

    /**
     * With a model, it appends a pinned row (owners only), the presenter's title row and the
     * model, without clearing first; with null, it clears every row. Either way, visibility
     * follows from whether any post row remains: for example, after clearing, hasPosts is false,
     * so the list is hidden and the empty view is shown.
     */
    private fun updateHeaderAndEmptyState(model: ViewHolderModel? = null) {
        adapter?.apply {
            val titleModel = viewModel?.titleModel
            val isOwner = viewModel?.bowl?.isOwner == true
            if (model != null) {
                if (isOwner) {
                    models.add(PinnedPostsModel().apply {
                        bowl = viewModel?.bowl
                    })
                }
                if (titleModel != null) {
                    models.add(titleModel)
                }
                models.add(model)
                notifyDataSetChanged()
            } else {
                models.clear()
                notifyDataSetChanged()
            }
            val hasPosts = models.find { it.viewHolderModelType == ViewHolderModelType.VIEW_HOLDER_ITEM } != null
            setFooterVisible(hasPosts)
            setHeaderVisible(!hasPosts)
        }
    }

    override fun close() {
        // Each call wires a new adapter to the presenter listeners and seeds spanCount, bowl and
        // pinned from the presenter's current bowl.
        FeedAdapter().apply {
            listener = viewModel
            joinListener = args
            shareListener = viewModel
            spanCount = viewModel?.recommendedSubtype
            likeListener = args
            linkListener = viewModel
            commentListener = viewModel
            retryListener = viewModel?.filterAction
            bowl = viewModel?.bowl
            seeAllListener = viewModel?.refreshAction
            pinned = isSubscriptionTypeTwo(viewModel?.bowl)

            // After a successful toggle, the row at positionRemoved is removed 100 ms later; the
            // bounds check runs again when the timer fires, because the list can change during the
            // delay.
            toggleListener = { success, positionRemoved ->
                if (success && positionRemoved >= 0) {
                    TickTimer({
                        val list = adapter?.models
                        if (!list.isNullOrEmpty() && positionRemoved < (adapter?.models?.size ?: 0)) {
                            adapter?.models?.removeAt(positionRemoved)
                            notifyItemRemoved(positionRemoved)
                        }
                    }, DELAY).start()
                }
            }
        }.also { adapter = it }.also {
            binding?.apply {
                bowlPostsRv.apply {
                    // This `adapter` is the RecyclerView's own, so the layout manager, the
                    // 100-view cache, the spacing decoration and the scroll listener are added
                    // only the first time and never stack on later calls.
                    if (adapter == null) {
                        layoutManager = this@BowlPostsFragment.context?.let { WrappedLinearLayoutManager(it) }
                        setItemViewCacheSize(100)
                        addItemDecoration(EdgeSpacingDecoration(20))
                        addOnScrollListener(object : RecyclerView.OnScrollListener() {
                            override fun onScrolled(
                                recyclerView: RecyclerView,
                                dx: Int,
                                dy: Int
                            ) {
                                super.onScrolled(recyclerView, dx, dy)
                                val linearLayoutManager =
                                    (layoutManager as WrappedLinearLayoutManager?) ?: return
                                val list =
                                    this@BowlPostsFragment.adapter?.models ?: return
                                // A range is reported only when 0 ≤ first < last and first is
                                // inside the list, with the end capped at the list size: for
                                // example, first=2, last=5 and size 10 give rows 2 to 5, while a
                                // single visible row (first == last) reports nothing.
                                val first = linearLayoutManager.findFirstVisibleItemPosition()
                                val last = linearLayoutManager.findLastVisibleItemPosition()
                                if (last < list.size) {
                                    val visibleItems = if (first < list.size && first >= 0 && first < last) {
                                        list.subList(first, min(last + 1, list.size))
                                    } else {
                                        emptyList()
                                    }
                                    // Only PostModel ids not already in shownPostIds are passed to
                                    // addSeenPosts; if shownPostIds is null, the comparison with
                                    // false fails and nothing is reported.
                                    visibleItems.filterIsInstance<PostModel>()
                                        .mapNotNull { it.id }
                                        .filter { viewModel?.shownPostIds?.contains(it) == false }
                                        .toList()
                                        .let { list ->
                                            viewModel?.addSeenPosts(list)
                                        }
                                }
                            }
                        })

                    }
                    adapter = it
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Each resume restarts the presenter's timer and checks for new posts; onPause below
        // schedules the screen change.
        viewModel?.resetTimer()
        viewModel?.checkForNewPosts()
    }

    /**
     * Replaces the category and reloads through the presenter; the rows already in the adapter are
     * left for the reload results to handle.
     */
    fun applyCategory(categoryModel: CategoriesModel?) {
        viewModel?.apply {
            category = categoryModel
            reloadFeed()
        }
    }

    override fun setBowl(bowl: BackendBowl) {
        adapter?.apply {
            // 26 is the networking users row
            val index = models.indexOfFirst { it.viewHolderModelType == ViewHolderModelType.BOWL_NETWORKING_USERS }
            // Only the networking-users row gets the new bowl; the other rows keep whatever bowl
            // they already hold.
            if (index > -1) {
                (models[index] as NetworkingUsersModel).bowl = bowl
                notifyItemChanged(index)
            }
        }
    }

    private fun setupFeedFooter(type: User.FeedType?) {
        // Company bowls wire only the action button to the join handler. Other bowls set
        // welcome-button visibility by ownership, wire copy-link to requestJoinLink and the
        // welcome button to the join-dialog event, and for regular students hide copy-link and
        // title the welcome with the bowl name, or "bowl" when there is none.
        if (type == User.FeedType.CompanyBowl) {
            val btnSetup = requireView().findViewById<TextView>(ViewIds.company_bowl_action_tv)
            btnSetup.setOnClickListener { handleJoinClick(it) }
        } else {
            setWelcomeVisible(viewModel?.bowl?.isOwner == true)
            val btnSetup = requireView().findViewById<FrameLayout>(ViewIds.copy_share_link_container_fl)
            btnSetup.setOnClickListener { handleCopyLinkClick(it) }
            getCurrentUser()?.let {
                if (it.isRegularStudent) {
                    btnSetup.isVisible = false
                    requireView().findViewById<TextView>(ViewIds.welcome_title_tv).text = context?.getString(
                        R.string.welcome_to_bowlname,
                        viewModel?.bowl?.name ?: "bowl"
                    )
                }
            }
            requireView().findViewById<TextView>(ViewIds.send_welcome_msg_tv).setOnClickListener {
                showJoinBowlDialog(
                    it
                )
            }
            setWelcomeVisible(viewModel?.bowl?.isOwner == true)
        }
    }

    /**
     * Subscription-type-two bowls open bowl settings; every other bowl posts the join-dialog event
     * on the bus.
     */
    private fun handleJoinClick(view: View?) {
        if (isSubscriptionTypeTwo(viewModel?.bowl)) {
            viewModel?.showBowlSettings()
        } else {
            EventBus.getInstance().post(BusEvent(EventType.SHOW_JOIN_BOWL_DIALOG))
        }
    }

    private fun handleCopyLinkClick(view: View?) = viewModel?.requestJoinLink()

    private fun showJoinBowlDialog(view: View?) {
        EventBus.getInstance().post(BusEvent(EventType.SHOW_JOIN_BOWL_DIALOG))
    }

    private fun onRefreshClick(view: View) = refresh2()

    private fun onUnlockClick(view: View) = viewModel?.openBowlDetails()

    /**
     * Removes only the first suggested-question row; this runs when the item presenter completes.
     */
    override fun showPostsEmpty() {
        adapter?.apply {
            val productIndex = models.indexOfFirst { it is SuggestedQuestionModel }
            if (productIndex >= 0) {
                models.removeAt(productIndex)
                notifyItemRemoved(productIndex)
            }
        }
    }

    override fun setRefreshEnabled(allowed: Boolean) {
        binding?.newPostsIv?.setVisible(allowed)
    }

    override fun onPause() {
        super.onPause()
        viewModel?.scheduleScreenChange()
    }

    override fun setCommentsEnabled(enabled: Boolean) = Unit

    override fun showPosts(posts: ArrayList<out ViewHolderModel>) {
        // Builds the adapter on demand so the first page can arrive before onViewCreated.
        if (adapter == null) {
            close()
        }
        adapter?.apply {
            clearPlaceholders()
            val insertIndex = adapter?.models?.size ?: 0
            searchQuery = viewModel?.searchQuery
            // On an empty list, a spacing row goes first: 5 posts then give 6 rows and a notified
            // range of (0, 6), while a later page of 5 added to those 6 rows notifies (6, 5).
            if (insertIndex == 0) {
                models.add(
                    DefaultModel(R.dimen.margin_20)
                )
            }
            models.addAll(posts)
            // The inserted range starts at the size before the spacing row was added and covers
            // every row appended since, including the spacing row on the first page.
            notifyItemRangeInserted(insertIndex, models.size - insertIndex)
        }
    }

    /**
     * Only scrolls to the top; no rows are added or removed.
     */
    override fun showEmptyPosts() {
        binding?.bowlPostsRv?.apply {
            scrollToPosition(0)
        }
    }

    /**
     * Ignores the given post, reloads the whole feed and asks the presenter to publish a bowl
     * update.
     */
    override fun showPost(post: ViewHolderModel?) {
        refresh2()
        viewModel?.publishBowlUpdate()
    }

    override fun loadMorePosts() {
        // Only rebinds the first company-activity row; no rows are added here.
        adapter?.apply {
            val insertIndex = models.indexOfFirst { it.viewHolderModelType == ViewHolderModelType.COMPANY_ACTIVITY }
            if (insertIndex >= 0) {
                notifyItemChanged(insertIndex)
            }
        }
    }

    override fun showMediaItem(item: SerializableBase) {
        // Only Card items are handled; the first row with the card's id is removed.
        if (item !is Card) return

        with(getViewHolders()) {
            val index = indexOfFirst { it.id == item.id }
            if (index != -1 && index < size) {
                removeAt(index)
                adapter?.notifyItemRemoved(index)
            }
        }
    }

    /**
     * Stored as the adapter's spanCount, the same field close() seeds from recommendedSubtype; a
     * later close() call replaces it.
     */
    override fun setSelectedPosition(selectedPosition: Int?) {
        adapter?.spanCount = selectedPosition
    }

    override fun showSuggestedQuestion(item: SuggestedQuestionModel) {
        // The suggestion is inserted right below the row with its id, linked to that row when it
        // is a PostModel, scrolled into view and followed by the app-bar expand event; for
        // example, a match at 3 places the suggestion at 4. With no match, nothing happens.
        val index = adapter?.models?.indexOfFirst { it.id == item.id } ?: -1
        if (index >= 0) {
            item.postModel = adapter?.models?.get(index) as? PostModel
            adapter?.apply {
                models.add(index + 1, item)
                notifyItemInserted(index + 1)
            }
            binding?.bowlPostsRv?.apply {
                smoothScrollToPosition(index + 1)
            }
            EventBus.getInstance().post(BusEvent(EventType.EXPAND_APP_BAR_BOWL))
        }
    }

    companion object {
        private const val DELAY = 100L
        private const val BOWL_ID = "com.vallevia.fishbowl.ui.fragments.bowl_posts_fragment.bowl_id"
        private const val QUERY = "com.vallevia.fishbowl.ui.fragments.bowl_posts_fragment.query"
        private const val EXTRA_CATEGORY = "com.vallevia.fishbowl.ui.fragments.bowl_posts_fragment.extra_category"
        private const val EXTRA_IS_PREVIEW = "com.vallevia.fishbowl.ui.fragments.bowl_posts_fragment.extra_is_preview"

        fun newInstance(
            bowl: BackendBowl?,
            query: String?,
            category: CategoriesModel?,
            isPreview: Boolean
        ): BowlPostsFragment {
            // The bowl and the category travel as Serializable extras, which onViewCreated casts
            // back with as?, so a value of another type reads as null.
            return BowlPostsFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(BOWL_ID, bowl)
                    putString(QUERY, query)
                    putSerializable(EXTRA_CATEGORY, category)
                    putBoolean(EXTRA_IS_PREVIEW, isPreview)
                }
            }
        }
    }
}
