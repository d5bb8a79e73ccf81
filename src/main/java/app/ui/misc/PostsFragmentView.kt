package app.ui.misc

/**
 * Does not extend BaseView; both callbacks take a list position.
 */
interface PostsFragmentView {
    fun onItemSelected(position: Int)

    fun onItemRemoved(position: Int)
}
