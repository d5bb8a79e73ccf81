package app.util

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions

/**
 * The Glide request that loadImage builds for a view, handed to the caller's builder action
 * before the request starts.
 */
class OutlineOptions(val builder: RequestBuilder<Drawable>)

/**
 * Loads [source] (a URL or path, a drawable resource id, a Drawable, a Uri...) into this view with
 * Glide. The request options start plain; each option block the caller passes (under any of the
 * names the screens use) is applied to them in turn. [listener] hears when the load ends.
 */
fun ImageView.loadImage(
    source: Any?,
    listener: RequestListener<Drawable>? = null,
    options: (RequestOptions) -> Unit = {},
    requestOptions: RequestOptions.() -> Unit = {},
    applyRequestOptions: RequestOptions.() -> Unit = {},
    errorPlaceholder: RequestOptions.() -> Unit = {},
    logoFitCenterOptions: RequestOptions.() -> Unit = {},
    override: RequestOptions.() -> Unit = {},
    block: RequestOptions.() -> Unit = {},
) {
    val requestOptionsToApply = RequestOptions()
    listOf(options, requestOptions, applyRequestOptions, errorPlaceholder, logoFitCenterOptions, override, block)
        .forEach { it(requestOptionsToApply) }
    startLoad(source, listener, {}, requestOptionsToApply)
}

/** The same load, with a builder action on the request and one on its options. */
fun ImageView.loadImage(
    source: Any?,
    listener: RequestListener<Drawable>?,
    builderAction: (OutlineOptions) -> Unit,
    optionsAction: (RequestOptions) -> Unit,
) {
    val requestOptions = RequestOptions()
    optionsAction(requestOptions)
    startLoad(source, listener, builderAction, requestOptions)
}

private fun ImageView.startLoad(
    source: Any?,
    listener: RequestListener<Drawable>?,
    builderAction: (OutlineOptions) -> Unit,
    requestOptions: RequestOptions,
) {
    val request = Glide.with(this).load(source).apply(requestOptions).listener(listener)
    builderAction(OutlineOptions(request))
    request.into(this)
}

/** Loads [source] into [imageView]; [imageOptions] adjusts the request options. */
fun loadImage(imageView: ImageView, source: Any?, imageOptions: (RequestOptions) -> Unit = {}) =
    imageView.loadImage(source, options = imageOptions)
