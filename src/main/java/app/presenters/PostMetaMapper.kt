/*
 * Copies the sign, sign type and subscriptions from a post meta response onto the presenter. A
 * null signType sets both sign fields to null. It returns null so it can fit a mapping step.
 */
package app.presenters

import com.vallevia.fishbowl.model.PostMetaResponse

internal class PostMetaMapper(private val presenter: PostDetailsPresenter) :(PostMetaResponse) -> Nothing?{
    override fun invoke(response: PostMetaResponse): Nothing? {
        return applyPostMeta(response)
    }

    private fun applyPostMeta(response: PostMetaResponse): Nothing? {
        presenter.postSign = response.signType?.sign
        presenter.signType = response.signType?.type
        presenter.subscribedPostResponse = response.subscriptions
        return null
    }
}
