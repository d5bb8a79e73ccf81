/*
 * Callbacks for a bowl's post feed: adding posts and updating holders, the empty, loading, header
 * and footer states, refresh and paging, and a suggested question; getViewHolders reads back the
 * current holders.
 */
package app.ui.callback

import com.vallevia.fishbowl.model.PostModel
import com.vallevia.fishbowl.model.SuggestedQuestionModel
import com.vallevia.fishbowl.model.ViewHolderModel
import com.vallevia.fishbowl.model.network.bowls.BackendBowl

import java.util.ArrayList

import app.list.SerializableBase
import app.ui.base.FragmentHost

interface PostFeedView : FragmentHost {
    fun addPost(post: PostModel)
    fun updatePostHolder(holder: ViewHolderModel)
    fun showPostsEmpty()
    fun setBowl(bowl: BackendBowl)
    fun showMediaItem(item: SerializableBase)
    fun setPostsLoading(loading: Boolean)
    fun setFooterVisible(visible: Boolean)
    fun setHeaderVisible(visible: Boolean)
    fun setCommentsEnabled(enabled: Boolean)
    /**
     * Declared alongside showPostsEmpty, so an implementer must provide both callbacks.
     */
    fun showEmptyPosts()
    fun getViewHolders(): ArrayList<ViewHolderModel>
    fun refreshPosts()
    fun loadMorePosts()
    fun setRefreshEnabled(enabled: Boolean)
    /**
     * The position is nullable, unlike the other position parameters.
     */
    fun setSelectedPosition(position: Int?)
    fun showSuggestedQuestion(question: SuggestedQuestionModel)
}
