/*
 * Adds a position-aware item click to the ItemCallback for BackendBowl items.
 */
package app.bowl.ui

import app.ui.holders.ItemCallback
import com.vallevia.fishbowl.model.network.bowls.BackendBowl

interface BowlClickListener:ItemCallback<BackendBowl> {
    fun onItemClick(item:BackendBowl,position:Int):Unit
}
