/*
 * View contract that only toggles the visibility of developer options.
 */
package app.ui.chat

import app.base.BaseView

interface SettingsView : BaseView {
    fun setDevOptionsVisible(visible: Boolean)
}
