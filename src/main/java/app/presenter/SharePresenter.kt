/*
 * Records a share of an item as a "share" analytics event tagged with the screen it came from; the
 * method only tracks the event.
 */
package app.presenter

import app.base2.ObservableSubscriber
import app.tracking.events.ShareEvent
import com.vallevia.fishbowl.model.ShareSourceEnum
import com.vallevia.fishbowl.model.ViewHolderModel
import app.share.ShareView

class SharePresenter(private val view: ShareView) : ObservableSubscriber() {

    fun share(model: ViewHolderModel, screen: ShareSourceEnum) {
        val shareEvent = ShareEvent("share", model, "")
        // The source screen is set on the event before track sends it.
        shareEvent.trackShareFromScreen(screen)
        shareEvent.track()
    }

}
