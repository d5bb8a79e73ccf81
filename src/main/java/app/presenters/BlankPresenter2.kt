/*
 * Presenter for a blank view whose start hook does nothing.
 */
package app.presenters

import app.postfeed.BasePresenter
import views.BlankView

/**
 * Generic blank presenter
 */
class BlankPresenter2(private val view: BlankView) : BasePresenter(view) {
    override fun onStart2() {

    }
}
