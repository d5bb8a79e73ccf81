/*
 * Shows a bowl's three push flags in a subscription view and saves new flags to the backend.
 * setBowl should run before savePushState, because the request sends the stored bowl's id, which
 * is null if no bowl was set.
 */
package app.explore

import app.api.ApiProvider.getFishbowlAPI
import app.dravetra.buildRequest
import app.events.BusEvent
import app.events.EventBus
import app.events.EventType
import app.postfeed.BasePresenter
import app.ui.callback.SubscriptionView
import com.vallevia.fishbowl.model.network.bowls.BackendBowl
import com.vallevia.fishbowl.model.network.bowls.bowlPushSettings.DisabledPushTypes

class BowlPushSettingsPresenter(private val view: SubscriptionView) : BasePresenter(view) {

    private var bowl: BackendBowl? = null

    fun setBowl(bowl: BackendBowl?) {
        this.bowl = bowl
        val pushesTypes = bowl?.pushesState?.types
        // Each view flag is true only when its push type is false; a null bowl, pushesState or
        // types sets all three to false.
        view.setVerifiedVisible(pushesTypes?.isNetworking == false)
        view.setSubscribed(pushesTypes?.isNewPosts == false)
        view.setMuteEnabled(pushesTypes?.isRoomKickoff == false)
    }

    override fun onStart2() = Unit

    fun savePushState(state: DisabledPushTypes) {
        buildRequest<DisabledPushTypes> {
            submit(getFishbowlAPI().updateBowlPushState(bowl?.id, state))

            // Copies the saved flags into the bowl's existing types object, which is skipped when
            // absent. It then refreshes the view through setBowl and posts BOWL_CHANGED with the
            // bowl.
            onNext = {
                bowl?.let {
                    it.pushesState?.types?.let { pushState ->
                        pushState.isNetworking = state.isNetworking
                        pushState.isNewPosts = state.isNewPosts
                        pushState.isRoomKickoff = state.isRoomKickoff
                    }
                }
                setBowl(bowl)
                EventBus.getInstance().post(BusEvent(EventType.BOWL_CHANGED, bowl))
            }
        }
    }
}
