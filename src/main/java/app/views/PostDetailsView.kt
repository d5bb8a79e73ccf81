package app.views

/** A screen that a post lookup (app.presenter.PostDetailsPresenter) closes when the post can't be had. */
interface PostDetailsView {
    fun onBackPressed()
}
