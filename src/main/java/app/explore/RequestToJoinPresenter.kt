/*
 * Keeps at most one request-to-join question selected at a time, flipping the active flags of the
 * affected questions and enabling requests only while a question is selected.
 */
package app.explore

import app.postfeed.BasePresenter
import app.ui.callback.RequestQuestionView
import app.ui.holders.ItemCallback
import com.vallevia.fishbowl.model.RequestToJoinSettingsRequest
import com.vallevia.fishbowl.model.ui.RequestQuestionModel

class RequestToJoinPresenter(
    private val view: RequestQuestionView
) : BasePresenter(view) {

    var settings: RequestToJoinSettingsRequest? = null
    var currentQuestion: RequestQuestionModel? = null
        private set

    /**
     * Created on first read, and every later read returns the same callback, which sends each tap
     * to the toggle logic.
     */
    val questionListener: ItemCallback<RequestQuestionModel> by lazy {
        object : ItemCallback<RequestQuestionModel> {
            override fun onItemAt(item: RequestQuestionModel, position: Int) {
                toggleQuestion(item, position)
            }
        }
    }

    override fun onStart2() = Unit

    private fun toggleQuestion(item: RequestQuestionModel, position: Int) {
        // With A selected, tapping B flips A back and redraws it, then selects B; tapping B again
        // clears the selection, which disables requests.
        if (currentQuestion != item) {
            // if we have a current question, toggle it and update the view
            currentQuestion?.let {
                it.isActive = !it.isActive
                view.showRequestQuestion(it)
            }
            currentQuestion = item
        } else {
            currentQuestion = null
        }

        // enable/disable requests depending on whether we have any question
        view.setRequestsEnabled(currentQuestion != null)

        // Runs in both branches, so the tapped item flips whether it was just selected or just
        // cleared.
        item.isActive = !item.isActive
        view.updateRequestQuestion(item, position)
    }
}
