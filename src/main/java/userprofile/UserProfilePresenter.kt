/*
 * Fetches a user profile with contacts, binds it to the profile view and caches it asynchronously,
 * and opens a profile dialog for a given id. loadUser is the public entry to the private request.
 */
package userprofile

import app.api.ApiProvider
import app.api.ErrorHandlingObserver
import app.dialogs.UserProfileDialog
import app.realm.saveAsync
import app.util.showInCurrentActivity
import com.vallevia.fishbowl.model.User
import app.base.BaseModel
import ic.UserProfileView

class UserProfilePresenter(val view: UserProfileView) : BaseModel() {

    private fun requestUser(id: String) {
        var user: User? = null

        // Only the last emitted user is kept; onComplete binds it and then saves it, and with no
        // emission neither happens. No error callback and no default dialog are set, so a failed
        // fetch leaves the view untouched.
        subscribe(ApiProvider.getFishbowlAPI().getUserProfileWithContacts(id, true),
            ErrorHandlingObserver<User>(
                onNext = { fetchedUser -> user = fetchedUser },
                onComplete = {
                    user?.let {
                        view.bindUser(it)
                    }
                    user?.let { it.saveAsync() }
                },
                onErrorCallback = null,
                showDefaultErrorDialog = false))
    }

    fun openUserProfile(userId: String) {
        // The dialog receives a fresh User with only userId set, not a fetched profile.
        val user = User()
        user.userId = userId

        UserProfileDialog.newInstance(user).showInCurrentActivity()
    }

    fun loadUser(userId: String) {
        requestUser(userId)
    }
}
