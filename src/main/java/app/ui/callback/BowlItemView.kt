/*
 * Callbacks that update one bowl row by position, replace its items, or remove a bowl by the bowl
 * itself rather than by index.
 */
package app.ui.callback

import com.vallevia.fishbowl.model.network.bowls.BackendBowl

import java.util.ArrayList

import app.list.SerializableBase
import app.ui.base.FragmentHost

interface BowlItemView : FragmentHost {
    fun updateBowl(bowl: BackendBowl, position: Int)
    fun showBowlItems(items: ArrayList<SerializableBase>, position: Int)
    fun setBowlPosition(position: Int)
    fun removeBowl(bowl: BackendBowl)
}
