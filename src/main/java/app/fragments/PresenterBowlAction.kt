/*
 * Stateless function object that opens the given bowl through whichever presenter is passed in.
 */
package app.fragments

import app.explore.BowlDetailPresenter
import com.vallevia.fishbowl.model.network.bowls.BackendBowl

object PresenterBowlAction : (BowlDetailPresenter, BackendBowl) -> Unit {
    override fun invoke(presenter: BowlDetailPresenter, bowl: BackendBowl) = presenter.openBowl(bowl)
}
