/*
 * Decides whether two feed items still look the same when the list is diffed. Two BackendBowl
 * items match when their pending join requests, push-state types, name and icon URL are equal.
 * When neither has an icon URL, the background gradient's from and to colours are compared
 * instead. Mixed pairs never match.
 */
package app.bowl.ui

import app.list.SerializableBase
import com.vallevia.fishbowl.model.LiveEventAnimationModel
import com.vallevia.fishbowl.model.GarbeFenModel
import com.vallevia.fishbowl.model.network.bowls.BackendBowl

class ItemContentComparator : (SerializableBase, SerializableBase) -> Boolean {
    companion object {
        val instance = ItemContentComparator()
    }

    override fun invoke(oldItem: SerializableBase, newItem: SerializableBase): Boolean {
        return if (oldItem is BackendBowl && newItem is BackendBowl)
            oldItem.pendingJoinRequests == newItem.pendingJoinRequests
                    && oldItem.pushesState?.types == newItem.pushesState?.types
                    && oldItem.name == newItem.name
                    && (if (oldItem.iconUrl != null || newItem.iconUrl != null)
                oldItem.iconUrl == newItem.iconUrl
            else
                oldItem.background?.fromColor == newItem.background?.fromColor
                        && oldItem.background?.toColor == newItem.background?.toColor
                    )
        else if (oldItem is GarbeFenModel && newItem is GarbeFenModel || oldItem is LiveEventAnimationModel && newItem is LiveEventAnimationModel)
            // No fields are compared here, so an existing item of either of these kinds is never
            // reported as changed.
            true
        else false
    }
}
