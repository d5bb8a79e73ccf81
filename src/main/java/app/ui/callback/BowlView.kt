package app.ui.callback

import com.vallevia.fishbowl.model.network.bowls.BackendBowl

import java.util.ArrayList

import app.ui.base.FragmentHost

/**
 * Both setBowlItems and setBowlList take untyped lists of Any.
 */
interface BowlView : FragmentHost {
    fun showBowlHeader(bowl: BackendBowl)
    fun setBowlItems(items: ArrayList<Any>)
    fun setBowlMemberCount(count: Int)
    fun showBowlInfo(bowl: BackendBowl)
    fun setBowlList(items: ArrayList<Any>)
    fun showBowlMenu(bowl: BackendBowl)
}
