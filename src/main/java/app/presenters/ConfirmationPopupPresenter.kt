/*
 * Presents the email confirmation popup: it reports to the backend that the popup was shown, and
 * then closes the screen and tells the Navigator singleton the popup is gone, whether that request
 * succeeds or fails. resetPopupShown separately clears the Navigator's shown flag.
 */
package app.presenters

import app.api.ApiProvider.getFishbowlAPI
import app.dravetra.buildRequest as receive
import app.navigation.Navigator
import app.postfeed.BasePresenter
import app.ui.chat.ConfirmationPopupView

class ConfirmationPopupPresenter(private val view: ConfirmationPopupView) : BasePresenter(view) {

    override fun onStart2() {}

    fun resetPopupShown() {
        Navigator.getInstance().setPopupShown(false)
    }

    fun getView(): ConfirmationPopupView {
        return view
    }

    fun trackPopupShown() {
        receive {

            val call = getFishbowlAPI().trackEmailConfirmationPopupShown()

            submit(call)

            onNext = {
                getView().closeScreen()
                Navigator.getInstance().onPopupClosed()
            }

            // Errors get the same handling as success, so a failed tracking call still closes the
            // popup.
            onError = { _, _ ->
                getView().closeScreen()
                Navigator.getInstance().onPopupClosed()
            }
        }
    }
}
