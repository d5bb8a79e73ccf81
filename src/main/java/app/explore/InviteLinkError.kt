/*
 * Invite link error callback: ignores both arguments and only hides the presenter view's posts.
 */
package app.explore

import com.vallevia.fishbowl.model.network.backendErrors.FishbowlBackendErrors

class InviteLinkError(private val presenter: FeedPresenter) : (Throwable, FishbowlBackendErrors?) -> Unit {
    override fun invoke(p1: Throwable, p2: FishbowlBackendErrors?) {
        presenter.view.setPostsVisible(false)
    }
}
