/*
 * Binds a photo post on top of FeedItemViewHolder. After the base bindings it binds the message
 * text, sizes the photo to a fixed height with a width taken from the payload's aspect ratio, and
 * loads it at that size. Comments and top-level posts get different container styling. Tapping the
 * photo opens a full preview unless the post is locked, or is a featured post inside a bowl, where
 * the verify email dialog is shown instead.
 */
package app.bowl.ui

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.support.AndroidUtils
import app.util.CommentActions
import app.util.loadImage
import app.util.showInCurrentActivity
import com.vallevia.fishbowl.R
import imagepreview.ImagePreviewDialogFragment

class PhotoPostViewHolder(itemView: View) : FeedItemViewHolder(itemView) {

    override fun bindClickListeners() {
        super.bindClickListeners()
        itemView.findViewById<ImageView>(R.id.photo_iv).setOnClickListener(this::onPhotoClick)
    }

    override fun bindCommonViews() {
        super.bindCommonViews()
        textHandler.bindText(
            itemView.findViewById<TextView>(R.id.item_message_tv)
        )
        val url = model?.payload?.url
        val photoWidth = calculatePhotoWidth()
        val photoHeight = getDefaultPhotoHeight()

        val containerView = itemView.findViewById<ImageView>(R.id.photo_iv)
        // The same width and height go to both the layout params and the loader's override block.
        containerView.layoutParams.height = photoHeight
        containerView.layoutParams.width = photoWidth

        containerView.loadImage(url) { override(photoWidth, photoHeight) }

        if (isComment) {
            itemView.findViewById<RelativeLayout>(R.id.container_rl).background =
                ContextCompat.getDrawable(
                    itemView.context,
                    R.drawable.reply_rounded_corner_background
                )
            // setPadding takes pixels, so these insets do not scale with screen density.
            itemView.findViewById<RelativeLayout>(R.id.container_rl)
                .setPadding(30, 1, 30, 30)
            itemView.findViewById<RelativeLayout>(R.id.container_relative).background =
                ContextCompat.getDrawable(itemView.context, R.drawable.reply_root_container)
            // Replies sit flat inside the reply container with no elevation.
            itemView.findViewById<RelativeLayout>(R.id.container_relative).setElevation(0f)
        } else {
            itemView.findViewById<RelativeLayout>(R.id.container_relative).background =
                ContextCompat.getDrawable(
                    itemView.context,
                    R.drawable.view_holder_item_background
                )
        }

        if (model?.highlight == true)
            textHandler.highlightView(itemView.findViewById(R.id.container_rl), true)

        bindItemView(itemView)
    }

    private fun onPhotoClick(view: View) {
        if (isLocked || (model?.isFeaturedPost == true && isInBowl)) {
            showVerifyEmailDialog()
        } else {
            ImagePreviewDialogFragment().apply {
                setImageUrl("${model?.payload?.url}")
            }.showInCurrentActivity()
        }
    }

    private fun getDefaultPhotoHeight() = AndroidUtils.dpToPx(300f, itemView.context)

    // Scales the photo width to the fixed height, keeping the aspect ratio
    private fun calculatePhotoWidth(): Int {
        var width = 150 // some default size
        // A zero height is replaced with 1 in the model itself, so the division below cannot
        // divide by zero, and later binds see the changed value.
        if (model?.payload?.height == 0) {
            model?.payload?.height = 1
        }

        // When this block runs, the width is the pixel height times w over h in integer math. If
        // dpToPx gives 600 px and the payload is 800 by 400, the width is 600 * 800 / 400 = 1200.
        // Otherwise the default 150 is returned.
        CommentActions.safeLet(model?.payload?.width, model?.payload?.height) { w, h ->
            width = getDefaultPhotoHeight() * w / h
        }

        return width
    }

}
