/*
 * Requests the badges carousel posts and shows them on the view. A null or empty list shows the
 * empty state, and so does a failed request. The completion callback is null, so only the item and
 * error callbacks act.
 */
package app.prinovo

import app.api.ApiProvider
import app.api.ErrorHandlingObserver
import app.base.BaseModel
import com.vallevia.fishbowl.model.PostModel
import views.PostListView

class PostListPresenter(val view: PostListView) : BaseModel() {

    fun loadPosts() {
        subscribe(ApiProvider.getFishbowlAPI().getBadgesCarousel(), ErrorHandlingObserver<ArrayList<PostModel>>(
            { posts: ArrayList<PostModel>? ->
                if (posts != null && !posts.isEmpty()) {
                    view.showPosts(posts)
                } else {
                    view.showEmpty()
                }
            },
            null,
            { _, _ -> view.showEmpty() },
            false))
    }
}
