/*
 * View contract for a bowl list, with a paging footer flag, single-bowl updates and start and stop
 * hooks.
 */
package app.ui.chat

import app.base.BaseView
import com.vallevia.fishbowl.model.network.bowls.BackendBowl

interface BowlsView2: BaseView {
    fun showBowls(bowls: ArrayList<*>)

    fun setFooterVisible(hasMore: Boolean)

    fun onStart()

    fun showBowl(newBowl: BackendBowl)

    fun onStop()
}
