/*
 * Backs an error view: it opens the store listing on request, and restarts to the main screen only
 * when the current user passes every access check.
 */
package app.presenters

import app.navigation.Navigator
import app.postfeed.BasePresenter
import app.prefs.AppPreferences
import app.ui.chat.ErrorView
import app.util.getCurrentUser
import com.vallevia.fishbowl.model.User

class UserAccessPresenter(private val view: ErrorView) : BasePresenter(view) {

    override fun onStart2() {
    }

    fun showNotice() {
        Navigator.getInstance().openPlayStoreListing()
    }

    fun maybeShowPrompt() {
        val user: User? = getCurrentUser()

        // A null user leaves the screen unchanged.
        if (user != null && !user.isBanned && user.hasAccessToApp() && !AppPreferences.getInstance().isVersionLocked()) {
            Navigator.getInstance().restartToMainScreen()
        }
    }
}
