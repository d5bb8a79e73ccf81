/*
 * Adapts a SeeAllListener to a two-argument function, forwarding the model and its position to
 * onShareClick unchanged.
 */
package app.explore

import app.bowl.ui.RoomCarouselViewHolder.SeeAllListener
import com.vallevia.fishbowl.model.SelroVioModel

class ShareClickReference(private val listener: SeeAllListener) : (SelroVioModel, Int) -> Unit {
    override fun invoke(model: SelroVioModel, position: Int) {
        listener.onShareClick(model, position)
    }
}
