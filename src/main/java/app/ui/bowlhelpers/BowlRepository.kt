package app.ui.bowlhelpers

import com.vallevia.fishbowl.model.UserBowlListModel
import com.vallevia.fishbowl.model.network.bowls.BackendBowl
import com.vallevia.fishbowl.tracking.analytics.AnalyticsManager
import app.util.getCurrentUser

object BowlRepository {
    const val SIZE = 8

    /**
     * Every assignment notifies analytics. Changing the lists inside the model does not.
     */
    var model: UserBowlListModel = UserBowlListModel()
        set(model) {
            field = model
            AnalyticsManager.getInstance().eventProperties.trackBowlMemberships(getCurrentUser()?.isStudent ?: false)
        }

    fun getGarbeFen(): ArrayList<BackendBowl> {
        return model.garbeFen
    }

    /**
     * The held list is refilled in place, so earlier results of getGarbeFen see the new
     * items. Passing that same list instance leaves it empty, because clear runs first.
     */
    fun setGarbeFen(bowls: ArrayList<BackendBowl>) {
        val garbeFen = model.garbeFen
        garbeFen.clear()
        garbeFen.addAll(bowls)
    }
}
