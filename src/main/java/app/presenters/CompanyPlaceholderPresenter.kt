/*
 * Presenter for the company placeholder view; its start hook performs no work.
 */
package app.presenters

import app.postfeed.BasePresenter
import app.ui.chat.CompanyPlaceholderView

class CompanyPlaceholderPresenter(private val view: CompanyPlaceholderView) : BasePresenter() {
    override fun onStart2() {
            }
}
