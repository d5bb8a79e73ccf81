/*
 * Shows a re-authorization screen in Compose. onCreate reads two intent extras and sets a
 * preference flag, then renders ReAuthorizeActivityView inside the container. The view gets the
 * activity-scoped view model, a finish-on-save flag and a user.
 */
package com.vallevia.fishbowl.ui.activities.reauthorization

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import app.reauthorization.OnboardingScreen
import app.reauthorization.ReAuthorizeActivityView
import app.util.getCurrentUser
import com.vallevia.fishbowl.model.User
import components.Container as PollContainerView
import app.prefs.Prefs

class ReAuthorizeActivity : ComponentActivity() {

    companion object

    private val viewModel: OnboardingScreen by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra yields true. A null intent yields null, which the ?: true below also
        // turns into true.
        val openMainScreen =
            intent?.getBooleanExtra("com.vallevia.fishbowl.ui.activities.extra_open_main_screen", true)
        // as? yields null when the extra is missing or is not a User, and getCurrentUser() is used
        // then.
        val user =
            intent?.getSerializableExtra("com.vallevia.fishbowl.ui.activities.extra_user") as? User
        Prefs.putBoolean("show_suggested_bowls_screen", true)
        setContent {
            PollContainerView {
                ReAuthorizeActivityView(
                    viewModel = viewModel,
                    shouldFinishOnSave = openMainScreen ?: true,
                    authData = user ?: getCurrentUser()
                )
            }
        }
    }
}
