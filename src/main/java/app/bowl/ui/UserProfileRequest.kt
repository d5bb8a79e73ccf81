/*
 * Fetches a user's profile and shows it in a dialog. When invoked with a RetryableRequest, it
 * submits the getUserProfile call for the stored userId. It sets ProfileOpener as the result
 * handler, which shows a UserProfileDialog in the current activity.
 */
package app.bowl.ui

import app.api.ApiProvider.getFishbowlAPI
import app.dravetra.RetryableRequest
import app.dialogs.UserProfileDialog
import app.util.showInCurrentActivity
import com.vallevia.fishbowl.model.User

internal class UserProfileRequest(private val userId: String) : (RetryableRequest<User>) -> Unit {

    override fun invoke(retryable: RetryableRequest<User>) {
        retryable.fetchProfile()
    }

    fun RetryableRequest<User>.fetchProfile() {
        submit(getFishbowlAPI().getUserProfile(userId))
        setOnNext(ProfileOpener)
    }

    object ProfileOpener : (User) -> Unit {

        override fun invoke(user: User) {
            openProfile(user)
        }

        fun openProfile(user: User) {
            UserProfileDialog.newInstance(user, true).showInCurrentActivity()
        }
    }
}
