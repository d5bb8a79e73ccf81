package app.util

import com.vallevia.fishbowl.model.ThreadUser
import com.vallevia.fishbowl.model.User
import com.vallevia.fishbowl.model.UserThreadModel

/**
 * The signed-in user's entry among a thread's users, or null.
 */
fun UserThreadModel.findCurrentUser(): ThreadUser? = users.findUserInList(true)

/**
 * The first entry among a thread's users that is not the signed-in user, or null.
 */
fun UserThreadModel.findOtherUser(): ThreadUser? = users.findUserInList(false)

fun UserThreadModel.isCreator(): Boolean = creatorId != null && creatorId == currentUserId

/**
 * With current true, the signed-in user's entry; else the first other user's entry.
 */
fun List<ThreadUser>?.findUserInList(current: Boolean): ThreadUser? =
    this?.firstOrNull { (it.userId == currentUserId) == current }

/**
 * With onlyOtherUsers true, the first user that is not the signed-in one; else the signed-in user.
 */
fun findUserInArrayList(users: ArrayList<ThreadUser>?, onlyOtherUsers: Boolean): ThreadUser? =
    users.findUserInList(!onlyOtherUsers)

fun ThreadUser.toUser(): User = User().also {
    it.userId = userId
    it.firstName = firstName
    it.lastName = lastName
    it.profileImageUrl = profileImageUrl
    it.crowdName = crowdName
}
