/*
 * Shows one bowl's networking state on a ToggleStateView and sends networking changes to the
 * backend. showBowl stores the bowl and derives every view flag from it. sendNetworkingEnabled
 * submits the change, then re-renders through showBowl. openBowl navigates using the stored bowl's
 * id, so showBowl should run before the other methods.
 */
package app.explore

import android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP
import app.api.ApiProvider.getFishbowlAPI
import app.dravetra.buildRequest
import app.events.BusEvent
import app.events.EventBus
import app.events.EventType
import app.navigation.Navigator
import app.postfeed.BasePresenter
import app.ui.callback.ToggleStateView
import com.vallevia.fishbowl.model.EnabledBody
import com.vallevia.fishbowl.model.ServerResponse
import com.vallevia.fishbowl.model.network.backendErrors.FishbowlBackendErrors
import com.vallevia.fishbowl.model.network.bowls.BackendBowl

class PrinoVoController(private val view: ToggleStateView) : BasePresenter(view) {
    /**
     * Stays null until showBowl is called, and while null, openBowl and the request pass a null
     * id.
     */
    private var bowl: BackendBowl? = null
    override fun onStart2() {}

    fun showBowl(bowl: BackendBowl?) {
        this.bowl = bowl
        val numberOfNetworkingUsers = bowl?.numberOfNetworkingUsers ?: 0
        // With networking on, one networking user gives blocked true and follow false, while two
        // give the reverse. A null bowl counts as zero users and sets every flag false.
        view.setBlockedState(bowl != null && bowl.networkingEnabled && numberOfNetworkingUsers < 2)
        view.setFollowVisible(bowl != null && bowl.networkingEnabled && numberOfNetworkingUsers >= 2)
        view.setPremiumVisible(bowl != null && bowl.networkingEnabled)
        view.setShareEnabled(bowl?.networkingEnabled ?: false)
    }

    fun openBowl() {
        Navigator.getInstance().openScreenWithFlags(bowl?.id, false, false, intArrayOf(FLAG_ACTIVITY_CLEAR_TOP), false)
    }

    fun sendNetworkingEnabled(enabled: Boolean) {
        buildRequest<ServerResponse> {
            val api =
                    getFishbowlAPI()
            submit(api.updateNetworkingStatus(bowl?.id, EnabledBody(enabled)))
            setOnNext {
                // The stored bowl is changed in place before posting, so event listeners see the
                // new state.
                bowl?.networkingEnabled = enabled
                EventBus.getInstance().post(BusEvent(EventType.BOWL_CHANGED, bowl))
                showBowl(bowl)
            }
            // On failure the bowl is set back to the opposite of the requested state
            setOnError { _: Throwable, _: FishbowlBackendErrors? ->
                bowl?.networkingEnabled = !enabled
                // Re-rendering makes the view show the reverted flag.
                showBowl(bowl)
            }
        }
    }
}
