/*
 * Draws up to three overlapping avatars of a bowl's networking users, a label with the bowl's user
 * count and name, and a toggle. Switching the toggle on reports the bowl through
 * BowlClickListener. Each bind clears the container and reshuffles the user list in place, so
 * which avatars appear, and in what order, can change on every rebind.
 */
package app.bowl.ui

import android.view.Gravity
import android.widget.LinearLayout
import android.widget.RelativeLayout
import app.databinding.ExploreOtherPeopleHolderBinding
import app.ui.holders.BindingViewHolder
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.PrinoVoAdapterSealed
import com.vallevia.fishbowl.model.SignType
import com.vallevia.fishbowl.model.network.bowls.BackendBowl
import com.vallevia.fishbowl.ui.customviews.ProfileAvatarView

class ExploreOtherPeopleViewHolder(private val binding: ExploreOtherPeopleHolderBinding,
                                 private val listener: BowlClickListener) :
    BindingViewHolder<PrinoVoAdapterSealed.OtherNetworkingUsers, ExploreOtherPeopleHolderBinding>(binding) {

    override fun bind(item: PrinoVoAdapterSealed.OtherNetworkingUsers) {

        // Clearing first stops avatars from an earlier bind of a recycled holder piling up.
        binding.vhOtherUsersContainerRl.removeAllViews()

        // Show max 3 members in this bowl
        var marginOffset: Int
        // shuffle mutates item.users itself, so the model's list order changes for anyone else
        // reading it.
        item.users.shuffle()


        val avatarSizePx = binding.root.context.resources.getDimensionPixelOffset(R.dimen.size_120)

        item.users.forEachIndexed { index, backendUser ->
            if (index < 3) {
                val userContainer = LinearLayout(binding.root.context).apply {
                    // The container is 30px larger than the avatar on each axis. This leaves a
                    // 15px edge of the oval background around the centred avatar.
                    layoutParams = RelativeLayout.LayoutParams(avatarSizePx + 30, avatarSizePx + 30).apply {
                        // Each container shifts right by half an avatar width, so neighbours
                        // overlap by half. For example, with 120px avatars the offsets are 0, 60
                        // and 120.
                        marginOffset = index * avatarSizePx / 2
                        setMargins(marginOffset, 0, 0, 0)
                    }
                    gravity = Gravity.CENTER
                    outlineProvider = null
                    // Earlier indices get higher elevation, so the first avatar draws on top. With
                    // 5 users the elevations are 5, 4 and 3. A null outlineProvider removes the
                    // elevation shadow.
                    elevation = (item.users.size - index).toFloat()
                    setBackgroundResource(R.drawable.oval_purple20_opacity_50)
                }

                val avatar = ProfileAvatarView(binding.root.context, null).apply {
                    layoutParams = LinearLayout.LayoutParams(
                        avatarSizePx,
                        avatarSizePx
                    )
                    textSize = 48
                    bindSignType(backendUser, SignType.FirstLastName)
                }

                userContainer.addView(avatar)

                binding.vhOtherUsersContainerRl.addView(userContainer)
            }
        }

        // Display the correct number of users for a bowl on the view
        binding.vhChatWithOtherMembersLabelTv.text = binding.root.context.getString(R.string.chat_with_over_member_in_this_bowl,
            item.backendBowl.numberOfNetworkingUsers, item.backendBowl.name)

        // Only switching the toggle on calls back. Switching it off does nothing.
        binding.vhEopToggleOnPv.listener = {
            if (it) {
                listener.onBowlClicked(item.backendBowl)
            }
        }
    }

    interface BowlClickListener {
        fun onBowlClicked(networkingUsers: BackendBowl)
    }


}
