/*
 * Presenter with an empty start hook and no state of its own.
 */
package app.presenters

import app.postfeed.BasePresenter

class PlaceholderPresenter : BasePresenter() {
    override fun onStart2() {}
}
