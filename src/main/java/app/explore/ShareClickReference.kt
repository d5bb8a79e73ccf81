package app.explore

import app.bowl.ui.RoomCarouselViewHolder.SeeAllListener
import com.vallevia.fishbowl.model.SelroVioModel

/**
 * Forwards a room share tap and its position straight to the listener.
 */
class ShareClickReference(private val listener: SeeAllListener) : (SelroVioModel, Int) -> Unit {
    override fun invoke(p1: SelroVioModel, p2: Int) {
        listener.onShareClick(p1, p2)
    }
}
