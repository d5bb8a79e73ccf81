package app.onboarding.verification

import a1.h_2
import android.content.Context
import android.content.Intent
import androidx.activity.result.a_2
import app.auth.GoogleSignInHelper
import app.support.StringUtils
import app.tracking.events.ScreenEvent
import com.vallevia.fishbowl.tracking.analytics.AnalyticsEvent
import e.g_2

/**
 * Starts Google sign-in by launching the helper's intent through an activity result launcher.
 */
internal class GoogleLoginAction(
    private val screen: h_2,
    private val viewModel: ProfessionalVerificationViewModel,
    private val context: Context,
    private val launcher: g_2<Intent, a_2>,
) : () -> Unit {
    override fun invoke() {
        screen.a()
        viewModel.resetEmailState()
        // Sends the analytics event before the intent is launched, so it fires even if sign-in is
        // cancelled.
        ScreenEvent.forScreen(
            AnalyticsEvent.GOOGLE_CONNECT,
        ).track()
        // The client id comes from runtime config, not from a constant in this class.
        val clientId = StringUtils.getAppConfig().getGoogleWebAppClientId()
        val intent = GoogleSignInHelper.getSignInIntent(context, clientId)
        launcher.a(intent)
    }
}
