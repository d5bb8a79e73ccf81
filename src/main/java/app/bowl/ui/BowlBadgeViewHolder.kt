/*
 * Shows a bowl's icon, name and badge status in a settings row, and reports a row tap to the
 * listener with the bowl and its current adapter position.
 */
package app.bowl.ui

import android.view.View
import app.support.getBadgeInfo
import app.ui.holders.BindingViewHolder
import app.ui.holders.ItemCallback
import app.util.loadBowlIcon
import app.databinding.BowlBadgeSettingsBinding
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.network.bowls.BackendBowl

class BowlBadgeViewHolder(private val bowlBinding : BowlBadgeSettingsBinding,private val listener: ItemCallback<BackendBowl>) : BindingViewHolder<BackendBowl,BowlBadgeSettingsBinding>(bowlBinding) {

    private fun onBowlClicked(item : BackendBowl, view: View) {
        listener.onItemAt(item ,adapterPosition)
    }

    override fun bind(item: BackendBowl) {
        bowlBinding.bowlCoverIv.loadBowlIcon(item)
        bowlBinding.bowlNameTv.setText(item.name)

        val badge = item.userBadges?.firstOrNull {
            it.active
        }
        val active = badge?.active ?: false
        val offString = R.string._off
        // Only the first active badge counts. With no active badge, or no resource for its type,
        // the row shows the off string and the status view is not activated.
        val text =
            if (active ) ( badge?.badgeType?.getBadgeInfo()?.iconRes?:offString )
            else offString
        bowlBinding.badgesStatusTv.apply {
            isActivated = active
            setText(text)
        }

        bowlBinding.root.setOnClickListener { view: View ->
            onBowlClicked(item,view)
        }
    }
}
