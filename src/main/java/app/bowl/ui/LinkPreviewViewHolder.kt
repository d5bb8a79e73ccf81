/*
 * Renders a feed item as a link preview on top of FeedItemViewHolder's common binding. When the
 * payload has link metadata, a card shows its image, title, domain and description. Without
 * metadata, a bare payload URL is shown as a photo sized to the image's aspect ratio. Taps on the
 * card go to one of three routes chosen by the URL's form. Taps on the photo open a full-screen
 * preview dialog. Both setup steps call super first, so the base views and listeners exist before
 * this class adjusts them.
 */
package app.bowl.ui

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.base.BaseActivity
import app.dravetra.buildRequest
import app.deeplink.DeeplinkRouter
import app.support.AndroidUtils
import app.support.StringUtils
import app.util.CommentActions
import app.util.ensureHttps
import app.util.hasHttpScheme
import app.util.loadImage
import app.util.setVisible
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.R.id as ViewIds
import com.vallevia.fishbowl.ui.customviews.ProfileAvatarView
import imagepreview.ImagePreviewDialogFragment

/**
 * @class LinkPreviewViewHolder
 *
 * @brief Reuses a FeedItemViewHolder's behavior with another type of formatting.
 */
class LinkPreviewViewHolder(itemView: View) : FeedItemViewHolder(itemView) {

    companion object {
        /**
         * Cap for the preview, in dp; it is converted to pixels against the item's context on each
         * use.
         */
        private const val MAX_PREVIEW_WIDTH_DP: Float = 300f
    }

    /**
     * Keeps the base listeners and adds handlers for the preview card and the standalone photo.
     */
    override fun bindClickListeners() {
        super.bindClickListeners()

        itemView.findViewById<RelativeLayout>(ViewIds.preview_container_ll).setOnClickListener {
            onPreviewClicked(it)
        }

        itemView.findViewById<ImageView>(ViewIds.photo_iv).setOnClickListener {
            onPhotoClicked(it)
        }
    }

    override fun bindCommonViews() {
        super.bindCommonViews()
        itemView.findViewById<TextView>(ViewIds.post_subtitle_tv)?.visibility = View.GONE
        // The avatar gets a square size, post_details_cover_size on both sides, in place of the
        // size the base layout gives it.
        itemView.findViewById<ProfileAvatarView>(ViewIds.profile_avatar_view).layoutParams = itemView.findViewById<ProfileAvatarView>(ViewIds.profile_avatar_view).layoutParams.apply {
            width = itemView.context.resources.getDimension(R.dimen.post_details_cover_size).toInt()
            height = itemView.context.resources.getDimension(R.dimen.post_details_cover_size).toInt()
        }

        itemView.findViewById<ImageView>(ViewIds.header_icon_iv).visibility = View.GONE

        // A null model or text counts as empty, which hides the message view; the text handler is
        // still asked to bind it.
        val text: CharSequence = model?.text ?: ""
        itemView.findViewById<TextView>(ViewIds.item_message_tv).run {
            setVisible(text.isNotEmpty())
            textHandler?.bindText(itemView.findViewById<TextView>(ViewIds.item_message_tv), model, false)
        }

        // Whether metadata is present decides between the two layouts: the metadata card, or the
        // plain photo fallback below.
        val metadata = model?.payload?.linkMetaData
        val hasContentToShow = metadata != null

        itemView.findViewById<ImageView>(ViewIds.comment_image_iv).setVisible(hasContentToShow)
        itemView.findViewById<RelativeLayout>(ViewIds.preview_container_ll).setVisible(hasContentToShow)

        if (hasContentToShow) {
            itemView.findViewById<LinearLayout>(ViewIds.photo_container_ll).visibility = View.GONE
        } else {
            // Fallback with no metadata: both the photo container and the image show only when the
            // payload has a non-empty URL, and the card is then hidden.
            val url = model?.payload?.url ?: ""
            itemView.findViewById<LinearLayout>(ViewIds.photo_container_ll).setVisible(url.isNotEmpty())
            itemView.findViewById<ImageView>(ViewIds.photo_iv).setVisible(url.isNotEmpty())

            if (url.isNotEmpty()) {
                // hide card
                itemView.findViewById<RelativeLayout>(ViewIds.preview_container_ll).visibility = View.GONE
                // scale size
                val photoWidth = computeScaledWidth()
                // The height is fixed to the max preview size in pixels, and only the width
                // follows the image's aspect ratio.
                val photoHeight = getMaxPreviewWidth()
                itemView.findViewById<ImageView>(ViewIds.photo_iv).layoutParams.height = photoHeight
                itemView.findViewById<ImageView>(ViewIds.photo_iv).layoutParams.width = photoWidth

                val photoView = itemView.findViewById<ImageView>(ViewIds.photo_iv)
                val imageUrl = model?.payload?.url
                photoView.loadImage(imageUrl) {
                    this.override(photoWidth, photoHeight)
                }
            }
        }

        // The card's image is loaded only for a non-empty imageUrl. The description view hides
        // when the description is empty.
        metadata?.let {
            val imageUrl = it.imageUrl
            if (!imageUrl.isNullOrEmpty()) {
                itemView.findViewById<ImageView>(ViewIds.comment_image_iv).loadImage(it.imageUrl)
            }
            itemView.findViewById<TextView>(ViewIds.preview_title_tv).text = it.title
            itemView.findViewById<TextView>(ViewIds.preview_domain_tv).text = it.domain
            itemView.findViewById<TextView>(ViewIds.preview_sub_message_tv).run {
                this.text = it.description
                setVisible(!it.description.isNullOrEmpty())
            }

            // This runs after the visibility set at the top of this method and overrides it, so a
            // card whose metadata has no image URL ends up hidden.
            itemView.findViewById<RelativeLayout>(ViewIds.preview_container_ll).setVisible(!it.imageUrl.isNullOrEmpty())
        }
    }

