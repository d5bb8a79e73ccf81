/*
 * Reports to the server that the rules pop-up was shown, and stores the response's success flag on
 * the current user through the handler object. Whether that call succeeds or fails, it then opens
 * the bowl or sign screen and tracks a compose event for the action type.
 */
package app.presenter

import app.api.ErrorHandlingObserver
import app.api.ApiProvider.getFishbowlAPI
import app.base2.ObservableSubscriber
import app.navigation.Navigator
import app.tracking.events.ComposeEvent
import app.util.getCurrentUser
import app.view.BowlActionView
import com.vallevia.fishbowl.model.ServerResponse
import com.vallevia.fishbowl.model.ViewHolderModel
import com.vallevia.fishbowl.model.network.bowls.BackendBowl

class BowlActionPresenter : ObservableSubscriber {

    val bowlActionView: BowlActionView

    constructor(view : BowlActionView) {
        this.bowlActionView = view
    }

    /**
     * The success and error callbacks run the same two steps. Navigation therefore happens even
     * when the tracking call fails, and the view always learns that the request finished before
     * the screen opens.
     */
    fun sendRequest(
      bowl: BackendBowl?,
      item: ViewHolderModel?,
      actionType: Int
    ) {
      val call = getFishbowlAPI().trackRulesPopupShown()
      subscribe(call, ErrorHandlingObserver(RulesPopUpShownHandler, {
        bowlActionView.onRulesRequestFinished()
        performAction(bowl, item, actionType)
      }, { _, _ ->
        bowlActionView.onRulesRequestFinished()
        performAction(bowl, item, actionType)
      }, false))
    }

    // Stores on the current user whether the server accepted the rules pop-up as shown.
    private object RulesPopUpShownHandler : (ServerResponse?) -> Unit {
        override fun invoke(serverResponse: ServerResponse?) {
            updateRulesPopUpShown(serverResponse)
        }

        fun updateRulesPopUpShown(serverResponse: ServerResponse?) {
            // A null response or a null success flag stores false. When there is no current user,
            // nothing is stored.
            getCurrentUser()?.isRulesPopUpShown = serverResponse?.success ?: false
        }
    }

    private fun performAction(
      bowl: BackendBowl?,
      item: ViewHolderModel?,
      actionType: Int
    ) {
        // A non-null bowl takes priority. Otherwise the item is passed on to the sign screen, even
        // when it is null.
        if (bowl != null) {
            Navigator.getInstance().openBowlScreen(bowl, actionType)
        } else {
            Navigator.getInstance().openSignScreen(item, actionType, null)
        }
      // Action type 0 is a new post, 2 is a reply.
      when (actionType) {
        0 -> {
          ComposeEvent().addItemType("post").track()
        }
        2 -> {
          // A reply is tracked only when an item exists, because its view-holder counts are added
          // to the event. Other action types track nothing.
          item?.let { ComposeEvent().addItemType("reply").addViewHolderCounts(item).track() }
        }
      }
    }
}
