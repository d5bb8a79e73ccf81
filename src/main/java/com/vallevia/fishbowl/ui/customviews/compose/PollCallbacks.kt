package com.vallevia.fishbowl.ui.customviews.compose

import app.poll.lengthpicker.PollPickerListener

/**
 * Callbacks for poll editing events
 */
class PollCallbacks(private val view: ComposeView) : PollPickerListener {
    override fun onDurationChanged(durationMillis: Long) {
        // The poll button is refreshed after each change so that it reflects the presenter's new
        // values.
        view.presenter?.setExpiryOffsetMillis(durationMillis)
        view.updatePublishButton()
    }

    override fun onDone() {
        view.presenter?.onAddPollClicked()
    }

    override fun onOptionsChanged(options: List<String>) {
        // The option texts are passed to setImageUrls as they are.
        view.presenter?.setImageUrls(options)
        view.updatePublishButton()
    }
}
