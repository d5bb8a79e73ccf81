/*
 * Adds a follower-specific click, with its position, to the FollowerModel item callback.
 */
package app.bowl.ui

import app.ui.holders.ItemCallback
import com.vallevia.fishbowl.model.ui.FollowerModel

interface FollowerClickListener : ItemCallback<FollowerModel> {

    fun onFollowerClick(follower: FollowerModel, position: Int)
}
