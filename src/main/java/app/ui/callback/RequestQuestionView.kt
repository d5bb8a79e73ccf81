/*
 * Callbacks for request-question items: update one by position, show one, or enable requests.
 */
package app.ui.callback

import com.vallevia.fishbowl.model.ui.RequestQuestionModel

import app.ui.base.FragmentHost

interface RequestQuestionView : FragmentHost {
    fun updateRequestQuestion(requestQuestion: RequestQuestionModel, position: Int)
    fun showRequestQuestion(requestQuestion: RequestQuestionModel)
    fun setRequestsEnabled(enabled: Boolean)
}
