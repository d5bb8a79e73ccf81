/*
 * View contract with one call that hands over the list of bowls to show.
 */
package app.ui.chat

import app.base.BaseView
import com.vallevia.fishbowl.model.network.bowls.BackendBowl

interface BowlListView : BaseView {
    fun showBowlList(bowls: ArrayList<BackendBowl>)
}
