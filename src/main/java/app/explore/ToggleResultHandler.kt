package app.explore

import app.dialogs.CalendarPromptDialog

class ToggleResultHandler(
    private val presenter: FeedPresenter,
    private val callback: (granted: Boolean) -> Unit
) : (granted: Boolean) -> Unit {

    override fun invoke(granted: Boolean) {
        handleResult(granted)
    }

    private fun handleResult(granted: Boolean) {
        // When granted, the callback runs once rooms are observed; when denied, a prompt is shown
        // only if a context exists and the callback is never called.
        when (granted) {
            true -> presenter.observeConvoRoomsWith {
                callback(granted)
            }
            false -> presenter.view.context?.let(::CalendarPromptDialog)?.show()
        }
    }

}
