/*
 * Presenter whose only action opens the profile privacy screen through the shared Navigator; its
 * start hook does nothing.
 */
package app.presenters

import app.navigation.Navigator
import app.postfeed.BasePresenter
import com.vallevia.fishbowl.ui.activities.ProfilePrivacyActivity

class ProfilePrivacyPresenter : BasePresenter() {
    override fun onStart2() {

    }

    fun openProfilePrivacy() {
        val appContext = Navigator.getInstance()
        appContext.startActivity(ProfilePrivacyActivity::class.java)
    }

}
