/*
 * When the notifications request fails, reloads whatever Realm already holds and then tells the
 * view to clear its notifications.
 */
package app.explore

import com.vallevia.fishbowl.model.network.backendErrors.FishbowlBackendErrors

internal class ReceiveErrorHandler(private val presenter: NotificationsPresenter) : Function2<Throwable, FishbowlBackendErrors?, Unit> {
    override fun invoke(throwable: Throwable, fishbowlBackendErrors: FishbowlBackendErrors?) {
        presenter.reloadNotifications()
        presenter.view.clearNotifications()
    }
}
