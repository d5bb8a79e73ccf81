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
}
