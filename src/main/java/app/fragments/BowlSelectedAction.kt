package app.fragments

import com.vallevia.fishbowl.model.network.bowls.BackendBowl
import com.vallevia.fishbowl.ui.customviews.SwitchCompanyBowlsView

class BowlSelectedAction(private val view: SwitchCompanyBowlsView, private val fragment: BowlDetailFragment) : (BackendBowl) -> Unit {
    /**
     * Rotates the arrow, opens the bowl, then stores its id through the presenter when one exists.
     */
    override fun invoke(bowl: BackendBowl) {
        view.rotateArrow()
        fragment.openBowl(bowl)
        fragment.getPresenter()?.saveCompanyBowlId(bowl)
    }
}
