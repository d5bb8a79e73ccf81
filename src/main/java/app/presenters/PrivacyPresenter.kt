/*
 * Presenter for privacy settings: whether the profile appears in search, opening links and sharing
 * the profile. The switch and the profile link reflect the cached current user's
 * isExcludeFromSearch flag.
 */
package app.presenters

import app.api.ApiProvider
import app.dravetra.buildRequest
import app.navigation.Navigator
import app.postfeed.BasePresenter
import app.dialogs.UserProfileDialog
import app.ui.chat.PrivacyView
import app.util.getCurrentUser
import app.util.showInCurrentActivity
import com.vallevia.fishbowl.model.PrivacyResponse
import io.reactivex.Observable

class PrivacyPresenter(private val view: PrivacyView) : BasePresenter() {

    override fun onStart2() {}

    fun loadPrivacySettings() {
        val currentUser = getCurrentUser()
        // With no current user, search is shown as off.
        val searchVisible = currentUser != null && !currentUser.isExcludeFromSearch
        view.setSwitchChecked(searchVisible)
        view.setProfileLinkVisible(searchVisible)
    }

    fun openUrl(url: String) {
        Navigator.getInstance().openWebLink(url)
    }

    /**
     * Enabling calls removeSearchExclusion; disabling calls addSearchExclusion. The cached user
     * takes the server's response.excluded value, not the requested value. No error handler is set
     * here.
     */
    fun updateSearchVisibility(enable: Boolean) {
        buildRequest<PrivacyResponse> {
            val observable: Observable<PrivacyResponse> = if (enable) {
                ApiProvider.getFishbowlAPI().removeSearchExclusion()
            } else {
                ApiProvider.getFishbowlAPI().addSearchExclusion()
            }
            submit(observable)
            onNext { response ->
                getCurrentUser()?.apply {
                    isExcludeFromSearch = response.excluded
                }
            }
        }
    }

    fun openShareDialog() {
        // With no current user, no dialog is created or shown.
        val dialog = getCurrentUser()?.let { user ->
            UserProfileDialog.Factory.newInstance(user, true)
        }
        dialog?.showInCurrentActivity()
    }
}
