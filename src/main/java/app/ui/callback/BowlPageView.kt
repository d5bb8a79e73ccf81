/*
 * Callbacks for a paged bowl view: a nullable badge list with a selected index, one bowl card, and
 * a selected style.
 */
package app.ui.callback

import com.vallevia.fishbowl.model.network.bowls.BackendBowl

import java.util.ArrayList

import app.support.BadgeStyle
import app.ui.base.FragmentHost

interface BowlPageView : FragmentHost {
    fun showBowlPage(badges: ArrayList<BadgeStyle>?, badge: Int)
    fun showBowlCard(bowl: BackendBowl)
    fun showSelectedBowl(style: BadgeStyle)
}
