/*
 * Share URL success callback: hides the view's posts, then passes the URL on.
 */
package app.explore

import com.vallevia.fishbowl.model.LinkResponse

class InviteLinkSuccess(private val presenter: FeedPresenter, private val onLink: (String) -> Unit) : (LinkResponse) -> Unit {
    override fun invoke(response: LinkResponse) {
        presenter.view.setPostsVisible(false)
        val url = response.url
        // A null or empty URL is dropped, so onLink never receives one.
        if (!url.isNullOrEmpty()) {
            onLink(url)
        }
    }
}
