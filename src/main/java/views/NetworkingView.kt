package views

import com.vallevia.fishbowl.model.NetworkingUsersModel
import com.vallevia.fishbowl.model.PrinoVoAdapterSealed
import com.vallevia.fishbowl.model.network.bowls.BackendBowl

/**
 * The networking carousel as NetworkingPresenter drives it (NetworkingCarouselHolder): loading
 * state, the bowl name shown while scrolling, the users of each bowl and the empty state.
 */
interface NetworkingView {
    fun setProgressVisible(visible: Boolean)
    fun setTitle(name: String)
    fun updateBowl(bowl: BackendBowl?)
    fun onModelUpdated(model: NetworkingUsersModel)
    fun showNetworkingUsers(networkingUsers: ArrayList<PrinoVoAdapterSealed>)
    fun showEmptyState()
    fun setNetworkingCount(networkingCount: Int)
}
