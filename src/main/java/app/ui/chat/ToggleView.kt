/*
 * View contract with a toggle count and the current toggled state.
 */
package app.ui.chat

import app.base.BaseView

interface ToggleView : BaseView {
    fun showToggleCount(count: Int)
    fun setToggled(current: Boolean)
}
