package app.fragments

import android.os.Bundle
import android.view.View
import app.explore.ExplorePostsPresenter
import app.postfeed.PostItemPresenter
import com.vallevia.fishbowl.model.ShareSourceEnum

class ExploreFragment2 : FeedFragment2<ExplorePostsPresenter>() {

    val viewCache = mutableMapOf<Int, View>()

    /**
     * This clears viewCache only, not the inherited itemViews, which this override no longer
     * clears.
     */
    override fun clearViews() {
        viewCache.clear()
    }

    companion object {
        fun newInstance(args: Bundle): ExploreFragment2 {
            return ExploreFragment2()
                .apply {
                    arguments = args
                }
        }
    }

    override fun createViewModel(): ExplorePostsPresenter {
        // args must be set before the presenter is built, because the same instance is passed to
        // it and later used as the join and like listener.
        args = PostItemPresenter(this)
        args?.shareSource = ShareSourceEnum.EXPLORE
        return ExplorePostsPresenter(this, args)
    }
}
