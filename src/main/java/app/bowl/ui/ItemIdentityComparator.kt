/*
 * Decides whether two feed items are the same entry when the list is diffed. Bowls match by id,
 * any two items of the same placeholder kind count as one entry, and mixed kinds never match.
 */
package app.bowl.ui

import app.list.SerializableBase
import com.vallevia.fishbowl.model.LiveEventAnimationModel
import com.vallevia.fishbowl.model.GarbeFenModel
import com.vallevia.fishbowl.model.network.bowls.BackendBowl

class ItemIdentityComparator : (SerializableBase, SerializableBase) -> Boolean {
    companion object {
        val instance = ItemIdentityComparator()
    }

    override fun invoke(oldItem: SerializableBase, newItem: SerializableBase): Boolean {
        return if (oldItem is BackendBowl && newItem is BackendBowl)
            oldItem.id == newItem.id
        else if (oldItem is GarbeFenModel && newItem is GarbeFenModel || oldItem is LiveEventAnimationModel && newItem is LiveEventAnimationModel)
            // Any two items of the same one of these kinds are treated as the same entry, whatever
            // their contents.
            true
        else false

    }
}
