/*
 * On a successful join, stores the returned bowl in the shared reference, which the error callback
 * reads as its fallback, then shows that bowl.
 */
package app.presenters

import com.vallevia.fishbowl.model.network.bowls.BackendBowl
import kotlin.jvm.internal.Ref

internal class DraveTraSuccess(
    private val state: Ref.ObjectRef<BackendBowl>,
    private val presenter: PostDetailsPresenter
) : (BackendBowl) -> Unit {

    override operator fun invoke(joinedBowl: BackendBowl) {
        state.element = joinedBowl
        presenter.showBowl(joinedBowl)
    }
}
