/*
 * Renders a feed item holding a bowl's pinned posts, either as a horizontal carousel that moves
 * one post at a time with tab dots, or as an empty state that opens an info dialog when tapped.
 * bindCommonViews casts the model, binds the posts and then stores the model in model2. The click
 * and swipe trackers read model2 later to attach the bowl to analytics events. The adapter gets
 * the holder's action and pin listeners and reports its toggles back through
 * scrollInterceptListener.
 */
package app.bowl.ui

import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.PagerSnapHelper
import app.adapters.PinnedPostAdapter
import com.afollestad.materialdialogs.MaterialDialog
import app.support.EmptyPageListener
import app.support.RecyclerPageListener
import app.support.TabLayoutMediator
import app.tracking.events.ScreenEvent
import app.util.CommentActions
import app.util.setVisible
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.R.id as ViewIds
import com.vallevia.fishbowl.model.PinnedPostsModel
import com.vallevia.fishbowl.model.PostModel
import com.vallevia.fishbowl.tracking.analytics.AnalyticsEvent
import com.vallevia.fishbowl.tracking.analytics.AnalyticsProperty
import com.github.rubensousa.gravitysnaphelper.OrientationAwareRecyclerView
import com.google.android.material.tabs.TabLayout
import java.util.Locale

class PinnedPostsViewHolder(val view: View) : FeedItemViewHolder(view) {

    /**
     * Stays null until the first bind, and while it is null trackSwipe sends nothing.
     */
    private var model2: PinnedPostsModel? = null
    private var tabHelper: TabLayoutMediator? = null
    private var swipeListener: RecyclerPageListener? = null
    /**
     * Forwards the adapter's toggle to requestDisallowInterceptTouchEvent, so while the value is
     * true, parent views stop taking touch events away from the carousel.
     */
    private val scrollInterceptListener: (Boolean) -> Unit = {
        view.findViewById<OrientationAwareRecyclerView>(ViewIds.pinned_posts_rv).requestDisallowInterceptTouchEvent(it)
    }

    override fun bindClickListeners() {
        view.findViewById<LinearLayout>(ViewIds.empty_posts_lists_ll).setOnClickListener {
            showPinInfoModal()
        }
    }

    private fun createAdapter(posts: ArrayList<PostModel>): PinnedPostAdapter {
        return PinnedPostAdapter().apply {
            onPostClickListener = { model -> trackPostClick(model) }
            actionListener = this@PinnedPostsViewHolder.actionListener
            menuListener = pinListener
            highlightEnabled = isFaded
            onToggleListener = scrollInterceptListener
            this.posts = posts
        }
    }

    private fun bindPinnedPosts(posts: ArrayList<PostModel>) {
        view.findViewById<LinearLayout>(ViewIds.empty_posts_lists_ll).apply {
            setVisible(posts.isEmpty())
        }
        view.findViewById<OrientationAwareRecyclerView>(ViewIds.pinned_posts_rv).apply {
            setVisible(posts.isNotEmpty())
            if (posts.isNotEmpty()) {
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                setHasFixedSize(true)
                // Cleared first because SnapHelper.attachToRecyclerView throws when the view
                // already has a fling listener, which happens when this holder is bound again.
                onFlingListener = null
                // Snaps the list so each swipe settles on a single post.
                PagerSnapHelper().attachToRecyclerView(this)
                isNestedScrollingEnabled = false

                // The listener of an earlier bind is removed first, so a rebind of this holder
                // still fires the swipe tracking once per drag.
                swipeListener?.let { removeOnScrollListener(it) }
                addOnScrollListener(RecyclerPageListener(EmptyPageListener()).also { swipeListener = it }.apply {
                    setOnScrollStateChanged { _, newState ->
                        if (newState == RecyclerView.SCROLL_STATE_DRAGGING)
                            trackSwipe()
                    }
                })
                adapter = createAdapter(posts)
            } else {
                // Placeholder page indicators while there are no pinned posts
                view.findViewById<TabLayout>(ViewIds.pages_tl).removeAllTabs()
                // Each of the three tabs is added with selection off, so no dot appears selected
                // in the empty state.
                repeat(3) {
                    view.findViewById<TabLayout>(ViewIds.pages_tl).addTab(
                        view.findViewById<TabLayout>(ViewIds.pages_tl).newTab(),
                        false
                    )
                }
            }
        }

        if (posts.isNotEmpty()) {
            // One tab per post and an empty configuration strategy, so the tabs carry no labels
            // and act as page dots synced with the carousel.
            tabHelper = TabLayoutMediator(
                tabLayout = view.findViewById<TabLayout>(ViewIds.pages_tl),
                recyclerView = view.findViewById<OrientationAwareRecyclerView>(ViewIds.pinned_posts_rv),
                tabCount = posts.size,
                tabConfigurationStrategy = { _, _ -> }
            ).apply {
                attach()
            }
        }
    }

    private fun showPinInfoModal() {
        // The false flag leaves the custom layout without a wrapping scroll view, and the dialog
        // background follows the theme's colorBackground.
        MaterialDialog.Builder(view.context)
            .customView(R.layout.view_pin_posts_modal, false)
            .positiveText(R.string.OK)
            .backgroundColorAttr(android.R.attr.colorBackground)
            .build()
            .show()
    }

    private fun trackPostClick(model: PostModel) {
        // The bowl comes from the last bound model; the lambda builds a post event and sends it as
        // pin_click, lowercased with Locale.ENGLISH so the device locale cannot change the event
        // name.
        CommentActions.trackPostEvent(model2?.bowl, model) { bowl, post ->
            ScreenEvent.forPost(AnalyticsEvent.BOWL, bowl, post)
                .send(AnalyticsProperty.PIN_CLICK.name.lowercase(Locale.ENGLISH))
        }
    }

    private fun trackSwipe() {
        model2?.bowl?.let {
            val event = ScreenEvent.forBowl(AnalyticsEvent.BOWL, it)
            // CAROUSEL_PINNED_POST becomes carousel_pinned_post as the item type, and the event is
            // then sent under the name swipe.
            event.properties.setItemType(AnalyticsProperty.CAROUSEL_PINNED_POST.name.lowercase(Locale.ENGLISH))
            event.send(AnalyticsProperty.SWIPE.name.lowercase(Locale.ENGLISH))
        }
    }

    override fun bindCommonViews() {
        // The bound model must be a PinnedPostsModel, because any other type makes this cast
        // throw; model2 is assigned only after the posts are bound.
        with(model as PinnedPostsModel) {
            bindPinnedPosts(pinnedPosts)
            model2 = this
        }
    }
}
