/*
 * Sets up a retryable join for one bowl by submitting the API join call and attaching success and
 * error callbacks. Both callbacks share one bowl reference, so an already-joined error can show a
 * bowl that a success stored earlier.
 */
package app.presenters

import com.vallevia.fishbowl.model.network.bowls.BackendBowl
import app.dravetra.RetryableRequest
import app.api.ApiProvider
import kotlin.jvm.internal.Ref

internal class JoinBowlRequest(
    private val bowlId: String,
    private val state: Ref.ObjectRef<BackendBowl>,
    private val presenter: PostDetailsPresenter
) : (RetryableRequest<BackendBowl>) -> Unit {

    override operator fun invoke(request: RetryableRequest<BackendBowl>) {
        val observable = ApiProvider.getFishbowlAPI().joinBowl(bowlId)
        request.submit(observable)
        request.setOnNext(DraveTraSuccess(state, presenter))
        request.setOnError(DraveTraError(presenter, state))
    }
}
