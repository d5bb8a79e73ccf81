/*
 * Fills a row that previews a bowl's networking users. onBind first draws up to three overlapping
 * avatars from the model's user list, then sets the two header texts from the model's bowl. Both
 * steps write into the holder's own view. Each bind rebuilds the avatar layout from scratch and
 * overwrites both texts. No listeners or presenter are set up here.
 */
package app.bowl.ui

import com.vallevia.fishbowl.R.id as ViewIds
import views.NetworkingView
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.base.BaseViewHolder
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.PrinoVoAdapterSealed
import com.vallevia.fishbowl.model.SignType
import com.vallevia.fishbowl.model.network.bowls.BackendBowl
import com.vallevia.fishbowl.ui.customviews.ProfileAvatarView

class NetworkingUsersViewHolder(val view: View) : BaseViewHolder<NetworkingView, PrinoVoAdapterSealed.OtherNetworkingUsers>(view) {

    private fun buildAvatarStack(users: PrinoVoAdapterSealed.OtherNetworkingUsers, numberOfAvatars: Int = 3): View {
        // Clearing first stops avatars from an earlier bind of this recycled row from piling up.
        itemView.findViewById<RelativeLayout>(ViewIds.avatarsLayout).removeAllViews()
        // This shuffles the model's list in place, so each bind may show different users in a
        // different order.
        users.users.shuffle()

        val sizeOfIcon = view.context.resources.getDimensionPixelOffset(R.dimen.size_50)


        // The loop stops early when there are fewer users than numberOfAvatars, and an empty list
        // adds nothing.
        for (i in 0 until numberOfAvatars) {
            if (i >= users.users.size)
                break
            val parentLayout = LinearLayout(view.context)
            val parent = RelativeLayout.LayoutParams(sizeOfIcon + 10, sizeOfIcon + 10)
            // Each circle is shifted by half an icon width. With a 100px icon, the avatars start
            // at 0, 50 and 100 and overlap.
            parent.setMargins(i * sizeOfIcon / 2, 0, 0, 0)
            parentLayout.layoutParams = parent
            parentLayout.gravity = Gravity.CENTER
            parentLayout.outlineProvider = null
            // Elevation counts down from the list size, so with three users the circles get 3, 2
            // and 1. Each one is drawn above the next.
            parentLayout.elevation = (users.users.size - i).toFloat()
            parentLayout.setBackgroundResource(R.drawable.oval_white_image_background)

            val avatarItemView = ProfileAvatarView(view.context, null)

            avatarItemView.layoutParams = LinearLayout.LayoutParams(sizeOfIcon, sizeOfIcon)
            avatarItemView.textSize = 48
            avatarItemView.bindSignType(users.users[i], SignType.FirstLastName)
            parentLayout.addView(avatarItemView)
            view.findViewById<RelativeLayout>(ViewIds.avatarsLayout).addView(parentLayout)

        }


        return view
    }

    private fun bindHeader(bowl: BackendBowl?): View {
        if (bowl?.networkingEnabled == true) {
            view.findViewById<TextView>(ViewIds.turnOnText).setText(R.string.see_more)
            view.findViewById<TextView>(ViewIds.usersOnBowlText).text = view.context.getString(R.string.in_bowl, bowl.name)
        } else {
            view.findViewById<TextView>(ViewIds.turnOnText).setText(R.string.turn_on_bowl_networking_users)
            // A missing bowl or count gives 0, and otherwise one is subtracted from the count.
            // Below 50 the generic text is shown. Otherwise the number is formatted in, so a count
            // of 120 shows 119.
            val numberOfUsers = bowl?.numberOfNetworkingUsers?.minus(1) ?: 0
            view.findViewById<TextView>(ViewIds.usersOnBowlText).let {
                it.text = if (numberOfUsers < 50) view.context.getString(R.string.chat_with_members_of_this_bowl)
                else view.context.getString(R.string.chat_with_members, numberOfUsers)
            }
        }

        return view
    }

    override fun bindListeners() = Unit

    override fun createPresenter() = null


    override fun onBind() {
        model?.let {
            buildAvatarStack(it)
        }
        bindHeader(model?.bowl)
    }

    override fun unbind() = Unit
}
