/*
 * View contract that lists invited users and toggles the invite action.
 */
package app.ui.chat

import app.base.BaseView
import com.vallevia.fishbowl.model.InvitedUserResponse

interface InvitesView: BaseView {
    fun showInvitees(result: ArrayList<InvitedUserResponse>)

    fun setInviteEnabled(enabled:Boolean)
}
