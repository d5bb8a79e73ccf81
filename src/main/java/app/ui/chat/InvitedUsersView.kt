package app.ui.chat

import app.base.BaseView
import com.vallevia.fishbowl.model.InvitedUserResponse

/**
 * The list of people the user invited, as InvitedUsersPresenter drives it.
 */
interface InvitedUsersView : BaseView {
    /** The progress dialog under the name the invited-users presenter calls. */
    fun setLoading(loading: Boolean) = toggleLockedUserSheet(loading)
    fun setInvitedUsers(list: ArrayList<InvitedUserResponse>)
    fun showEmptyState(isEmpty: Boolean)
}
