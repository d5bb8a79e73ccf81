/*
 * Ties a BaseEmptyView to BasePresenter and does nothing on start.
 */
package app.presenters

import app.postfeed.BasePresenter
import app.ui.chat.BaseEmptyView

class BowlBadgePresenter(private val view: BaseEmptyView) : BasePresenter(view) {

    override fun onStart2() {
    }
}
