package views

import com.vallevia.fishbowl.model.PostModel

/**
 * A list of posts that PostListPresenter fills: the posts it loaded, or nothing when there are none.
 */
interface PostListView {
    fun showPosts(posts: ArrayList<PostModel>)

    /** No posts came back; a list may keep what it showed before. */
    fun showEmpty() {}
}
