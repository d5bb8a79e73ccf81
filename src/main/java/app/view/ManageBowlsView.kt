package app.view

import app.base2.BaseView
import com.vallevia.fishbowl.model.network.bowls.BackendBowl

/**
 * The bowl-limit sheet as ManageBowlsPresenter drives it: the joined bowls, any of which can be
 * left.
 */
interface ManageBowlsView : BaseView {
    /** The progress state under the name the manage-bowls presenter calls. */
    fun showProgress(show: Boolean) = setProgressVisible(show)
    fun showBowls(backendBowls: ArrayList<BackendBowl>)
}
