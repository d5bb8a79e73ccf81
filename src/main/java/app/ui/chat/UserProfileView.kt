/*
 * View contract that receives a User to render as a profile.
 */
package app.ui.chat

import app.base.BaseView
import com.vallevia.fishbowl.model.User

interface UserProfileView: BaseView {
    fun showUserProfile(result: User)
}
