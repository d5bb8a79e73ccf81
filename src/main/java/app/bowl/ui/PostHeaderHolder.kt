/*
 * Binds the header row of a post, with an enlarged avatar, the message text and one media block,
 * then anchors the footer view below that block. The media is chosen in a fixed order: link
 * metadata first, then a plain photo URL, then a Compose poll that hides both photo and preview
 * containers when any answer has text. All content comes from the inherited model, and the
 * listeners and text handler come from FeedItemViewHolder. Click handlers send preview links to a
 * branch-link handler, a deeplink route or the post-URL listener, and open photos in a preview
 * dialog.
 */
package app.bowl.ui

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import app.base.BaseActivity
import app.dravetra.buildRequest as receive
import components.Container as PollContainerView
import app.deeplink.DeeplinkRouter
import app.support.AndroidUtils
import app.support.StringUtils
import app.util.CommentActions
import app.util.ViewUtils
import app.util.ensureHttps
import app.util.loadImage
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.R.id as ViewIds
import com.vallevia.fishbowl.model.DefaultDeeplink
import com.vallevia.fishbowl.model.PostModel
import com.vallevia.fishbowl.ui.customviews.ProfileAvatarView
import callarix.PollViewModel
import callarix.FeedPostPoll
import imagepreview.ImagePreviewDialogFragment

