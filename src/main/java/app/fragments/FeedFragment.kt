/*
 * Hosts a scrolling list of mixed feed items and keeps it in step with a presenter and a post-item
 * helper. close() builds a new adapter wired to those two objects and attaches it to the list
 * together with a scroll listener. That listener reports impressions for visible posts and posts
 * scroll-direction events. The presenter calls back through the view methods here to add, replace,
 * update or remove rows in feedItems, and each change is followed by the matching adapter notify
 * call. refresh2() clears the list and asks the presenter to load again.
 */
package app.fragments

import com.vallevia.fishbowl.model.defmodels.ViewHolderModelType
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.databinding.FeedBinding
import app.explore.FeedPresenter
import app.postfeed.PostItemPresenter
import app.postfeed.PostView
import app.support.ScreenUtils
import app.support.TickTimer
import app.ui.callback.PostDetailView
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.CompanyActivityModel
import com.vallevia.fishbowl.model.MainUserBowlModel
import com.vallevia.fishbowl.model.PostModel
import com.vallevia.fishbowl.model.RecyclerViewScrollDirectionModel
import com.vallevia.fishbowl.model.ShareSourceEnum
import com.vallevia.fishbowl.model.ViewHolderModel
import com.vallevia.fishbowl.model.network.Card
import com.vallevia.fishbowl.model.network.bowls.increaseNumberOfReadMessages
import com.vallevia.fishbowl.recycleViewUniversal.kotlin.universalRecyclerView.WrappedLinearLayoutManager
import com.vallevia.fishbowl.ui.util.ScrollManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.skydoves.balloon.Balloon
import app.events.BusEvent
import app.events.EventBus
import app.events.EventType
import feed.FeedAdapter
import managers.ActivityManager
import com.skydoves.balloon.BalloonAnimation
import session.UserSessionManager
import app.prefs.Prefs

class FeedFragment : BaseCachedFragment<FeedPresenter, FeedBinding>(), PostDetailView, PostView {
    /**
     * Collapses the switch-jobs header through the presenter each time the scroll manager fires
     * its callback.
     */
    private val scrollManager = ScrollManager().apply {
        setScrollCallback { viewModel?.collapseSwitchJobsHeader() }
    }
    private var adapter: FeedAdapter? = null
    private var feedScrollListener: RecyclerView.OnScrollListener? = null
    /**
     * Rows backing the adapter. Every index used in the notify calls below is an index into this
     * list.
     */
    private val feedItems = ArrayList<ViewHolderModel>()

    override fun onPause() {
        super.onPause()
        viewModel?.refreshAfterDelay()
    }

