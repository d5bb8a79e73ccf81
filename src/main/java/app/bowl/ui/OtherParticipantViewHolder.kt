/*
 * Binds a row that shows the participant count of other rooms by passing countOfParticipants to
 * the binding's text view.
 */
package app.bowl.ui

import app.databinding.OtherRoomParticipantsBinding
import app.ui.holders.BindingViewHolder
import com.vallevia.fishbowl.model.OtherRoomParticipantModel

class OtherParticipantViewHolder(
    private val binding: OtherRoomParticipantsBinding
) : BindingViewHolder<OtherRoomParticipantModel, OtherRoomParticipantsBinding>(binding) {

    override fun bind(item: OtherRoomParticipantModel) = with(binding) {
        text.setText(item.countOfParticipants)
    }
}
