package app.explore

import app.api.ApiProvider
import app.dravetra.RetryableRequest
import com.vallevia.fishbowl.model.network.Card
import cr.b0_2

/**
 * Reports that a card was opened; no result handler is set, so the response is ignored.
 */
class CardOpenTracker(private val card: Card) : (RetryableRequest<b0_2<Void>>) -> Unit {

    override fun invoke(request: RetryableRequest<b0_2<Void>>) {
        trackOpen(request)
    }

    private fun trackOpen(request: RetryableRequest<b0_2<Void>>) {
        request.submit(ApiProvider.getFishbowlAPI().trackCardOpen(card.id))
    }

}
