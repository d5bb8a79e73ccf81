package app.presenters

import com.vallevia.fishbowl.model.network.backendErrors.FishbowlBackendErrors
import com.vallevia.fishbowl.model.network.bowls.BackendBowl
import kotlin.jvm.internal.Ref

internal class DraveTraError(
    private val presenter: PostDetailsPresenter,
    private val state: Ref.ObjectRef<BackendBowl>
) : (Throwable, FishbowlBackendErrors?) -> Unit {

    override operator fun invoke(throwable: Throwable, error: FishbowlBackendErrors?) {
        // Already a member: show the joined bowl, or the current one if none was received
        if (error == FishbowlBackendErrors.HAS_ALREADY_JOINED_THIS_BOWL) {
            // Other errors are ignored here and show nothing.
            presenter.showBowl(state.element ?: presenter.bowl)
        }
    }
}
