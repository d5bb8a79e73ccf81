/*
 * View contract for a screen combining a user, optional followed and suggested users, a nullable
 * bowl list, a busy flag and a profile.
 */
package app.ui.chat

import app.base.BaseView
import com.vallevia.fishbowl.model.User
import com.vallevia.fishbowl.model.network.bowls.BackendBowl

interface BowlsAndUserView : BaseView{
    fun showUser(user: User)
    fun showFollowedUser(suggestedUser: User?)
    fun showSuggestedUser(suggestedUser: User?)
    fun showBowls(bowls: ArrayList<BackendBowl>?)
    fun setBusy(isBusy: Boolean)
    fun showProfile(user: User)
}
