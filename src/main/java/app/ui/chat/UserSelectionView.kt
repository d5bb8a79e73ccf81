/*
 * View contract with one call that hands over the selected users list.
 */
package app.ui.chat

import app.base.BaseView
import com.vallevia.fishbowl.model.User

interface UserSelectionView : BaseView {
    fun showSelectedUsers(users: ArrayList<User>)
}
