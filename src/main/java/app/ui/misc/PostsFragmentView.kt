package app.ui.misc

/**
 * Does not extend BaseView; both callbacks take a list position.
 */
interface PostsFragmentView {
    fun onItemSelected(position: Int)

    fun onItemRemoved(position: Int)

    // A host with a toolbar or an action button shows or hides them for the tab that asks
    fun setToolbarVisibility(visibility: Int) {}

    fun setActionButtonVisibility(visibility: Int) {}

    // The names the my posts and replies tabs use: the tab container's and the empty state's visibility
    fun setPostCount(count: Int) = onItemSelected(count)

    fun setReplyCount(count: Int) = onItemRemoved(count)

    fun setProgressVisibility(visibility: Int) = setPostCount(visibility)

    fun setPostsVisibility(visibility: Int) = setReplyCount(visibility)
}
