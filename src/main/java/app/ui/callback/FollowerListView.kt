/*
 * Callbacks for a follower list that is replaced or appended to, each time with the subscription
 * flag; getFollowers reads it back, and single rows change by index.
 */
package app.ui.callback

import com.vallevia.fishbowl.model.ui.FollowerModel

import app.list.SerializableBase
import app.ui.base.FragmentHost

interface FollowerListView : FragmentHost {
    fun appendFollowers(follower: List<SerializableBase>, subscribed: Boolean)
    fun setFollowerList(follower: List<SerializableBase>, subscribed: Boolean)
    fun updateFollower(follower: FollowerModel, position: Int)
    fun getFollowers(): List<SerializableBase>
    fun setFollowersLoading(loading: Boolean)
    fun toggleLockedUserSheet(show: Boolean)
}
