/*
 * Callbacks a presenter uses to drive the main screen: opening fragments, bowls, bowl settings and
 * conversations, switching tabs, and toggling the toolbar, bottom bar, swipe and loading
 * visibility.
 */
package app.ui.callback

import com.vallevia.fishbowl.model.SelroVioModel
import com.vallevia.fishbowl.model.NetworkingUsersImagesExampleModel
import com.vallevia.fishbowl.model.network.bowls.BackendBowl

import app.ui.base.FragmentHost

interface MainNavigationView : FragmentHost {
    /** The loading state under the name the bowl presenter calls. */
    fun setProgressVisible(visible: Boolean) = showLoading(visible)
    fun hideKeyboard()
    fun showLoadingDialog()
    /**
     * Only id is required; view defaults to null, subViews to true and finished to false.
     */
    fun openFragment(id: Int, view: String? = null, subViews: Boolean = true, finished: Boolean = false)
    fun setToolbarVisible(visible: Boolean)
    fun hideToolbar()
    fun selectTab(index: Int)
    fun showNetworkingUsers(bowl: BackendBowl, bowlImages: NetworkingUsersImagesExampleModel?)
    fun showLoginScreen()
    /**
     * The bowl may be null, unlike the bowl passed to showNetworkingUsers.
     */
    fun openBowl(bowl: BackendBowl?)
    fun closeScreen()
    fun openBowlSettings(edit: Boolean, bowl: BackendBowl?)
    fun openSelroVio(selroVioModel: SelroVioModel?)
    fun showEmptyScreen()
    fun setSwipeEnabled(enabled: Boolean)
    fun refreshScreen()
    fun setBottomBarVisible(visible: Boolean)
}
