/*
 * Holds a selected bowl and a mode number for a placeholder view; its start hook does nothing.
 */
package app.explore

import app.postfeed.BasePresenter
import app.ui.callback.PlaceholderView
import com.vallevia.fishbowl.model.network.bowls.BackendBowl

class BowlModePresenter(private val view: PlaceholderView) : BasePresenter(view) {
    var bowl: BackendBowl? = null
    var mode: Int = 2
    override fun onStart2() = Unit
}
