/*
 * Callbacks for a post detail screen: binding and removing holders, toggling the empty and list
 * views, and reading back the current holders through getPostHolders.
 */
package app.ui.callback

import com.vallevia.fishbowl.model.MainUserBowlModel
import com.vallevia.fishbowl.model.PostModel
import com.vallevia.fishbowl.model.ViewHolderModel

import java.util.ArrayList

import app.ui.base.FragmentHost

interface PostDetailView : FragmentHost {
    fun bindPostHolder(item: ViewHolderModel)
    fun showPostEmpty()
    fun hideEmptyPosts()
    fun removePostView(item: ViewHolderModel)
    fun setPostPosition(position: Int)
    fun setPostsVisible(visible: Boolean)
    fun getPostHolders(): ArrayList<ViewHolderModel>
    /**
     * The count is nullable, unlike the Int counts other callbacks take.
     */
    fun setPostCount(count: Int?)
    fun showPost(post: PostModel)
    fun refreshPostList()
    fun showMainBowl(bowl: MainUserBowlModel)
    fun hidePosts()
}
