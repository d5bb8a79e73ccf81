/*
 * Explore screen for posts. It builds a PostItemPresenter with the explore share source, stores it
 * in args and hands it to an ExplorePostsPresenter. The base class wires the same args into each
 * adapter as its join and like listener.
 */
package app.fragments

import android.os.Bundle
import android.view.View
import app.explore.ExplorePostsPresenter
import app.postfeed.PostItemPresenter
import com.vallevia.fishbowl.model.ShareSourceEnum

class ExplorePostsFragment : BaseExploreFragment<ExplorePostsPresenter>() {

    val viewCache = mutableMapOf<Int, View>()

    override fun clearViews() {
        viewCache.clear()
    }

    companion object {
        const val EXTRA_TOP_FILTER = "com.vallevia.fishbowl.ui.fragments.extra_top_filter"

        fun newInstance(args: Bundle): ExplorePostsFragment {
            return ExplorePostsFragment()
                .apply {
                    arguments = args
                }
        }
    }

    override fun createViewModel(): ExplorePostsPresenter {
        // args is assigned before the presenter is built, so ExplorePostsPresenter receives the
        // same item presenter the adapter uses.
        args = PostItemPresenter(this)
        args?.shareSource = ShareSourceEnum.EXPLORE
        return ExplorePostsPresenter(this, args)
    }
}
