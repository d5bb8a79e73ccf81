/*
 * Sends row actions to the fragment's presenter. Selecting approves the request, the delete action
 * opens the profile and the invite action denies the request; each does nothing while the
 * presenter is null.
 */
package app.fragments

import app.bowl.ui.JoinRequestViewHolder
import com.vallevia.fishbowl.model.User

internal class RequestActionsListener(private val fragment: MemberRequestsFragment) : JoinRequestViewHolder.UserActionListener {

    override fun onUserSelected(item: User, position: Int) {
        fragment.requestsPresenter?.approveUserRequest(item)
    }

    override fun onUserDeleted(item: User, position: Int) {
        fragment.requestsPresenter?.openProfile(item)
    }

    override fun onUserInvited(item: User, position: Int) {
        fragment.requestsPresenter?.denyUserRequest(item)
    }

}
