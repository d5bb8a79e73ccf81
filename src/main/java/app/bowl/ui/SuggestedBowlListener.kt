/*
 * Callback for suggested bowl rows; it adds a bowl action that receives the backend bowl and its
 * position.
 */
package app.bowl.ui

import app.ui.holders.ItemCallback
import com.vallevia.fishbowl.model.network.bowls.BackendBowl
import com.vallevia.fishbowl.model.ui.SuggestedBowlModel

interface SuggestedBowlListener : ItemCallback<SuggestedBowlModel> {
    fun onBowlAction(bowl: BackendBowl, position: Int)
}