    override fun close() {
        // Reads viewModel and args, so any listener whose source is still null is stored as null.
        adapter = FeedAdapter().apply {
            listener = viewModel
            joinListener = args
            likeListener = args
            shareListener = viewModel
            saveListener = viewModel
            commentListener = viewModel
            spanCount = viewModel?.recommendedSubtype
            bowlClickListener = viewModel?.onBowlClick
            showHeader = true
            // When a row asks to hide itself, the removal is deferred through a TickTimer started
            // with 100. The bounds and shimmer checks run again when the timer fires, because the
            // list may have changed in the meantime.
            toggleListener = { show, position ->
                if (show && position >= 0) {
                    TickTimer({
                        if (adapter != null && adapter!!.models != null && adapter!!.models.isNotEmpty() && position < adapter!!.models
                                .size
                        ) {
                            // the first item of type 15 keeps the list untouched
                            if (adapter?.models?.get(0)?.viewHolderModelType == ViewHolderModelType.SHIMMER) return@TickTimer
                            adapter?.models?.removeAt(position)
                            this@apply.notifyItemRemoved(position)
                        }
                    }, 100).start()
                }
            }
            pollAnswerListener = viewModel?.dataSourceFactory
        }

        binding!!.feedList.apply {
            layoutManager = context?.let { WrappedLinearLayoutManager(it) }
            setAdapter(this@FeedFragment.adapter)
            // Removes the listener attached by the previous call first, so repeated close() calls
            // do not stack scroll listeners.
            feedScrollListener?.let { removeOnScrollListener(it) }
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    (layoutManager as WrappedLinearLayoutManager?)?.let {
                        val feedLastVisible = it.findLastVisibleItemPosition()
                        val feedFirstVisible = it.findFirstVisibleItemPosition()
                        // Bounds come from feedItems, not the adapter. The feedLastVisible <
                        // itemCount check keeps the subList call below in range.
                        val itemCount = feedItems.size

                        if (feedLastVisible != RecyclerView.NO_POSITION &&
                            feedFirstVisible != RecyclerView.NO_POSITION &&
                            feedLastVisible < itemCount
                        ) {
                            // subList excludes its end index, so it ends one past the last
                            // visible row; with first 2 and last 5, rows 2 to 5 are checked for
                            // posts.
                            val visible = feedItems.subList(feedFirstVisible, feedLastVisible + 1)
                            val visiblePosts = visible.filterIsInstance<PostModel>().mapNotNull { post -> post.id }
                            val sent = viewModel?.sentImpressionIds
                            // If sentImpressionIds is null, no id passes the filter, so an empty
                            // list is sent.
                            val filtered = visiblePosts.filter { sent != null && it !in sent }.toList()

                            viewModel?.addImpressions(filtered)
                        }

                        // Examples: dy 25 with first 4 gives "bottom", and first 0 or -1 gives
                        // "bottom" whatever dy is. dy -15 with first 3 gives "top". dy -15 with
                        // first 1 matches neither branch, so nothing is posted.
                        val resul = when {
                            dy >= 20 || feedFirstVisible < 1 -> RecyclerViewScrollDirectionModel(
                                "bottom",
                                feedFirstVisible
                            )
                            dy <= -10 && feedFirstVisible > 1 -> RecyclerViewScrollDirectionModel(
                                "top",
                                feedFirstVisible
                            )
                            else -> null
                        }

                        resul?.let {
                            EventBus.getInstance().post(
                                BusEvent(EventType.FEED_FRAGMENT_SCROLLING, resul)
                            )
                        }
                    }
                }
            }.also { feedScrollListener = it })

            // Keeps up to 30 off-screen row views before they are recycled.
            setItemViewCacheSize(30)
        }
    }

    override fun setupViews() {
        scrollManager.restoreVisibility()
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?) =
        FeedBinding.inflate(inflater, parent, false)

    override fun getPostHolders() = feedItems

    override fun setPostPosition(position: Int) {
        adapter?.bottomPadding = position
    }

    override fun bindPostHolder(model: ViewHolderModel) {
        // Removes only the first row with the same view-holder type as the model. Ids are not
        // compared.
        val pos = feedItems.indexOfFirst { it.viewHolderModelType == model.viewHolderModelType }
        if (pos != -1 && pos < feedItems.size) {
            feedItems.removeAt(pos)
            adapter?.notifyItemRemoved(pos)
        }
    }

    override fun removePostView(model: ViewHolderModel) {
        // Only Card models are matched, and they are matched by id. Any other model leaves the
        // list unchanged.
        if (model !is Card) return

        val pos = feedItems.indexOfFirst {
            it.id == model.id
        }

        if (pos != -1 && pos < feedItems.size) {
            feedItems.removeAt(pos)
            adapter?.notifyItemRemoved(pos)
        }
    }

    override fun refreshPostList() {
        binding?.newPostIcon?.visibility = View.VISIBLE
    }

    override fun showPost(model: ViewHolderModel?) {
        if (model is PostModel) {
            val bowl = UserSessionManager.getInstance().findLoadedBowlById(model.feedId)
            bowl?.increaseNumberOfReadMessages(1)
        }
    }

    override fun onPostChanged(holder: ViewHolderModel) {
        val pos = feedItems.indexOfFirst { it.id == holder.id }
        if (pos >= 0) {
            feedItems.removeAt(pos)
            adapter?.notifyItemRemoved(pos)
        }
    }

    override fun onPostUpdated(holder: ViewHolderModel, pos: Int) {
        val item = feedItems.indexOfFirst { it.id == holder.id }
        if (item != -1) {
            // Copies the changed fields into the existing row object. notifyItemChanged with a
            // payload lets the adapter do a partial rebind instead of a full one.
            feedItems[item].apply {
                messageType = holder.messageType
                commentsCount = holder.commentsCount
                likes = holder.likes
                likesCount = holder.likesCount
                text = holder.text
                inBookmarks = holder.inBookmarks
                sharesCount = holder.sharesCount
                reactionCounters = holder.reactionCounters
                payload = holder.payload
            }
            // The index used here is the one looked up by id, not the pos argument.
            adapter?.notifyItemChanged(item, true)
        }
    }

    override fun hidePosts() {
        binding?.feedList?.scrollToPosition(0)
        viewModel?.collapseSwitchJobsHeader()
    }

    override fun setLoading(loaded: Boolean) {
        binding?.feedList
            ?.requestDisallowInterceptTouchEvent(loaded)
    }

    override fun onViewReady() {
        // setup swipe refresh and the refresh button
        binding!!.refresher.apply {
            setProgressViewOffset(true, 0, ScreenUtils.dpToPx(60f).toInt())
            setOnRefreshListener {
                onRefreshSwipe()
            }
        }

        binding?.newPostIcon?.setOnClickListener {
            onScrollButtonClick(it)
        }
    }

    override fun hideEmptyPosts() {
        // This is a one-shot tooltip. The flag is cleared before the anchor view is looked up, so
        // if the anchor is missing the tooltip is skipped and is not offered again.
        if (!Prefs.getBoolean("show_sweepstakes_tooltip", false)) {
            return
        }

        // The anchor view is looked up in whichever fragment the activity manager reports as on
        // top, not in this fragment's own view.
        val topFragment = ActivityManager.getInstance().topFragment
        val sweepstakesPartyGift = topFragment?.view?.findViewById<AppCompatImageView>(R.id.sweepstakesPartyGift)

        Prefs.putBoolean("show_sweepstakes_tooltip", false)

        context?.let {
            val balloon = Balloon.Builder(it).apply {
                setLayout(R.layout.view_sweepstakes_tooltip)
                setIsVisibleOverlay(false)
                setOverlayColor(ContextCompat.getColor(it, R.color.transparent))
                setBalloonAnimation(BalloonAnimation.NONE)
                setLifecycleOwner(lifecycleOwner)
                setDismissWhenTouchOutside(true)
                setOnBalloonClickListener {
                    viewModel?.onOpenBowls()
                }
            }.build()

            sweepstakesPartyGift?.let {
                balloon.showAlignBottom(it)
            }
        }
    }

    override fun showPostEmpty() {
        val pos = feedItems.indexOfFirst { it.viewHolderModelType == ViewHolderModelType.TEACHER_TOOLTIP }
        if (pos != -1) {
            feedItems.removeAt(pos)
            adapter?.notifyItemRemoved(pos)
        }
    }

    override fun showMainBowl(mainBowl: MainUserBowlModel) {
        // On an empty list, a fresh adapter is built before the bowl is inserted at index 0. If
        // row 0 already holds a main bowl it is replaced in place. In every other case the call
        // does nothing.
        if (feedItems.size == 0) {
            close()
            feedItems.add(0, mainBowl)
            adapter?.notifyItemInserted(0)
        } else if (feedItems[0] is MainUserBowlModel) {
            feedItems[0] = mainBowl
            adapter?.notifyItemChanged(0, true)
        }
    }

    override fun setPostsVisible(visible: Boolean) {
        binding?.refresher?.isRefreshing = visible
    }

    override fun showPosts(posts: ArrayList<out ViewHolderModel>) {
        // refresh2() leaves adapter null, so the first batch of posts after a refresh builds and
        // attaches a new adapter here.
        if (adapter == null) {
            close()
        }

        val pos = feedItems.size
        if (pos > 0) {
            adapter?.notifyItemInserted(pos)
        }

        // The new posts are appended at the end, after the existing rows.
        feedItems.addAll(posts)
        adapter?.models = feedItems
    }

    private fun onScrollButtonClick(view: View?) {
        refresh2()
        viewModel?.collapseSwitchJobsHeader()
    }

    private fun onRefreshSwipe() {
        refresh2()
        viewModel?.onRefresh()
        FirebaseCrashlytics.getInstance().log("refresh feed fragment")
    }

    override fun refresh2() {
        // close() attaches a new adapter to the list. The field is then cleared, so the next
        // showPosts() call builds another one before rows arrive.
        close()
        feedItems.clear()
        adapter = null
        viewModel?.getAllPosts()
        viewModel?.showBowlList()
        // binding!! throws if this runs before the view exists or after it is destroyed.
        binding!!.newPostIcon.visibility = View.GONE
    }

    override fun setPostCount(count: Int?) {
        adapter?.spanCount = count
    }

    override fun onResultReceived(result: ActivityResult) {
        viewModel?.getAllPosts()
    }

    override fun createViewModel(): FeedPresenter {
        // The post-item helper is stored in args before the presenter is built. close() later
        // wires it into the adapter as the join and like listener.
        args = PostItemPresenter(this)
        args?.shareSource = ShareSourceEnum.FEED
        return FeedPresenter(this, args)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapter is built once here, and refresh2() then rebuilds it and starts loading.
        close()

        Prefs.remove("com.vallevia.fishbowl.utility.crowd_key")
        refresh2()

        binding?.let {
            // Scrolling setup needs the binding, so it runs after refresh2() has reset the list.
            scrollManager.setupScrolling(it.scrollButton, it.feedList)
        }
    }

    override fun onResume() {
        super.onResume()
        // onPause() schedules a delayed refresh, and resuming restarts the timer and checks for
        // new posts.
        viewModel?.restartRefreshTimer()
        viewModel?.checkForNewPosts()
    }

    override fun showPost(post: PostModel) {
        val pos = feedItems.indexOfFirst {
            // The type check and the is-check together also make the cast below succeed for the
            // row found.
            it.viewHolderModelType == ViewHolderModelType.COMPANY_ACTIVITY && it is CompanyActivityModel
        }
        if (pos >= 0) {
            // The index found in feedItems is used to read the adapter's models, so both are
            // expected to hold the same rows in the same order.
            val model = adapter?.models?.get(pos) as CompanyActivityModel?

            model?.companyActivityResponse?.prompts?.let { prompts ->
                prompts.firstOrNull { inner -> inner.id == post.id }?.apply {
                    payload = post.payload
                    adapter?.notifyItemChanged(pos)
                }
            }
        }
    }
}
