package app.bowl.ui

import android.view.View
import app.databinding.UserBowlFollowBinding
import app.ui.holders.BindingViewHolder
import app.ui.holders.ItemCallback
import app.util.ViewUtils
import app.util.getColorWithContext
import app.util.loadBowlIcon
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.network.bowls.BackendBowl

class BowlFollowViewHolder(private val binding: UserBowlFollowBinding, private val listener:ItemCallback<BackendBowl>) : BindingViewHolder<BackendBowl, UserBowlFollowBinding>(binding) {
    private fun onFollowClick(item: BackendBowl, view: View) {
        listener.onItemAt(item, adapterPosition)
    }

    override fun bind(item: BackendBowl) = with(binding) {
        followImage.loadBowlIcon(item)
        followNameText.text = item.name

        val sh = followPushStateText.text
        val nPushes = item.pushesState?.types
        // Each flag counts as followed only when the types object is present and that flag is
        // false; a null pushesState or types counts as not followed.
        val followGroupNetworking = !(nPushes?.isNetworking ?: true)
        val followEverything = !(nPushes?.isNewPosts ?: true)

        // Shows the "on" label if either networking or new-post pushes are followed, and "off"
        // only when neither is.
        if (followGroupNetworking || followEverything) {
            followPushStateText.text = root.context.getString(R.string._on)
            followPushStateText.setTextColor(ViewUtils.getThemeColor(root, R.attr.mainText))
        } else {
            followPushStateText.text = root.context.getString(R.string._off)
            followPushStateText.setTextColor(getColorWithContext(R.color.grey4, root.context))
        }
        pushContainer.setOnClickListener { onFollowClick(item, it) }
    }
}
