/*
 * Holds the disabled contact permission row; bind sets nothing, so the row shows only what its
 * layout inflates.
 */
package app.bowl.ui

import app.databinding.DisabledContactBinding
import app.ui.holders.BindingViewHolder
import com.vallevia.fishbowl.model.DisableContactPermissionModel

class DisabledContactPermissionViewHolder(binding: DisabledContactBinding) :
    BindingViewHolder<DisableContactPermissionModel, DisabledContactBinding>(binding) {

    override fun bind(item: DisableContactPermissionModel) {

    }
}
