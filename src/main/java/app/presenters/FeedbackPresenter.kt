/*
 * Presenter for a feedback screen that does nothing when started. It opens a feedback dialog that
 * restarts to the main screen on a login response, and it sends a feedback email.
 */
package app.presenters

import app.action.SendEmailAction
import app.dialogs.FeedbackDialog
import app.navigation.Navigator
import app.postfeed.BasePresenter
import app.ui.chat.EmptyView
import app.util.currentUserId
import app.util.showInCurrentActivity
import com.vallevia.fishbowl.R

class FeedbackPresenter(private val view: EmptyView) : BasePresenter(view) {
    override fun onStart2() {
    }

    fun showFeedbackDialog() {
        val feedbackDialog = FeedbackDialog.newInstance(null, 0)
        feedbackDialog.setOnLoginResponse { Navigator.getInstance().restartToMainScreen() }
        feedbackDialog.showInCurrentActivity()
    }

    fun sendFeedbackEmail() {
        // The subject resource is used as a format pattern, filled with currentUserId, and the
        // body is empty.
        SendEmailAction(
                "contact@company.example",
                String.format(view.getContext2().getString(R.string.feedback_subject), currentUserId),
                "").execute()
    }
}
