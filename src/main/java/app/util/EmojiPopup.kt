package app.util

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.RelativeLayout
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.ReactionType
import reaction.popup.ReactionPopup

/**
 * Opens the reaction popup at (x, y) over this view. showBackground hears true when the popup
 * opens and false when it closes; onReaction gets the reaction picked.
 */
fun View.showEmojiPopup(
    x: Int,
    y: Int,
    showBackground: (Boolean) -> Unit,
    onReaction: (ReactionType) -> Unit,
    touchOffset: Int,
) {
    val layout = LayoutInflater.from(context).inflate(R.layout.emoji_layout, null) as RelativeLayout
    layout.animation = AnimationUtils.loadAnimation(context, R.anim.open_popup_animation)
    val popup = ReactionPopup(layout, R.id.linear_ll, R.id.reaction_background)
    popup.elevation = 5f
    popup.setTouchOffset(touchOffset)
    popup.setListener(object : ReactionPopup.ReactionSelectionListener {
        override fun onReactionSelected(position: Int, view: View, reactionType: ReactionType) {
            onReaction(reactionType)
        }

        override fun onShown() = showBackground(true)

        override fun onHidden() = showBackground(false)
    })
    // The same touch that opened the popup can go on to pick a reaction.
    setOnTouchListener(popup)
    popup.showAtLocation(this, Gravity.NO_GRAVITY, x, y)
}
