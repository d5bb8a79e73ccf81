/*
 * Handles a calendar permission result. When permission is granted, it syncs scheduled rooms and
 * only then calls the callback. When it is denied, it shows a calendar prompt dialog if the view
 * has a context.
 */
package app.explore

import app.dialogs.CalendarPromptDialog

class ToggleResultHandler(
    private val presenter: FeedPresenter,
    private val callback: (granted: Boolean) -> Unit
) : (Boolean) -> Unit {

    override fun invoke(granted: Boolean) {
        handleResult(granted)
    }

    private fun handleResult(granted: Boolean) {
        when (granted) {
            true -> presenter.syncScheduledRooms {
                callback(granted)
            }
            false -> presenter.view.getContext()?.let(::CalendarPromptDialog)?.show()
        }
    }

}
