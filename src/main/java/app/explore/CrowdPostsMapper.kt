package app.explore

import com.vallevia.fishbowl.model.CrowdPostsModel
import com.vallevia.fishbowl.model.ViewHolderModel
import mn.l_2

/**
 * Delegates to the presenter to turn crowd posts into view holder models.
 */
class CrowdPostsMapper(private val presenter: FeedPresenter) : (CrowdPostsModel) -> l_2<out ArrayList<ViewHolderModel>> {

    override fun invoke(crowdPosts: CrowdPostsModel): l_2<out ArrayList<ViewHolderModel>> {
        return presenter.buildCrowdPosts(crowdPosts)
    }

}
