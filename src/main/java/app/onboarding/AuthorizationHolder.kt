package app.onboarding

import app.prefs.AppPreferences
import app.profile.UserProfile

object AuthorizationHolder {
    @JvmField
    val instance: AuthorizationHolder = this

    // Starts from the stored authorization data; reset() clears both copies.
    var authorizationData: UserProfile = AppPreferences.getInstance().authorization

    fun reset() {
        // The in-memory copy becomes an empty profile; stored preferences are cleared separately,
        // not re-read.
        authorizationData = UserProfile()
        AppPreferences.getInstance().clearAuthorization()
    }
}
