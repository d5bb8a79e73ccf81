package bowl.type.viewholder

import com.vallevia.fishbowl.model.network.bowls.bowlCreation.BowlType

/**
 * Hears a tap on a bowl type row.
 */
interface BowlTypeListener {
    fun onBowlTypeClicked(bowlType: BowlType?)
}
