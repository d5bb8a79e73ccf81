/*
 * Callbacks for a sign flow: showing a profile, adding signed users, showing a result and toggling
 * signing.
 */
package app.ui.callback

import com.vallevia.fishbowl.model.SignType
import com.vallevia.fishbowl.model.User

import app.ui.base.FragmentHost

interface UserSignView : FragmentHost {
    fun showUserProfile(user: User?)
    fun hideUserList()
    fun setSignEnabled(enabled: Boolean)
    fun showSignResult(user: User?, signType: SignType?)
    fun addSignedUser(user: User)
}
