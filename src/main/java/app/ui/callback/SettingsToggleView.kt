/*
 * Callbacks that reflect settings state: dark mode, notifications, a retry count, loading
 * visibility and error messages.
 */
package app.ui.callback

import app.ui.base.FragmentHost

interface SettingsToggleView : FragmentHost {
    fun setRetryCount(count: Int)
    fun setDarkModeEnabled(enabled: Boolean)
    fun setNotificationsEnabled(enabled: Boolean)
    fun showErrorMessage(message: String)
    fun setLoadingVisible(visible: Boolean)
}
