package app.presenters

import app.api.ApiProvider.getFishbowlAPI
import app.postfeed.BasePresenter
import com.vallevia.fishbowl.model.User
import com.vallevia.fishbowl.model.UserValidationModel
import com.vallevia.fishbowl.tracking.analytics.AnalyticsEvent
import app.dravetra.buildRequest
import app.tracking.events.ScreenEvent
import app.util.setCurrentUser
import views.ContactPreferencesView as EmailSettingsView

/**
 * Handles email settings
 */
class EmailSettingsPresenter(private val view: EmailSettingsView) : BasePresenter(view) {

    override fun onStart2() {
        ScreenEvent.forScreen(AnalyticsEvent.SETTINGS_EMAIL_PREFERENCES).send()
    }

    fun getView(): EmailSettingsView {
        return view
    }

    /**
     * Sends async request to remove an email and updates view accordingly
     * @param position position
     * @param email email string
     */
    fun removeEmail(position: Int, email: String) {
        // The sheet stays locked while the request runs. It is unlocked on success and after an
        // error.
        view.toggleLockedUserSheet(true)
        buildRequest<User> {
            submit(getFishbowlAPI().deleteUserEmail(email))
            setOnNext { user ->
                view.toggleLockedUserSheet(false)
                // The session user is swapped for the server's copy before the view drops the row
                // at position.
                setCurrentUser(user)
                view.onEmailRemoved(position)
            }
            setOnError { _, _ -> view.toggleLockedUserSheet(false) }
        }
    }

    fun validateEmail(email: String) {
        val observable = getFishbowlAPI().setPrimaryEmail(UserValidationModel(email, ""))
        // There is no error handler here, so a failed request leaves the view unchanged.
        buildRequest<User> {
            submit(observable)
            setOnNext { user ->
                setCurrentUser(user)
                view.refreshContacts()
            }
        }
    }
}
