package app.ui.callback

import app.ui.base.FragmentHost
import com.vallevia.fishbowl.model.network.bowls.BackendBowl

/**
 * The Bowls tab as BowlListPresenter2 drives it: the user's bowls and sections, single rows updated
 * or removed.
 */
interface BowlView : FragmentHost {
    /** The loading state under the name the bowl list presenter calls. */
    fun showProgress(show: Boolean) = showLoading(show)
    fun setBowlItems(bowls: ArrayList<Any>)
    fun setBowlList(bowls: ArrayList<Any>)
    fun setBowlMemberCount(position: Int)
    fun showBowlInfo(backendBowl: BackendBowl)
    fun showBowlMenu(backendBowl: BackendBowl)
    fun showBowlHeader(backendBowl: BackendBowl)

    /** Called when the user has joined fewer bowls than the minimum; the tab shows nothing for it. */
    fun onNotEnoughFeeds() {}
}
