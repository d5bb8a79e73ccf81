/*
 * Runs the onboarding screen. On each creation it resets a few stored onboarding flags and reports
 * the install once per installation. It then composes the registration view inside
 * PollContainerView, after the flags are written.
 */
package com.vallevia.fishbowl.ui.activities.onboarding

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import com.vallevia.fishbowl.tracking.analytics.AnalyticsProperty
import components.Container as PollContainerView
import app.onboarding.RegistrationViewModel
import app.onboarding.OnBoardingActivityView
import app.prefs.Prefs
import app.tracking.events.InstallEvent

class OnBoardingActivity : AppCompatActivity() {

    /**
     * Obtained through viewModels(), so the same instance survives configuration changes and is
     * handed to the composed view.
     */
    private val viewModel: RegistrationViewModel by viewModels()

    // Sends the install event only once, with the stored campaign and channel if present
    private fun trackInstall() {
        if (!Prefs.getBoolean("install", false)) {
            val campaign = Prefs.getString("branch_campaign_value", null)
            val source = Prefs.getString("branch_channel_value", null)

            val props = mutableMapOf<String, Any>()
            // A property is added only when both the stored value and its key are non-null; if
            // nothing is stored, props stays empty and the event is still sent.
            campaign?.let { value -> AnalyticsProperty.CAMPAIGN.value?.let { key -> props[key] = value } }
            source?.let { value -> AnalyticsProperty.SOURCE.value?.let { key -> props[key] = value } }

            InstallEvent.create().track().send(AnalyticsProperty.INSTALL.value, props)
            // The flag is set only after send returns, so if anything before this throws, the
            // install is reported again on the next creation.
            Prefs.putBoolean("install", true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // These writes run on every creation, including recreation, because savedInstanceState is
        // not checked.
        Prefs.putBoolean("show_suggested_bowls_screen", true)
        Prefs.remove("block_professional_email_registration")
        Prefs.remove("expand_sso_methods")
        trackInstall()
        setContent { PollContainerView { OnBoardingActivityView(viewModel) } }
    }
}
