package app.ui.chat

import androidx.fragment.app.Fragment
import app.base.BaseView

/**
 * The fragment array may contain null entries.
 */
interface FragmentsView : BaseView {
    fun showFragments(fragments: Array<Fragment?>)
    fun setFragmentsVisible(value: Boolean)
}