    /**
     * A stored height of 0 is first set to 1 on the model. The width starts at 150 and is replaced
     * only if scaleSize invokes the callback. The callback computes maxWidth × width ÷ height in
     * integer math, multiplying first. For example, with a 600 px max and a callback given 600 and
     * 400, the result is 600 × 600 ÷ 400 = 900.
     */
    private fun computeScaledWidth(): Int {
        if (model?.payload?.height == 0) {
            model?.payload?.height = 1
        }

        var photoWidth = 150
        CommentActions.scaleSize(
            model?.payload?.width,
            model?.payload?.height
        ) { width, height ->

            photoWidth = getMaxPreviewWidth() * width / height
        }

        return photoWidth
    }

    private fun onPreviewClicked(view: View) {
        val url = model?.payload?.linkMetaData?.url.orEmpty()

        // The first matching branch wins, so a URL containing the marker host never reaches the
        // deeplink check. A URL matching none of the three cases does nothing.
        when {
            url.contains("app-links.example") -> actionListener?.let {
                it.openBranchLink(url.ensureHttps())
            }
            StringUtils.isDeeplink(url) -> openDeeplink(url)
            url.hasHttpScheme() -> model?.let {
                replyTextListener?.openPostUrl(it, url)
            }
        }
    }

    /**
     * The cast means the item view's context must be a BaseActivity. The dialog is shown with an
     * empty tag.
     */
    private fun onPhotoClicked(view: View) {
        val imageFragment = ImagePreviewDialogFragment()
        val url = model?.payload?.url
        imageFragment.setImageUrl(url.toString())
        (itemView.context as BaseActivity<*, *>).run {
            imageFragment.show(supportFragmentManager, "")
        }
    }

    /**
     * Resolves the scheme through DeeplinkRouter. On success, the resulting deeplink is started
     * and any task stack it supplies is launched.
     */
    private fun openDeeplink(deeplink: String) {
        buildRequest {
            submit(DeeplinkRouter.fromScheme(deeplink))

            onNext = {
                it.deeplink?.start { taskStack ->
                    taskStack?.startActivities()
                }
            }
        }
    }

    /**
     * Converts the dp cap to pixels; this one value is used for both the photo height and the
     * width scaling.
     */
    private fun getMaxPreviewWidth() = AndroidUtils.dpToPx(MAX_PREVIEW_WIDTH_DP, itemView.context)
}
