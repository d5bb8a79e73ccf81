package app.ui.chat

import androidx.fragment.app.Fragment
import app.base.BaseView

/**
 * The pages to show, and the welcome page in their place.
 */
interface FragmentsView : BaseView {
    fun showFragments(fragments: Array<Fragment>)
    fun showWelcomePage(visible: Boolean)
}
