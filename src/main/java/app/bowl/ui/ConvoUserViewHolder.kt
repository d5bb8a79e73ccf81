/*
 * Binds a participant tile whose avatar size and visible parts depend on a numeric display mode.
 * The speaking indicator swaps between a static state icon and a Lottie volume animation. The
 * avatar loads only http(s) URLs and falls back to initials when loading fails. Tapping the tile
 * reports the item and its current adapter position to the listener.
 */
package app.bowl.ui

import android.graphics.drawable.Drawable
import android.view.View
import com.airbnb.lottie.LottieAnimationView
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.ConvoUserModel
import app.databinding.SelroVioParticipantBinding
import app.support.GlideListener
import app.ui.holders.BindingViewHolder
import app.ui.holders.ItemCallback
import app.util.hasHttpScheme
import app.util.setOnClickAction
import app.util.setVisible

class ConvoUserViewHolder(
    private val binding: SelroVioParticipantBinding,
    private val displayMode: Int,
    private val listener: ItemCallback<ConvoUserModel>
) : BindingViewHolder<ConvoUserModel, SelroVioParticipantBinding>(binding) {

    override fun bind(item: ConvoUserModel) {
        with(binding) {
            // A null or empty name adds nothing to the initials.
            val initials = "${item.firstName?.firstOrNull() ?: ""}${item.lastName?.firstOrNull() ?: ""}"
            // A URL without an http scheme is turned into an empty string. The failure listener
            // retries with an empty URL and the same initials, which is the same input a non-http
            // URL produces.
            avatarView.loadAvatar(
                item.profileImageUrl?.takeIf { it.hasHttpScheme() }.orEmpty(),
                initials,
                GlideListener<Drawable>().apply {
                    setOnFailed { _, _, _, _ ->
                        avatarView.loadAvatar("", initials)
                    }
                }
            )

            // Modes 2 and 3 use the smaller size_60 avatar, and every other mode, such as 0, uses
            // size_80. Width and height are set from the same dimension, so the avatar is always
            // square.
            val resDim = if (displayMode == 2
                || displayMode == 3
            ) R.dimen.size_60 else R.dimen.size_80

            avatarView.layoutParams.width = avatarView.context.resources.getDimensionPixelSize(
                resDim
            )

            avatarView.layoutParams.height = avatarView.context.resources.getDimensionPixelSize(
                resDim
            )

            firstnameTv.text = item.firstName
            lastnameTv.text = item.lastName
            lastnameTv.setVisible(
                displayMode != 2
                        && displayMode != 3
            )

            // The moderator cue is hidden only in mode 2, while the last name is hidden in both
            // modes 2 and 3.
            moderatorCueIv.setVisible(
                item.isModerator
                        && displayMode != 2
            )

            // For example, level 11 with the mic on shows the volume animation, but level 11 with
            // ic_mic_off, or level 10 with any icon, shows the state icon.
            val isShowingVolume = item.volumeIndicationLevel > 10
                    && item.iconState != R.drawable.ic_mic_off

            // A raised hand overrides iconState. The else branch clears the text so a recycled
            // view does not keep the raise-hand label.
            if (item.isRequestingSpeak) {
                iconStateIv.setBackgroundResource(R.drawable.bg_raise_hand)
                iconStateIv.setText(R.string.raise_hand_image)
            } else {
                iconStateIv.text = ""
                iconStateIv.setBackgroundResource(item.iconState)
            }

            iconStateIv.setVisible(!isShowingVolume)

            // The visibility check runs in a posted task, after the current bind returns, and
            // compares against the view's visibility at that moment.
            volumeIndicationIv.post {
                setLottieVisibility(
                    isShowingVolume,
                    volumeIndicationIv,
                    this@ConvoUserViewHolder
                )
            }

            root.setOnClickAction {
                listener.onItemAt(item, bindingAdapterPosition)
            }
        }
    }

    companion object {
        private fun setLottieVisibility(
            isShowingVolume: Boolean,
            lottie: LottieAnimationView,
            holder: ConvoUserViewHolder
        ) {
            with(lottie) {
                // Play or pause runs only when the current visibility differs from the target, so
                // repeated binds with the same state do not restart the animation.
                if (visibility != if (isShowingVolume) View.VISIBLE else View.GONE) {
                    if (isShowingVolume) {
                        lottie.playAnimation()
                    } else {
                        lottie.pauseAnimation()
                    }

                    lottie.setVisible(
                        isShowingVolume
                                && holder.displayMode != 2
                    )
                }
            }
        }
    }
}
