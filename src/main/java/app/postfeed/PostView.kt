/*
 * Callbacks the presenter drives: loading state, single posts shown or changed, updates at a
 * position, plus closing, refreshing and listing many posts.
 */
package app.postfeed

import com.vallevia.fishbowl.model.ViewHolderModel

import java.util.ArrayList

interface PostView {
    fun setLoading(isLoading: Boolean)

    fun showPost(post: ViewHolderModel?)

    fun onPostChanged(post: ViewHolderModel)

    fun onPostUpdated(postModel: ViewHolderModel, position: Int)

    fun close()
    fun refresh2()

    fun showPosts(list: ArrayList<out ViewHolderModel>)
}
