/*
 * Shows an image preview with an optional remove button and reports changes through the two
 * callback properties. Callers pass a URL to setImageUrl, which shows or hides the container and
 * works out a display size, either from the given pair or from the image's bounds read through the
 * content resolver. It then hands both to showImage, which stores a fresh ImagePayload, loads the
 * image and fires onImageSelected. The enabled flag is read once from XML in init and decides at
 * attach time whether the remove button clears that state or is hidden.
 */
package com.vallevia.fishbowl.ui.customviews

import android.content.Context
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.network.ImagePayload
import app.support.AndroidUtils
import app.util.loadImage
import app.util.setVisible

class ImagePreview(private val ctx: Context, attrs: AttributeSet) : RelativeLayout(ctx, attrs) {

    var imagePayload: ImagePayload? = null
    var onImageSelected: (url: String?) -> Unit = {}
    var onImageRemoved: () -> Unit = {}

    private var enabled = true

    init {
        LayoutInflater.from(ctx).inflate(R.layout.view_image_preview, this, true)

        ctx.obtainStyledAttributes(attrs, R.styleable.ImagePreview, 0, 0).apply {
            // Index 0 of the ImagePreview styleable; the remove button stays active when the
            // attribute is absent.
            enabled = getBoolean(0, true)
        }.recycle()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (enabled) {
            // The listener is set again on every attach. Clearing runs in this order: recycle the
            // bitmap, drop the payload, then call showImage(null, (0, 0)), which stores a new
            // empty ImagePayload and fires onImageSelected(null) before onImageRemoved.
            findViewById<ImageView>(R.id.remove_preview).setOnClickListener {
                imagePayload?.bitmap?.recycle()
                imagePayload?.bitmap = null
                imagePayload = null
                showImage(null, Pair(0, 0))
                setContainerVisible(false)
                onImageRemoved()
            }
        } else {
            findViewById<ImageView>(R.id.remove_preview).visibility = View.GONE
        }
    }

    private fun showImage(url: String?, imageSize: Pair<Int, Int>) {
        imagePayload = ImagePayload(url, imageSize)
        findViewById<ImageView>(R.id.preview_image_iv).loadImage(url, override = {
            override(imageSize.first, imageSize.second)
        })
        onImageSelected(url)
    }

    private fun setContainerVisible(visible: Boolean) {
        findViewById<RelativeLayout>(R.id.view_image_preview_container_rl).setVisible(visible)
    }

    fun setImageUrl(url: String?, size: Pair<Int?, Int?>?) {
        // A null or empty URL only hides the container; the previous image and payload are left in
        // place.
        setContainerVisible(!url.isNullOrEmpty())
        url?.let {
            if (it.isNotEmpty()) {
                val imageData = if (size != null) {
                    Pair(it, computeSize(size))
                } else {
                    Pair(it, computeSize(readImageBounds(it)))
                }
                showImage(imageData.first, imageData.second)
            }
        }
    }

    // Fixed height of 150dp, width scaled by the input's first / second ratio
    private fun computeSize(input: Pair<Int?, Int?>?): Pair<Int, Int> {
        val height = input?.first ?: 1

        val width =
            if (input?.second == null || input.second == 0) {
                1
            } else input.second


        val targetHeight = AndroidUtils.dpToPx(150F, ctx)
        // The multiply happens before the integer divide. If dpToPx gives 450 and the input is
        // (800, 400), the width is 450 * 800 / 400 = 900. A null input gives a square.
        val targetWidth = targetHeight * height / width!!

        return Pair(targetWidth, targetHeight)
    }

    private fun readImageBounds(url: String): Pair<Int, Int> {
        val options = BitmapFactory.Options().apply {
            // Only the header is decoded, so the width and height are filled in without allocating
            // pixels.
            inJustDecodeBounds = true
        }
        // When openInputStream returns null, no decode runs and the returned pair holds the
        // options' initial values.
        ctx.contentResolver.openInputStream(Uri.parse(url))?.use {
            BitmapFactory.decodeStream(it, null, options)
        }
        return Pair(options.outWidth, options.outHeight)
    }
}
