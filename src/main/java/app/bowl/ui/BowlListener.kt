/*
 * Item callback for grid bowls that also reports a click on a backend bowl together with its list
 * position.
 */
package app.bowl.ui

import app.ui.holders.ItemCallback
import com.vallevia.fishbowl.model.network.bowls.BackendBowl
import com.vallevia.fishbowl.model.ui.GridBowlModel

interface BowlListener : ItemCallback<GridBowlModel> {
    fun onBowlClick(bowl: BackendBowl, position: Int)
}
