package app.view

import app.base2.BaseView
import com.vallevia.fishbowl.model.network.bowls.BackendBowl

/**
 * The bowl-limit sheet as ManageBowlsPresenter drives it: the joined bowls, any of which can be
 * left.
 */
interface ManageBowlsView : BaseView {
    fun showBowls(backendBowls: ArrayList<BackendBowl>)
}
