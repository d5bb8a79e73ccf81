package com.vallevia.fishbowl.utils

import android.widget.ImageView
import app.util.OutlineOptions
import app.util.loadImage
import com.bumptech.glide.request.RequestOptions

/**
 * app.util's loadImage for the Java screens; a null action leaves the request as it is.
 */
object ImageLoader {

    @JvmStatic
    fun loadImage(
        imageView: ImageView,
        source: Any?,
        builderAction: ((OutlineOptions) -> Unit)?,
        optionsAction: ((RequestOptions) -> Unit)?,
    ) = imageView.loadImage(source, null, builderAction ?: {}, optionsAction ?: {})

    @JvmStatic
    fun load(
        imageView: ImageView,
        source: Any?,
        builderAction: ((OutlineOptions) -> Unit)?,
        optionsAction: ((RequestOptions) -> Unit)?,
    ) = loadImage(imageView, source, builderAction, optionsAction)
}
