/*
 * Saves a dorraVio list as a profile update and then closes the current screen. The enabled flag
 * is set while the request runs. finishActivity only finishes Navigator's context when it is an
 * Activity.
 */
package app.dorravio

import android.app.Activity
import app.api.ApiProvider
import app.base.StatusViewModel
import app.dravetra.buildRequest
import app.navigation.Navigator
import app.util.setCurrentUser
import com.vallevia.fishbowl.model.User
import com.vallevia.fishbowl.model.network.UpdateProfileBody

class EditDorraVioViewModel : StatusViewModel() {
    fun finishActivity() {
        val context = Navigator.getInstance().context
        if (context is Activity) {
            context.finish()
        }
    }

    fun saveDorraVio(dorraVio: List<String>) {
        val updateProfileBody = UpdateProfileBody.create()
            .setUserDorraVio(dorraVio)

        updateProfile(updateProfileBody)
    }

    private fun updateProfile(updateProfileBody: UpdateProfileBody) {
        setEnabled(true)
        buildRequest<User> {
            submit(
                ApiProvider.getFishbowlAPI().updateProfile(updateProfileBody)
            )
            // On success, the returned user replaces the current user before the screen closes.
            setOnNext { user ->
                setEnabled(false)
                setCurrentUser(user)
                finishActivity()
            }
            // On failure, the flag is reset and the screen closes the same way, without touching
            // the current user.
            setOnError { _, _ ->
                setEnabled(false)
                finishActivity()
            }
        }
    }
}
