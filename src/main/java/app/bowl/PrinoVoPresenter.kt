/*
 * Keeps the navigator's current bowl and sends networking status changes for a bowl, reporting the
 * server's success flag back through NetworkingStateListener.
 */
package app.bowl

import app.api.ApiProvider.getFishbowlAPI
import app.dravetra.buildRequest
import app.events.EventBus as AppEventBus
import app.events.BusEvent
import app.events.EventType
import app.navigation.Navigator
import com.vallevia.fishbowl.model.EnabledBody
import com.vallevia.fishbowl.model.ServerResponse
import com.vallevia.fishbowl.model.network.bowls.BackendBowl
import com.vallevia.fishbowl.ui.customviews.base.BasePresenter

class PrinoVoPresenter(val view: NetworkingStateListener) : BasePresenter() {
  fun saveBowl(bowl: BackendBowl?) {
    // Update the current bowl
    bowl?.let { Navigator.getInstance().setCurrentBowl(it) }
  }

  fun setNetworkingEnabled(
    isEnabled: Boolean,
    bowl: BackendBowl
  ) {
    buildRequest<ServerResponse> {

      val observable = getFishbowlAPI().updateNetworkingStatus(bowl.id, EnabledBody(isEnabled))

      submit(observable)

      // The response's success value becomes both the listener's state and the bowl's
      // networkingEnabled flag, and both are set before the change event is posted, so receivers
      // of the event get the updated bowl.
      setOnNext {
        view.setNetworkingState(it.success)
        bowl.networkingEnabled = it.success

        // User networking state has changed, post a bowl change event
        AppEventBus.getInstance().post(BusEvent(EventType.BOWL_CHANGED, bowl))
      }
    }
  }
}
