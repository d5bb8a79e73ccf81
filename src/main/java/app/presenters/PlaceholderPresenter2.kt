/*
 * Binds a share view to the base presenter, and starting it does nothing.
 */
package app.presenters

import app.postfeed.BasePresenter
import app.ui.chat.ShareView

class PlaceholderPresenter2(private val view: ShareView) : BasePresenter(view) {
    override fun onStart2() {

    }
}
