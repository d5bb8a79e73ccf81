/*
 * Presenter with an empty start hook and nothing else added to its base.
 */
package app.presenters

import app.postfeed.BasePresenter

class BlankPresenter : BasePresenter() {
    override fun onStart2() {}
}
