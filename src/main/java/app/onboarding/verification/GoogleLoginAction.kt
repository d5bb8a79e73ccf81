/*
 * Starts Google sign-in. It clears focus, resets the email state and sends a Google-connect
 * analytics event. It then builds a sign-in intent from the configured web client ID and launches
 * it through the activity result launcher. The result goes to the callback registered with that
 * launcher, not back to this class.
 */
package app.onboarding.verification

import androidx.compose.ui.focus.FocusManager
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult
import app.auth.GoogleSignInHelper
import app.support.StringUtils
import app.tracking.events.ScreenEvent
import com.vallevia.fishbowl.tracking.analytics.AnalyticsEvent
import androidx.activity.compose.ManagedActivityResultLauncher

internal class GoogleLoginAction(
    private val screen: FocusManager,
    private val viewModel: ProfessionalVerificationViewModel,
    private val context: Context,
    private val launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
) : () -> Unit {
    override fun invoke() {
        screen.clearFocus()
        viewModel.resetEmailState()
        ScreenEvent.forScreen(
            AnalyticsEvent.GOOGLE_CONNECT,
        ).send()
        // The client ID is read from the app config on every invocation, so a config change takes
        // effect on the next tap.
        val clientId = StringUtils.getAppConfig().getGoogleWebAppClientId()
        val intent = GoogleSignInHelper.getSignInIntent(context, clientId)
        launcher.launch(intent)
    }
}
