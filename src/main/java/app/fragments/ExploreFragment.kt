package app.fragments

import android.os.Bundle
import app.explore.CommentsPresenter
import app.postfeed.PostItemPresenter
import com.vallevia.fishbowl.model.ShareSourceEnum

/** The comments tab of search (SearchTab.COMMENTS): the comments that match the query. */
class ExploreFragment : BaseExploreFragment<CommentsPresenter>() {

    companion object {
        fun newInstance(args: Bundle): ExploreFragment {
            return ExploreFragment().apply {
                arguments = args
            }
        }
    }

    override fun createViewModel(): CommentsPresenter {
        // The row listener is made first, because the presenter takes it and the list's rows use
        // it for their actions.
        args = PostItemPresenter(this)
        args?.shareSource = ShareSourceEnum.EXPLORE
        return CommentsPresenter(this, args)
    }
}
