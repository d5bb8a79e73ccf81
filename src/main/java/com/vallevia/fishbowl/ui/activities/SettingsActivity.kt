/*
 * Settings screen: onCreate posts a screen event, sets the title, sets the sound switch from the
 * stored muted flag and adds overscroll to the scroll view. onViewReady gives each row a click
 * handler that calls the presenter, the navigator or a URL opener, and many handlers log a
 * Crashlytics breadcrumb first. The presenter may call setDevOptionsVisible, which inflates a
 * debug section and stores its binding in sectionBinding. The debug helpers reach that binding
 * only through safe calls, so they do nothing before it is inflated. The country picker started
 * from the debug section returns its result through onActivityResultReceived, which stores the
 * picked code as a preference.
 */
package com.vallevia.fishbowl.ui.activities

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import app.action.RateAction
import app.action.UrlOpener
import app.base.BaseActivity
import app.dialogs.OverlayPermissions
import app.navigation.Navigator
import app.presenters.SettingsPresenter
import app.support.AnalyticsToggle
import app.support.StringUtils
import app.ui.chat.SettingsView
import app.util.onClick
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.authorization.countryCodePicker.CountryCodePickerActivity
import com.vallevia.fishbowl.tracking.analytics.AnalyticsEvent
import app.databinding.ActivitySettingsBinding
import com.google.firebase.crashlytics.FirebaseCrashlytics
import countrycode.CountryCode
import me.everything.android.ui.overscroll.OverScrollDecoratorHelper
import app.prefs.Prefs
import ui.dialog.EnvironmentPicker
import app.tracking.events.ScreenEvent
import app.databinding.SettingsSectionBinding

class SettingsActivity : BaseActivity<SettingsPresenter, ActivitySettingsBinding>(), SettingsView {

    /**
     * Binding for the inflated debug stub; it stays null until setDevOptionsVisible(true) runs.
     */
    private var sectionBinding: SettingsSectionBinding? = null

    override fun setDevOptionsVisible(visible: Boolean) {
        if (visible) {
            // ViewStub.inflate removes the stub from its parent, so this branch can inflate only
            // once per activity instance.
            sectionBinding = SettingsSectionBinding.bind(binding.debugOptionsStub.inflate())
            binding.debugOptionsStub.visibility = View.VISIBLE
            // Labels are filled only after sectionBinding is assigned; before that the safe calls
            // in these helpers skip every view.
            updateAnalyticsText()
            setupDebugSection()
        }
    }

    override fun onViewReady() {
        binding.pushNotificationSettingsText.setOnClickListener {
            FirebaseCrashlytics.getInstance().log("setting push btn click")
            Navigator.getInstance().startActivity(GlobalPushSettingsActivity::class.java)
        }
        binding.accountText.setOnClickListener {
            presenter.openAccountSettings()
        }
        binding.contactPrefText.setOnClickListener {
            Navigator.getInstance().openContactPreferences()
        }
        binding.badgePrefText.setOnClickListener {
            presenter.openBadgeSettings()
        }

        // The switch shows sound on, the preference stores the muted state
        binding.volumeSwitch.setOnCheckedChangeListener { _, isChecked ->
            Prefs.putBoolean("volume_muted", !isChecked)
        }
        // Tapping the row flips the switch, which also fires the switch listener. For example, on
        // to off stores volume_muted = true from both places.
        binding.changeSoundSettingsLayout.setOnClickListener {
            val isChecked = (binding.volumeSwitch.isChecked.not())
            binding.volumeSwitch.isChecked = isChecked
            Prefs.putBoolean("volume_muted", isChecked.not())
        }

        binding.invitePeopleText.setOnClickListener {
            FirebaseCrashlytics.getInstance().log("setting invite people btn click")
            Navigator.getInstance().openInviteScreen()

        }

        binding.rateAppText.setOnClickListener {
            FirebaseCrashlytics.getInstance().log("setting rate btn click")
            RateAction().execute()
        }
        binding.likeFacebookText.setOnClickListener {
            FirebaseCrashlytics.getInstance().log("setting facebook btn click")
            UrlOpener("https://www.facebook.com/acmeco").execute()
        }
        binding.followInstagramText.setOnClickListener {
            FirebaseCrashlytics.getInstance().log("setting instagram btn click")
            UrlOpener(StringUtils.getInstagramLink()).execute()
        }
        binding.followTwitterText.setOnClickListener {
            FirebaseCrashlytics.getInstance().log("setting twitter btn click")
            UrlOpener("https://twitter.com/acmeco").execute()
        }
        binding.whatsNewText.setOnClickListener {
            presenter.openNewFeatures()
        }
        binding.sendFeedbackText.setOnClickListener {
            FirebaseCrashlytics.getInstance().log("setting feed back btn click")
            presenter.sendFeedback()
        }
        binding.faqText.setOnClickListener {
            FirebaseCrashlytics.getInstance().log("setting faq btn click")
            Navigator.getInstance().openWebLink("https://www.acme-help.example/faq")
        }
        binding.privacyPolicyText.setOnClickListener {
            Navigator.getInstance().openWebLink("https://www.acme.example/privacy?inapp=true")
        }
        binding.termsOfServiceText.setOnClickListener {
            Navigator.getInstance().openWebLink("https://www.acme.example/terms?inapp=true")
        }
        binding.privacyText.setOnClickListener {
            FirebaseCrashlytics.getInstance().log("setting privacy btn click")
            presenter.openPrivacySettings()
        }
        binding.themePrefText.setOnClickListener {
            presenter.openThemeSettings()
        }
        binding.doNotSellOrShareText.setOnClickListener {
            Navigator.getInstance().openWebLink("https://www.parentco.example/about/doNotSell.htm")
        }
    }

