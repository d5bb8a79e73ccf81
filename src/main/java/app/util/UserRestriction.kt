package app.util

import app.prefs.Prefs
import app.prefs.StringPreference
import com.vallevia.fishbowl.model.User
import session.UserSessionManager
import app.util.getProfessionalTitleText as getSignText

val isDmRestricted: Boolean
    get() {
        // With no signed-in user, DMs are never restricted.
        val currentUser = getCurrentUser() ?: return false
        // && binds tighter than ||, so isDmDisable alone is enough; otherwise all three of the
        // other conditions must hold.
        return currentUser.isDmDisable || isViewOnlyLocked && currentUser.isCompanyUnverified && currentUser.getSignText()
            .isEmpty()
    }

val isViewOnly: Boolean
    get() = getCurrentUser()?.isViewOnly == true || isViewOnlyLocked

val isViewOnlyLocked : Boolean
    get() = Prefs.getBoolean("is_view_only_locked_user", false)

fun setCurrentUser(currentUser: User?) {
    UserSessionManager.getInstance().saveUser(currentUser)
    // The crowd the app's screens now follow: only a session bringing another one finds them out of date.
    StringPreference.USER_CROWD_ID.string = currentUser?.crowdId
}

fun getCurrentUser(): User?  = UserSessionManager.getInstance().user

/** The signed-in user, for callers that read it as a property. */
@get:JvmName("currentUserOrNull")
val currentUser: User?
    get() = getCurrentUser()

fun currentUser(): User? = getCurrentUser()

/**
 * Empty string, not null, when no user is signed in.
 */
val currentUserId : String
    get() = getCurrentUser()?.userId ?: ""
