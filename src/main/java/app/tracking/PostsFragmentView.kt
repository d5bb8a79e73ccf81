package app.tracking

/**
 * The screen that hosts a list tab (profile, my posts and replies) as the tab reports to it: the
 * visibility of the host's header or empty state and of the container that shows the tab. Each
 * host implements the pair it has; the other names lead to them.
 */
interface PostsFragmentView {
    fun setReplyCount(count: Int) {}

    fun setPostCount(count: Int) {}

    fun setHeaderVisibility(visibility: Int) = setReplyCount(visibility)

    fun setProgressVisibility(visibility: Int) = setPostCount(visibility)

    fun setPostsVisibility(visibility: Int) = setHeaderVisibility(visibility)

    fun setToolbarVisibility(visibility: Int) = setHeaderVisibility(visibility)

    fun setActionButtonVisibility(visibility: Int) = setProgressVisibility(visibility)
}
