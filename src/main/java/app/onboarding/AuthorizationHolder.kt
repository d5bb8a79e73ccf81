package app.onboarding

import app.prefs.AppPreferences
import app.profile.UserProfile

object AuthorizationHolder {
    // Starts from the stored authorization data; reset() clears both copies.
    var authorizationData: UserProfile = AppPreferences.getInstance().authorizationDataObject

    fun reset() {
        // The in-memory copy becomes an empty profile; stored preferences are cleared separately,
        // not re-read.
        authorizationData = UserProfile()
        AppPreferences.getInstance().clearAuthorization()
    }
}
