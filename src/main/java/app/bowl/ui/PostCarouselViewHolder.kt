/*
 * Shows pinned posts as a swipeable carousel in the feed. On bind, the holder asks a
 * `PostListPresenter` for posts. The presenter answers through the `PostListView` callbacks
 * `showPosts` or `showEmpty`. `showPosts` builds a new adapter and sets it on the pager. It also
 * keeps one `TabLayoutMediator` and one page-change callback across calls, so those are never
 * stacked. Each page selection records a swipe analytics event, and each card click records a
 * card-click event.
 */
package app.bowl.ui

import android.view.View
import android.widget.ImageView
import androidx.viewpager2.widget.ViewPager2
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.R.id as ViewIds
import com.vallevia.fishbowl.model.PostModel
import com.vallevia.fishbowl.model.ViewHolderModel
import com.vallevia.fishbowl.tracking.analytics.AnalyticsEvent
import com.vallevia.fishbowl.tracking.analytics.AnalyticsProperty
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import recyclerview.decoration.ColumnDividerDecoration
import app.util.getColorWithContext
import app.util.loadImage
import app.base.BaseViewHolder
import app.prinovo.PostListPresenter
import views.PostListView
import java.util.Locale
import app.tracking.events.ScreenEvent
import app.tracking.base.AnalyticsEvent as AnalyticsEventBuilder
import app.adapters.PinnedPostAdapter

class PostCarouselViewHolder(val rootView: View) : BaseViewHolder<PostListPresenter, ViewHolderModel>(rootView),
    PostListView {
    /**
     * Set from outside through `setVisibilityListener`. In this file it is only invoked from
     * `showEmpty`. It receives a flag and the holder's adapter position.
     */
    private var visibilityListener: ((Boolean, Int) -> Unit)? = null
    /**
     * Holds the index of the last page selected by the pager callback. It stays 0 until the first
     * selection.
     */
    private var currentPage = 0
    /**
     * Created once per holder. Because of that, `showPosts` can unregister and register the same
     * instance.
     */
    private val pageChangeCallback = createPageChangeListener()
    /**
     * Stays null until the first `showPosts` call with a non-empty list. After that it holds the
     * mediator currently attached to the tabs.
     */
    private var tabMediator: TabLayoutMediator? = null

    override fun createPresenter(): PostListPresenter {
        return PostListPresenter(this)
    }

    fun setVisibilityListener(listener: ((Boolean, Int) -> Unit)?) {
        visibilityListener = listener
    }

    /**
     * Passed to each new `PinnedPostAdapter` when it is built. Setting it after posts are shown
     * does not reach the adapter that already exists.
     */
    private var actionListener: FeedItemViewHolder.ItemActionListener? = null

    fun setItemActionListener(listener: FeedItemViewHolder.ItemActionListener?) {
        actionListener = listener
    }

    override fun bindListeners() {
    }

    /**
     * The banner image is loaded before posts are requested. If the presenter is null, no posts
     * are loaded and neither view callback runs.
     */
    override fun onBind() {
        val badgeBackground = rootView.findViewById<ImageView>(ViewIds.banner_background_iv)
        badgeBackground.loadImage(R.drawable.badge_banner_background)

        presenter?.loadPosts()
    }

    override fun unbind() {
        //noop
    }

    override fun showEmpty() {
        // No posts came back: reports true plus the row's position, so the feed removes the empty
        // carousel.
        visibilityListener?.invoke(true, adapterPosition)
    }

    /**
     * An empty list returns without touching the pager, so whatever it showed before stays in
     * place.
     */
    override fun showPosts(posts: ArrayList<PostModel>) = rootView.run {
        if (posts.isEmpty()) {
            return@run
        }

        // A new adapter is built on each call. It holds only this call's posts, so posts from an
        // earlier call are not mixed in.
        val adapter = PinnedPostAdapter().apply {
            actionListener = this@PostCarouselViewHolder.actionListener
            onPostClickListener = PostCardClickHandler
            interactive = true
            this.posts.addAll(posts)
        }

        findViewById<ViewPager2>(ViewIds.posts_pager).run {
            this.adapter = adapter
            // The tab configuration lambda is empty, so the tabs only act as page indicators.
            // attach() needs the pager adapter, which is set on the line above. The mediator of an
            // earlier call is detached first, so a rebind leaves one mediator on the pager and tabs.
            tabMediator?.detach()
            TabLayoutMediator(
                rootView.findViewById<TabLayout>(ViewIds.tab_layout),
                rootView.findViewById<ViewPager2>(ViewIds.posts_pager)
            ) { _, _ -> }.also { tabMediator = it }.attach()
            isNestedScrollingEnabled = false
            // The decoration is added only when the pager has none, so repeated calls keep a
            // single column divider.
            if (itemDecorationCount == 0) addItemDecoration(ColumnDividerDecoration(getColorWithContext(R.color.grey13, context)))
            // The holder's one callback is registered again on each call, so one swipe is tracked
            // once.
            unregisterOnPageChangeCallback(pageChangeCallback)
            registerOnPageChangeCallback(pageChangeCallback)
        }
    }

    private fun createPageChangeListener() = object : ViewPager2.OnPageChangeCallback() {
        // Runs on every page selection, including selections made from code. Each one records one
        // swipe event.
        override fun onPageSelected(position: Int) {
            currentPage = position
            trackCarouselSwipe()
        }
    }

    /**
     * Enum names are lowercased with `Locale.ENGLISH`, so the event names do not change with the
     * device locale. For example, a Turkish locale would otherwise lowercase `I` to a dotless i.
     */
    private fun trackCarouselSwipe() {
        val eventBuilder = AnalyticsEventBuilder()
        eventBuilder
            .builder()
            .setItemType(AnalyticsProperty.CAROUSEL_LEVEL_UP_LOVE.name.lowercase(Locale.ENGLISH))
            .setScreen(AnalyticsEvent.FEED)
        eventBuilder.track(AnalyticsProperty.SWIPE.name.lowercase(Locale.ENGLISH))
    }

    /**
     * A single stateless object handles clicks for all carousels. Each click records a card-click
     * event with `FEED` as the previous screen.
     */
    private object PostCardClickHandler : (PostModel?) -> Unit {
        override fun invoke(post: PostModel?) {
            trackCardClick(post)
        }

        private fun trackCardClick(post: PostModel?) {
            ScreenEvent
                .withPreviousScreen(AnalyticsEvent.FEED)
                .track(AnalyticsProperty.CARD_CLICK.name.lowercase(Locale.ENGLISH))
        }
    }
}
