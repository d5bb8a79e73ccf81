/*
 * Submits, through the given retryable request, the API call that records an open of the held
 * card, identified by the card's id.
 */
package app.explore

import app.api.ApiProvider
import app.dravetra.RetryableRequest
import com.vallevia.fishbowl.model.network.Card
import retrofit2.Response

class CardOpenTracker(private val card: Card) : (RetryableRequest<Response<Void>>) -> Unit {

    override fun invoke(request: RetryableRequest<Response<Void>>) {
        trackOpen(request)
    }

    private fun trackOpen(request: RetryableRequest<Response<Void>>) {
        request.submit(ApiProvider.getFishbowlAPI().trackCardOpen(card.id))
    }

}
