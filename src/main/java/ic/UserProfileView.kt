package ic

import com.vallevia.fishbowl.model.User

/**
 * A chat row that shares a profile, filled once the profile is loaded.
 */
interface UserProfileView {
    fun bindUser(user: User)
}