class PostHeaderHolder(
    itemView: View
) : FeedItemViewHolder(itemView) {

    /**
     * Adds preview and photo click handlers after the base class has registered its own listeners.
     */
    override fun bindClickListeners() {
        super.bindClickListeners()
        itemView.findViewById<RelativeLayout>(ViewIds.preview_container_ll).setOnClickListener(::onPreviewClicked)
        itemView.findViewById<ImageView>(ViewIds.photo_iv).setOnClickListener(::onPhotoClicked)
        // The post's own like button, as the other rows bind theirs.
        bindItemView(itemView)
    }

    override fun bindCommonViews() {
        super.bindCommonViews()
        val profText = itemView.findViewById<ProfileAvatarView>(ViewIds.profile_avatar_view)
        val params = profText.layoutParams
        // Both sides use the same dimension, and the float from getDimension is truncated to whole
        // pixels by toInt.
        params.width = itemView.context.resources.getDimension(R.dimen.post_details_cover_size).toInt()
        params.height = itemView.context.resources.getDimension(R.dimen.post_details_cover_size).toInt()
        profText.layoutParams = params
        itemView.findViewById<ImageView>(ViewIds.header_icon_iv).visibility = View.GONE

        // A null model gives empty text, so the message view is hidden, although bindText still
        // receives the null model.
        val text = model?.text ?: ""
        val textView = itemView.findViewById<TextView>(ViewIds.item_message_tv)
        ViewUtils.setVisible(textView, text.isNotEmpty())
        textHandler?.bindText(textView, model, false)

        val metadataContainer = itemView.findViewById<RelativeLayout>(ViewIds.preview_container_ll)
        val metadata = model?.payload?.linkMetaData
        ViewUtils.setVisible(metadataContainer, metadata != null)

        // A link preview takes priority over a plain photo URL. The early return below hides the
        // poll and skips the later footer anchoring for link posts.
        metadata?.let {
            itemView.findViewById<RelativeLayout>(ViewIds.preview_container_ll).visibility = View.VISIBLE
            itemView.findViewById<LinearLayout>(ViewIds.photo_container_ll).visibility = View.GONE

            // The preview image is loaded only when a URL exists, and the view is hidden further
            // down when it is missing.
            if (!it.imageUrl.isNullOrEmpty()) {
                val postImage = itemView.findViewById<ImageView>(ViewIds.post_image_iv)
                postImage.loadImage(it.imageUrl)
            }
            itemView.findViewById<TextView>(ViewIds.preview_title_tv).text = it.title
            itemView.findViewById<TextView>(ViewIds.preview_domain_tv).text = it.domain
            val descriptionText = itemView.findViewById<TextView>(ViewIds.preview_sub_message_tv)
            descriptionText.text = it.description
            ViewUtils.setVisible(descriptionText, !it.description.isNullOrEmpty())

            // The footer is anchored under the preview before the preview image's visibility is
            // recomputed from imageUrl below.
            setPreviewBelow(itemView.findViewById<RelativeLayout>(ViewIds.preview_container_ll).id)
            val previewImage = itemView.findViewById<ImageView>(ViewIds.post_image_iv)
            ViewUtils.setVisible(previewImage, !it.imageUrl.isNullOrEmpty())
            // Link posts never show the poll, because the return skips the poll check below.
            itemView.findViewById<ComposeView>(ViewIds.post_poll_cv).visibility = View.GONE
            return
        } ?: run {
            when (val url = model?.payload?.url) {
                // Only the photo view is hidden here; photo_container_ll keeps whatever visibility
                // it had before.
                null, "" -> {
                    itemView.findViewById<ImageView>(ViewIds.photo_iv).visibility = View.GONE
                }
                else -> {
                    itemView.findViewById<RelativeLayout>(ViewIds.preview_container_ll).visibility = View.GONE
                    itemView.findViewById<LinearLayout>(ViewIds.photo_container_ll).visibility = View.VISIBLE
                    val photo = itemView.findViewById<ImageView>(ViewIds.photo_iv)
                    photo.visibility = View.VISIBLE

                    // The photo height is fixed at the maximum and the width follows the aspect
                    // ratio, and the same pair is passed to the load's override block.
                    val photoWidth = getPhotoWidth()
                    val photoMaxWidth = getPhotoMaxWidth()
                    photo.layoutParams.height = photoMaxWidth
                    photo.layoutParams.width = photoWidth
                    itemView.findViewById<ImageView>(ViewIds.photo_iv).loadImage(url) {
                        override(photoWidth, photoMaxWidth)
                    }
                }
            }
        }
        // A null payload or answer list yields false, as does a list whose answers all have null
        // or empty text.
        val showPoll = model?.payload?.pollPostAnswers?.any { !it.text.isNullOrEmpty() } ?: false
        val pollComposeView = itemView.findViewById<ComposeView>(ViewIds.post_poll_cv)
        if(showPoll) {
            pollComposeView.visibility = View.VISIBLE
            itemView.findViewById<LinearLayout>(ViewIds.photo_container_ll).visibility = View.GONE
            itemView.findViewById<RelativeLayout>(ViewIds.preview_container_ll).visibility = View.GONE
            pollComposeView.setContent {
                PollContainerView {
                    // remember keeps the same PollViewModel across recompositions of this
                    // ComposeView for the same model, and rebuilds it when the model changes.
                    val state = remember(model) {
                        // as? yields null when the model is not a PostModel, and PollViewModel
                        // then receives that null.
                        mutableStateOf(PollViewModel(model as? PostModel))
                    }
                    FeedPostPoll(
                        viewModel = state.value,
                    )
                }
            }
        } else {
            pollComposeView.visibility = View.GONE
        }

        // When there is no poll, the footer anchors to the photo container even if that container
        // is hidden.
        val layoutId =
            if (pollComposeView.visibility == View.VISIBLE) {
                pollComposeView.id
            } else {
                itemView.findViewById<LinearLayout>(ViewIds.photo_container_ll).id
            }
        setPreviewBelow(layoutId)
    }

    private fun getPhotoMaxWidth(): Int {
        // 300 dp is converted to pixels for the current screen density.
        return AndroidUtils.dpToPx(300f, itemView.context)
    }

    /**
     * Computes maxWidth * width / height in integer math; for example, 900 px max with a 1080 x
     * 1920 image gives 506. photoWidth stays at 150 unless the safeLet block runs.
     */
    private fun getPhotoWidth(): Int {
        var photoWidth = 150
        model?.payload?.let {
            // This writes 1 into the payload itself, so the model keeps the changed height after
            // this bind.
            if (it.height == 0) {
                // Avoid divide by zero
                it.height = 1
            }
        }
        val width = model?.payload?.width
        val height = model?.payload?.height
        CommentActions.safeLet(width, height) { imageWidth, imageHeight ->
            photoWidth = getPhotoMaxWidth() * imageWidth / imageHeight
        }
        return photoWidth
    }

    private fun onPreviewClicked(v: View) {
        // Missing metadata gives an empty URL, which fails the domain test and goes on to the
        // deeplink check.
        val url = model?.payload?.linkMetaData?.url ?: ""
        if (url.contains("joinfishbowl.com")) {
            // URLs on the app's own domain are upgraded with ensureHttps and handed to the
            // branch-link handler.
            actionListener?.openBranchLink(url.ensureHttps())
        } else {
            if (StringUtils.isDeeplink(url)) {
                openDeeplink(url)
            } else {
                // Anything that is neither the app domain nor a deeplink goes to openPostUrl, and
                // only when a model is present.
                model?.let { replyTextListener?.openPostUrl(it, url) }
            }
        }
    }

    private fun onPhotoClicked(v: View) {
        // Requires the item view's context to be a BaseActivity; any other context throws
        // ClassCastException here.
        val activity = itemView.context as BaseActivity<*, *>
        val dialog = ImagePreviewDialogFragment()
        dialog.setImageUrl(model?.payload?.url.toString())
        dialog.show(activity.supportFragmentManager, "")
    }

    private fun openDeeplink(url: String) {
        // Submits the route parsed from the URL, and for each emitted event starts the event's
        // deeplink activities when a deeplink is present.
        receive<DefaultDeeplink> {
            submit(DeeplinkRouter.fromScheme(url))
            onNext = { deeplinkEvent ->
                deeplinkEvent.deeplink?.start { it?.startActivities() }
            }
        }
    }

    private fun setPreviewBelow(previewId: Int) {
        // The footer's existing params are modified in place, so each call replaces the previous
        // BELOW anchor and rebinding can move the footer.
        val layoutParams = itemView.findViewById<View>(ViewIds.post_footer_view).layoutParams as RelativeLayout.LayoutParams
        layoutParams.addRule(RelativeLayout.BELOW, previewId)
    }
}
