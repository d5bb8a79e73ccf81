package app.ui.chat

import app.ui.base.FragmentHost
import com.vallevia.fishbowl.model.User

/**
 * A fragment host, not a BaseView, that lists followers and following users.
 */
interface UserListView : FragmentHost {
    /** The loading state under the name the join-requests presenter calls. */
    fun setProgressVisible(visible: Boolean) = showLoading(visible)
    fun showFollowers(followers: List<User>)
    fun showFollowing(following: List<User>)
    fun setListLoading(loading: Boolean)
    fun showUserCount(count: Int)
    fun showUserRow(user: User)
    fun showUsersEmpty()
}
