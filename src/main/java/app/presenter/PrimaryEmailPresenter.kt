/*
 * Submits an email as the user's primary email. It stores the returned User as the current user
 * and hides the view's progress when the request is done.
 */
package app.presenter

import app.api.ApiProvider
import app.base2.ObservableSubscriber
import app.dravetra.buildRequest
import app.util.setCurrentUser
import app.view.EmailView
import com.vallevia.fishbowl.model.User
import com.vallevia.fishbowl.model.UserValidationModel

class PrimaryEmailPresenter (val view: EmailView): ObservableSubscriber() {
    fun submitPrimaryEmail(email: String) {
        // The second field of the validation model is sent as null.
        val model = UserValidationModel(email, null)

        buildRequest<User>{
            submit(ApiProvider.getFishbowlAPI().setPrimaryEmail(model))
            setOnNext { setCurrentUser(it) }
            setOnDone {
                view.hideProgress()
            }
        }
    }
}
