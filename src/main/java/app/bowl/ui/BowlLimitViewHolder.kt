/*
 * Shows one BackendBowl in a list row with its name, icon and creation date, and passes taps on
 * the leave control to the listener with the row position.
 */
package app.bowl.ui

import app.databinding.BowlLimitItemBinding
import app.json.adapters.AppDate
import app.ui.holders.BindingViewHolder
import app.ui.holders.ItemCallback
import app.util.loadBowlIcon
import com.vallevia.fishbowl.model.network.bowls.BackendBowl

class BowlLimitViewHolder(
    private val binding: BowlLimitItemBinding,
    private val listener: ItemCallback<BackendBowl>
) : BindingViewHolder<BackendBowl, BowlLimitItemBinding>(binding) {

    override fun bind(item: BackendBowl) {
        with(binding) {
            bowlName.text = item.name
            bowlLogo.loadBowlIcon(item)
            // A null creationDate sets the date text to null, so the field shows empty.
            loggedDate.text = item.creationDate?.let { AppDate(it).formatWith("M, dd yyyy") }
            leaveBowl.setOnClickListener {
                listener.onItemAt(item, adapterPosition)
            }
        }
    }
}
