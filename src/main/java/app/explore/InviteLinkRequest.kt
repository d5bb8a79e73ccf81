/*
 * Sets up a retryable request for a room share URL keyed by the model's _id, wiring success to
 * InviteLinkSuccess and failure to InviteLinkError.
 */
package app.explore

import app.api.ApiProvider
import app.dravetra.RetryableRequest
import com.vallevia.fishbowl.model.SelroVioModel
import com.vallevia.fishbowl.model.LinkResponse

class InviteLinkRequest(private val model: SelroVioModel, private val presenter: FeedPresenter, private val onLink: (String) -> Unit) : (RetryableRequest<LinkResponse>) -> Unit {
    override fun invoke(request: RetryableRequest<LinkResponse>) {
        request.submit(ApiProvider.getFishbowlAPI().getRoomShareUrl(model._id))
        // Both callbacks hide posts first; only the success path calls onLink.
        request.onNext = InviteLinkSuccess(presenter, onLink)
        request.onError = InviteLinkError(presenter)
    }
}
