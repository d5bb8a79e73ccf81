/*
 * Handles a bowl's action sheet. Clicking a bowl fetches its invite link and copies it to the
 * clipboard. Clicking join closes the sheet and asks the rest of the app, through the event bus,
 * to open the join dialog. It also reports a bowl's carousel position to analytics. The click
 * handlers are lambda properties, so the view can pass them directly as callbacks.
 */
package app.presenter

import app.api.ApiProvider.getFishbowlAPI
import app.dravetra.buildRequest
import app.events.BusEvent
import app.events.EventBus
import app.events.EventType
import app.tracking.events.BowlEvent
import app.tracking.events.ScreenEvent
import app.util.ClipboardCopier
import app.view.BowlActionsView
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.network.bowls.BackendBowl
import com.vallevia.fishbowl.tracking.analytics.AnalyticsEvent
import com.vallevia.fishbowl.tracking.analytics.AnalyticsProperty
import java.util.Locale

class BowlActionsPresenter(val view: BowlActionsView)  {

    /**
     * A null bowl is ignored, so the click then does nothing.
     */
    val onBowlClick:(BackendBowl?)->Unit = { bowl-> if (bowl!=null){copyInviteLink(bowl)}}

    private fun copyInviteLink(bowl: BackendBowl) {
        buildRequest {
            // The clipboard copy, tracking and message all run in onNext, only after the server
            // returns the link; no onError is set here.
            submit(getFishbowlAPI().getBowlInviteLink(bowl.id))
            onNext = {
                val url = it.url
                val copier = ClipboardCopier(url)
                copier.copy()
                BowlEvent.createJoinWithScreen(AnalyticsProperty.BOWL_COPYLINK, bowl, AnalyticsEvent.BOWL_SETTINGS).track()
                view.showMessage(R.string.link_copied_to_clipboard)
            }
        }
    }

    /**
     * The bowl argument is not used. The sheet is dismissed first, then whatever listens for
     * SHOW_JOIN_BOWL_DIALOG on the bus opens the dialog.
     */
    val onJoinClick:(BackendBowl?)->Unit = {
        view.dismiss()
        EventBus.getInstance().post(BusEvent(EventType.SHOW_JOIN_BOWL_DIALOG))
    }

    fun trackBowlPosition(bowl: BackendBowl?, position: Int, isInterruptAction:Boolean) {
        val screenEvent = ScreenEvent()
        screenEvent.builder().putInt(AnalyticsProperty.CAROUSEL_POSITION, position)
                .putString(AnalyticsProperty.INTERRUPT_NAME, AnalyticsEvent.BOWL_LEADER_ACTIVITY.getName())
                .putBoolean(AnalyticsProperty.INTERRUPT_ACTION, isInterruptAction)
        // Bowl fields are added only when a bowl is given; position and interrupt fields are
        // always set.
        bowl?.let { screenEvent.builder().setBowl(bowl) }
        // The event is sent under the interrupt properties name in lower case.
        screenEvent.track(AnalyticsProperty.INTERRUPT_PROPERTIES.name.lowercase(Locale.ENGLISH))
    }

}
