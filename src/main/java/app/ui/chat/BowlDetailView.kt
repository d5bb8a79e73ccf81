/*
 * View contract for bowl details: one bowl at a list position, the bowl's users, and a list of
 * bowls.
 */
package app.ui.chat

import app.base.BaseView
import com.vallevia.fishbowl.model.User
import com.vallevia.fishbowl.model.network.bowls.BackendBowl

interface BowlDetailView : BaseView {
    fun showBowlAt(bowl: BackendBowl, position: Int)
    fun showBowlUsers(hosts: ArrayList<User>)
    fun showBowlsList(bowls: ArrayList<BackendBowl>)
}
