/*
 * Configures Glide request options for a post image: center-cropped, falling back to the post's
 * feed drawable on load error.
 */
package app.bowl.ui

import com.bumptech.glide.request.RequestOptions
import app.util.getFeedFishDrawable
import com.vallevia.fishbowl.model.PostModel

internal class PostImageOptions(private val model: PostModel) : (RequestOptions) -> Unit {
    override fun invoke(options: RequestOptions) {
        options.centerCrop()
            .error(model.getFeedFishDrawable())
    }
}
