/*
 * Fetches the current tab's posts or bookmarks in pages of 20, offset by list position, assigns
 * each post a view holder type, and hands the list to the feed host's event view. totalCount and
 * noPosts are set from each response and gate further loads. onLoadMore stops near the reported
 * total, and a zero count blocks every load except one from position 0. currentTab selects both
 * the request type and the analytics screen.
 */
package app.explore

import com.vallevia.fishbowl.model.defmodels.ViewHolderModelType
import app.api.ApiProvider.getFishbowlAPI
import app.dravetra.buildRequest
import app.ui.callback.LoadingView
import com.vallevia.fishbowl.model.MyPostsResponse
import com.vallevia.fishbowl.tracking.analytics.AnalyticsEvent
import app.tracking.events.ScreenEvent
import feed.FeedAdapter
import feed.FeedHelper
import app.fragments.MyPostAndBookmarksFragment.QueryMode
import app.postfeed.BasePresenter
import app.postfeed.PostItemPresenter

/**
 * Loads the user's own posts or bookmarks page by page.
 */
class MyPostsPresenter(private val view: LoadingView, private val feedHost: PostItemPresenter?): BasePresenter(view, feedHost), FeedAdapter.FeedListener {
    /**
     * Holds the last nonzero post count, because a response reporting zero leaves it unchanged.
     */
    private var totalCount: Int = 0
    private var noPosts: Boolean = false
    private var lastRequestedPosition: Int = -1
    var currentTab: QueryMode = QueryMode.POSTS

    override fun onRefresh() {
        FeedHelper.attachListener(this)
    }

    /**
     * Loads only while position is below totalCount - 1. With 45 posts, position 43 loads and 44
     * does not.
     */
    override fun onLoadMore(position: Int) {
        if (position < totalCount -1) {
            loadPosts(position)
        }
    }

    override fun onStart2() {}

    fun getAnalyticsScreen(): AnalyticsEvent {
        return when(currentTab) {
            QueryMode.POSTS -> { AnalyticsEvent.MY_POSTS }
            QueryMode.BOOKMARKS -> { AnalyticsEvent.MY_BOOKMARKS}
        }
    }

    fun loadPosts(position: Int = 0) {
        // After a response reports zero posts, only a request from the first position runs.
        if(noPosts && position > 0) return

        val request = getFishbowlAPI().getActivities(currentTab.value, position, 20)
        buildRequest<MyPostsResponse> {
            submit(request)
            // View holder types are set on the response before it reaches onPostsLoaded.
            onNext = { onPostsLoaded(assignViewHolderTypes(it)) }
        }
    }

    fun onPostsLoaded(myPost: MyPostsResponse) {
        noPosts = myPost.countOfPosts == 0
        if(noPosts) {
            view.clearSelection()
        }else {
            totalCount = myPost.countOfPosts
            // With no feed host nothing is shown, but the selection is still cleared.
            feedHost?.eventView?.showPosts(myPost.posts)
            view.clearSelection()
        }
    }

    // Posts without a payload type fall back to view holder type 12
    private fun assignViewHolderTypes(response: MyPostsResponse) : MyPostsResponse {
        response.posts.forEach { item ->
            item.viewHolderModelType = item.payload?.type?.getViewHolderModelType() ?: ViewHolderModelType.VIEW_HOLDER_ITEM
        }
        return response
    }

    /**
     * Logs a screen event for the current tab, using the same tab-to-screen mapping as
     * getAnalyticsScreen.
     */
    fun trackCurrentTab() {
        val myPostsEvent: ScreenEvent
        if(currentTab == QueryMode.POSTS) {
            myPostsEvent = ScreenEvent.forScreen(AnalyticsEvent.MY_POSTS)
        } else if(currentTab == QueryMode.BOOKMARKS) {
            myPostsEvent = ScreenEvent.forScreen(AnalyticsEvent.MY_BOOKMARKS)
        } else {
            return
        }

        myPostsEvent.track()
    }
}
