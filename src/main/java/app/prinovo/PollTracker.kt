package app.prinovo

import app.api.ApiProvider.getFishbowlAPI
import app.dravetra.RetryableRequest
import app.dravetra.buildRequest
import app.tracking.events.PollClickEvent
import com.vallevia.fishbowl.model.VotePollBody
import com.vallevia.fishbowl.model.network.Card
import com.vallevia.fishbowl.model.network.CardContent
import com.vallevia.fishbowl.model.network.PollAnswer
import poll.PollViewCallbacks

/**
 * Sends the votes of a poll card and shows the results on the card once the vote is recorded.
 */
class PollTracker(private val view: PollViewCallbacks) {

    private var voteRequest: RetryableRequest<CardContent>? = null

    fun attach() {}

    /** A vote still in flight when the card leaves the screen is dropped. */
    fun detach() {
        voteRequest?.dispose()
        voteRequest = null
    }

    fun vote(answer: PollAnswer, card: Card?) {
        val cardId = card?.id ?: return
        voteRequest = buildRequest {
            submit(getFishbowlAPI().voteOnCard(cardId, VotePollBody(answer.variant)))
            onNext = { content ->
                card.votedByCurrentUser = true
                view.collapseAnswersLayout()
                view.updateAnswers(content.pollAnswers ?: arrayListOf())
            }
        }
    }

    fun trackVote(answer: PollAnswer, card: Card, screen: String) {
        PollClickEvent.createForPoll(answer, card, screen).send()
    }
}
