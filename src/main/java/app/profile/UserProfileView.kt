package app.profile

import com.vallevia.fishbowl.model.User
import com.vallevia.fishbowl.model.network.bowls.BackendBowl

/**
 * The profile card of another user, as UserProfileDialog shows it for UserProfilePresenter.
 */
interface UserProfileView {
    fun showTurnNetworking(visible: Boolean, bowl: BackendBowl?)
    fun showBowls(bowls: ArrayList<BackendBowl>?)
    fun setButtonsVisible(visible: Boolean)
    fun setInviteVisible(visible: Boolean)
    fun setViewFullProfileVisible(visible: Boolean)
    fun showUser(user: User?)
    fun setLoveScore2(lovescore2: Int)
    fun setProgressVisible(visible: Boolean)
    fun showThingsInCommon(user: User?)
    fun showThread()
}

/**
 * Shows the turn-networking prompt while networking is off in the card's bowl, hides it once on.
 */
fun UserProfileView.setNetworkingActive(active: Boolean) = showTurnNetworking(active, null)
