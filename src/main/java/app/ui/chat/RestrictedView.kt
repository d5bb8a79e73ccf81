/*
 * View contract through which a presenter hands the view a Fragment to display.
 */
package app.ui.chat

import androidx.fragment.app.Fragment
import app.base.BaseView

interface RestrictedView : BaseView {
    fun showFragment(fragment: Fragment)
}
