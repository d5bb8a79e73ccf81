/*
 * Loads post search results for the explore screen one page at a time, using the server's
 * pagination key as a cursor. Each loadPage call sends the stored pageToken, then stores the
 * returned key for the next call. Almost all of the post interaction overrides here do nothing.
 */
package app.explore

import app.api.ApiProvider
import app.postfeed.PostItemPresenter
import app.dravetra.buildRequest
import app.tracking.events.ScreenEvent
import app.types.SearchTab
import app.ui.callback.EditableView
import com.vallevia.fishbowl.model.MyPostsResponse
import com.vallevia.fishbowl.model.ReactionType
import com.vallevia.fishbowl.model.ViewHolderModel
import com.vallevia.fishbowl.tracking.analytics.AnalyticsEvent
import com.vallevia.fishbowl.tracking.analytics.AnalyticsProperty
import java.util.Locale

class ExplorePostsPresenter(view: EditableView, targetPresenter: PostItemPresenter?) : ExploreImpressionPresenter(view, targetPresenter) {
    /**
     * Identifies this presenter's source as posts to the parent impression presenter.
     */
    override val sourceId: String = "posts"

    override fun setLoading(loading: Boolean) {}

    override fun loadPage(query: String?) {
        buildRequest<MyPostsResponse> {
            submit(ApiProvider.getFishbowlAPI().searchPosts(query, pageToken))

            // An empty page sets suspended, but the view is disabled only when that empty page was
            // the first one, which is the case when pageToken was still null before it is
            // overwritten. A null list of posts is shown as an empty list.
            onNext = { response ->
                suspended = response.posts.isNullOrEmpty()
                view.setDisabled(suspended && pageToken == null)
                pageToken = response.paginationKey
                showItems((response.posts ?: ArrayList<ViewHolderModel>()) as ArrayList<ViewHolderModel>)

                view.setEditable(false)
            }

            // Any failure disables the view, whatever page was being loaded.
            onError = { _, _ ->
                view.setDisabled(true)
                view.setEditable(false)
            }
        }
    }

    override fun refreshResults() {
        ScreenEvent.withPreviousScreen(AnalyticsEvent.EXPLORE_SCREEN).apply {
            // Tracks the screen with the posts tab name in lowercase and the current query.
            properties.putString(AnalyticsProperty.SELECTED_TAB, SearchTab.POSTS.name.lowercase(Locale.ENGLISH))
                    .putString(AnalyticsProperty.QUERY, query)
        }.track()
    }

    override fun selectReaction(model: ViewHolderModel?, reactionType: ReactionType) {}

    override fun sendPostUpdate(type: Int, blockType: Int, model: ViewHolderModel?) {}

    override fun openBranchLink(branchLink: String) {}

    override fun openOptionsDialog(action: Int, post: ViewHolderModel?) {}

    fun onPostClick(viewHolderModel: ViewHolderModel, source: String) {}

    fun openPostDetail(viewHolderModel: ViewHolderModel?) {}

    override fun share(model: ViewHolderModel?) {}

    override fun openPostUrl(item: ViewHolderModel, url: String) {}

    override fun trackPostView(viewHolderModel: ViewHolderModel) {}

    override fun openMoreDialog(action: Int, post: ViewHolderModel?) {}

    override fun reactToPost(viewHolderModel: ViewHolderModel?, reactionType: ReactionType) {}
}
