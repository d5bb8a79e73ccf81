package app.bowl.ui

import app.databinding.OtherRoomParticipantsBinding
import app.ui.holders.BindingViewHolder
import com.vallevia.fishbowl.model.OtherRoomParticipantModel

/**
 * The last item of a room's participant row: how many more people are in the room than it shows.
 */
class OtherRoomParticipantsViewHolder(
    private val binding: OtherRoomParticipantsBinding
) : BindingViewHolder<OtherRoomParticipantModel, OtherRoomParticipantsBinding>(binding) {

    override fun bind(item: OtherRoomParticipantModel) {
        binding.text.text = item.countOfParticipants
    }
}
