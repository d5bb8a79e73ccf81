/*
 * Presenter built without a view whose start hook does nothing.
 */
package app.presenters

import app.postfeed.BasePresenter

/**
 * Empty Presenter.
 */
class NoOpPresenter : BasePresenter() {

    override fun onStart2() { }
}
