/*
 * Shows the privacy settings screen with the settings string as its title. Its one action is a tap
 * on the public-profile row, which asks the presenter to open the profile privacy options.
 */
package com.vallevia.fishbowl.ui.activities

import android.os.Bundle
import app.base.BaseActivity
import com.vallevia.fishbowl.R
import app.databinding.PrivacySettingsBinding
import app.presenters.ProfilePrivacyPresenter

class PrivacySettingsActivity : BaseActivity<ProfilePrivacyPresenter, PrivacySettingsBinding>() {

    override fun createPresenter(): ProfilePrivacyPresenter {
        return ProfilePrivacyPresenter()
    }

    override fun createBinding(): PrivacySettingsBinding {
        return PrivacySettingsBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showTitleRes(R.string.settings, 0f, 50f)
    }

    override fun onViewReady() {
        binding.publicProfileSettingsTv.setOnClickListener { presenter.openProfilePrivacy() }
    }
}
