/*
 * Relays Glide request results to optional lambdas held in the two private fields; a null lambda
 * makes its callback a no-op.
 */
package app.support

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class GlideListener<T> : RequestListener<T> {

    private var onFailed: ((GlideException?, Any?, Target<T>?, Boolean) -> Unit)? = null
    private var onReady: ((T?, Any?, Target<T>?, DataSource?, Boolean) -> Unit)? = null

    fun setOnFailed(value: ((GlideException?, Any?, Target<T>?, Boolean) -> Unit)?) {
        onFailed = value
    }

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<T>?,
        isFirstResource: Boolean
    ): Boolean {
        onFailed?.invoke(e, model, target, isFirstResource)
        // Returning false from both callbacks tells Glide the event was not consumed, so it still
        // applies the resource or error to the target itself.
        return false
    }

    override fun onResourceReady(
        resource: T?,
        model: Any?,
        target: Target<T>?,
        dataSource: DataSource?,
        isFirstResource: Boolean
    ): Boolean {
        onReady?.invoke(resource, model, target, dataSource, isFirstResource)
        return false
    }
}
