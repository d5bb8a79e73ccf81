/*
 * A mapping step for a reactive chain: it turns crowd posts into an observable of feed view-holder
 * items by delegating to the presenter's createFeedItems.
 */
package app.explore

import com.vallevia.fishbowl.model.CrowdPostsModel
import com.vallevia.fishbowl.model.ViewHolderModel
import io.reactivex.ObservableSource

class CrowdPostsMapper(private val presenter: FeedPresenter) : (CrowdPostsModel) -> ObservableSource<out ArrayList<ViewHolderModel>> {

    override fun invoke(crowdPosts: CrowdPostsModel): ObservableSource<out ArrayList<ViewHolderModel>> {
        return presenter.createFeedItems(crowdPosts)
    }

}
