/*
 * No-argument action that reloads post details by calling loadPostDetails(true) on the presenter.
 */
package app.presenters

internal class PostRefreshAction(private val presenter: PostDetailsPresenter) : () -> Unit {

    override fun invoke() {
        postReload()
    }

    private fun postReload() {
        presenter.loadPostDetails(true)
    }
}
