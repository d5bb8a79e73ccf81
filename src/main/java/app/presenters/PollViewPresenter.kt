package app.presenters

import app.postfeed.BasePresenter
import app.ui.chat.ShareView

/**
 * Presenter of the full-screen poll card. The card's PollView sends the vote itself, so the screen
 * has nothing to load when it starts.
 */
class PollViewPresenter(view: ShareView) : BasePresenter(view) {
    override fun onStart2() {}
}
