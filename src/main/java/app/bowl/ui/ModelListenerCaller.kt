/*
 * Forwards a view-holder model unchanged to a reply listener's onReply, as a callable object.
 */
package app.bowl.ui

import com.vallevia.fishbowl.model.ViewHolderModel

internal object ModelListenerCaller : (FeedItemViewHolder.ReplyListener, ViewHolderModel) -> Unit {
    override fun invoke(listener: FeedItemViewHolder.ReplyListener, model: ViewHolderModel) {
        listener.onReply(model)
    }
}
