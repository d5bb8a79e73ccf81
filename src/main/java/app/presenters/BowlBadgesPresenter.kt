/*
 * Lists the bowls cached in the user session and opens a badges screen for the bowl the user
 * picks. The presenter acts as the list's item callback.
 */
package app.presenters

import android.os.Bundle
import app.navigation.Navigator
import app.postfeed.BasePresenter
import app.ui.chat.BowlListView
import app.ui.holders.ItemCallback
import com.vallevia.fishbowl.model.network.bowls.BackendBowl
import session.UserSessionManager
import com.vallevia.fishbowl.ui.activities.BowlBadgesActivity

class BowlBadgesPresenter(private val view: BowlListView) : BasePresenter(view), ItemCallback<BackendBowl> {

    override fun onStart2() {}

    /**
     * If the session has no bowls, nothing is shown.
     */
    fun loadBowls() {
        UserSessionManager.getInstance().getBowls()?.let {
            view.showBowlList(it as ArrayList<BackendBowl>)
        }
    }

    /**
     * The position is unused; only the item is passed on.
     */
    override fun onItemAt(item: BackendBowl, position: Int) {
        openBowlBadges(item)
    }

    private fun openBowlBadges(bowl: BackendBowl) {
        Navigator.getInstance().startActivity6(BowlBadgesActivity::class.java, Bundle().apply {
            putSerializable("com.vallevia.fishbowl.ui.activities.extra_bowl_badges", bowl)
        })
    }
}
