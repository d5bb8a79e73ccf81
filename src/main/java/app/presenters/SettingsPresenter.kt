/*
 * Handles the settings screen. Each open method hands off to the Navigator singleton, which starts
 * a settings activity or switches to a home tab, and sendFeedback composes an email. start2 shows
 * developer options only when the running app's package name matches the dev package name.
 */
package app.presenters

import android.os.Bundle
import app.action.SendEmailAction
import app.navigation.Navigator
import app.postfeed.BasePresenter
import app.ui.chat.SettingsView
import app.util.getCurrentUser
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.ui.activities.AccountSettingsActivity
import com.vallevia.fishbowl.ui.activities.BadgeSettingsActivity
import com.vallevia.fishbowl.ui.activities.NewFeatureActivity
import com.vallevia.fishbowl.ui.activities.PrivacySettingsActivity
import com.vallevia.fishbowl.ui.activities.theme.ThemeSettingsActivity
import app.tabs.HomeTab

class SettingsPresenter(private val view: SettingsView) : BasePresenter(view) {
    
    /**
     * Captured once when the presenter is built and not refreshed later. It may be null, and then
     * null is passed into the feedback subject's format arguments.
     */
    private var currentUser = getCurrentUser()
    
    override fun start2() {
        // The base setup runs before developer-option visibility is decided.
        super.start2()
        view.setDevOptionsVisible(view.getBaseActivity().packageName == "com.vallevia.fishbowl.dev")
    }

    override fun onStart2() {

    }

    fun openAccountSettings() {
        Navigator.getInstance().startActivity6(AccountSettingsActivity::class.java, null)
    }

    fun openBadgeSettings() {
        Navigator.getInstance().startActivity(BadgeSettingsActivity::class.java)
    }

    fun openHomeScreen() {
        Navigator.getInstance().restartToMainScreen()
    }

    fun openProfileScreen() {
        Navigator.getInstance().openChatScreen(HomeTab.PROFILE, null)
    }

    fun openNewFeatures() {
        val bundle = Bundle()
        // NewFeatureActivity receives this flag explicitly set to false rather than relying on the
        // key being absent.
        bundle.putBoolean("com.vallevia.fishbowl.ui.activities.on_app_start", false)
        Navigator.getInstance().startActivity6(NewFeatureActivity::class.java, bundle)
    }

    fun openPrivacySettings() {
        Navigator.getInstance().startActivity(PrivacySettingsActivity::class.java)
    }

    fun openFeedScreen() {
        Navigator.getInstance().openChatScreen(HomeTab.FEED, null)
    }

    fun openThemeSettings() {
        Navigator.getInstance().startActivity(ThemeSettingsActivity::class.java)
    }

    fun sendFeedback() {
        // The user id is substituted into the localized subject format string taken from the
        // hosting activity.
        val subject = String.format(view.getBaseActivity().getString(R.string.feedback_subject), currentUser?.userId)
        val message = view.getBaseActivity().getString(R.string.feedback_body)
        SendEmailAction("contact@company.example", subject, message).execute()
    }
}
