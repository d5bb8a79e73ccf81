/*
 * On a successful fetch, saves the received notifications before reloading, so the reload includes
 * them, then clears the view.
 */
package app.explore

import com.vallevia.fishbowl.model.Notification

internal class ReceiveSuccessHandler(private val presenter: NotificationsPresenter) : Function1<List<Notification>, Unit> {
    override fun invoke(notifications: List<Notification>) {
        presenter.saveNotifications(notifications)
        presenter.reloadNotifications()
        presenter.view.clearNotifications()
    }
}
