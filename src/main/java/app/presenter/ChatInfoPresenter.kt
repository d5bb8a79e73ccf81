/*
 * Closes the current screen after hiding the connection-timeout dialog, with its retry option left
 * enabled.
 */
package app.presenter

import app.base2.ObservableSubscriber
import app.dialogs.ConnectionTimeoutDialog
import app.navigation.Navigator

class ChatInfoPresenter(): ObservableSubscriber() {

    fun dismiss() {
        ConnectionTimeoutDialog.updateVisibility(mustBeVisible = false, retryEnabled = true)
        Navigator.getInstance().finishActivity()
    }
}
