package poll

import com.vallevia.fishbowl.model.network.PollAnswer

/**
 * The poll card that a PollTracker updates once a vote has been recorded.
 */
interface PollViewCallbacks {
    /** Hides the answers that can be chosen and shows the results. */
    fun collapseAnswersLayout()

    /** Shows the vote shares and the user's own vote for each answer, in the order shown. */
    fun updateAnswers(pollAnswers: ArrayList<PollAnswer>)
}