    override fun createPresenter(): SettingsPresenter = SettingsPresenter(this)
    override fun createBinding(): ActivitySettingsBinding =
        ActivitySettingsBinding.inflate(layoutInflater)

    /**
     * Only RESULT_OK is handled, so a cancelled picker leaves environment_location unchanged.
     */
    override fun onActivityResultReceived(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            val intent = result.data
            // The typed getSerializableExtra exists from API 33; older versions use the untyped
            // call with a safe cast, so a missing or wrongly typed extra yields null.
            val countryCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent?.getSerializableExtra("selected_country_code", CountryCode::class.java)
            } else {
                intent?.getSerializableExtra("selected_country_code") as? CountryCode
            }
            // When there is no intent or no extra, countryCode is null and null is passed on as
            // the value.
            Prefs.putString("environment_location", countryCode?.code)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ScreenEvent.forScreen(AnalyticsEvent.SETTINGS).send()

        showTitleRes(R.string.settings, 0f, 50f)
        // The preference holds the muted state, so it is inverted for the switch; the default
        // false starts the switch as on.
        val volumePrefEnabled = Prefs.getBoolean("volume_muted", false)
        binding.volumeSwitch.isChecked = !volumePrefEnabled
        OverScrollDecoratorHelper.setUpOverScroll(binding.scrollView)
    }

    /**
     * Sets the memory label from its preference, the server label from the current environment,
     * and click handlers for the environment picker, country picker, test crash and analytics
     * overlay.
     */
    private fun setupDebugSection() {

        updateMemoryUsageText(Prefs.getBoolean("show_app_memory_usage", false))

        sectionBinding?.let { section ->

            // Server picker
            section.switchServerTv.text = getString(
                R.string.switch_server,
                StringUtils.currentEnvironment().environmentName
            )
            section.switchServerTv.setOnClickListener {
                EnvironmentPicker().showEnvironmentPicker(section.switchServerTv.context)
            }

            // Country picker
            section.selectCountryTv.onClick {
                // The picked code comes back through onActivityResultReceived.
                launchActivityForResult(
                    Intent(
                        this,
                        CountryCodePickerActivity::class.java
                    )
                )
            }

            // Memory usage item, clicks do nothing
            section.memoryUsageTv.setOnClickListener {

            }

            // Crash test
            section.testCrashTv.setOnClickListener {
                // Nothing catches this inside the click handler, so it propagates from the UI
                // thread and ends the process.
                throw RuntimeException("Test crash")
            }

            // Analytics overlay toggle
            section.analyticsTv.setOnClickListener {
                // The overlay is toggled only when requestOverlayPermission returns true;
                // otherwise neither the overlay nor the label changes.
                if (OverlayPermissions.requestOverlayPermission(this)) {
                    if (AnalyticsToggle.isShown()) {
                        AnalyticsToggle.hide()
                    } else {
                        AnalyticsToggle.show(applicationContext)
                    }
                    updateAnalyticsText()
                }
            }
        }
    }

    /**
     * The label names the action a tap would take: the dismiss text while memory usage is shown,
     * the show text otherwise.
     */
    private fun updateMemoryUsageText(showMemoryUsage: Boolean) {

        sectionBinding?.memoryUsageTv?.text = if (showMemoryUsage)
            getString(R.string.dismiss_memory_usage)
        else
            getString(R.string.show_app_memory_usage)
    }

    /**
     * The label reads the live overlay state, so it must be called again after every show or hide.
     */
    private fun updateAnalyticsText() {
        sectionBinding?.analyticsTv?.text =
            if (AnalyticsToggle.isShown())
                getString(R.string.disable_analytics)
            else
                getString(R.string.show_analytics)
    }
}
