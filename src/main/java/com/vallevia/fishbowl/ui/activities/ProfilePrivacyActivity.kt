package com.vallevia.fishbowl.ui.activities

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import app.base.BaseActivity
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.R.id as ViewIds
import com.vallevia.fishbowl.ui.customviews.TextWithLinksView
import app.databinding.ProfilePrivacyBinding
import app.presenters.PrivacyPresenter
import util.ViewUtils
import app.ui.chat.PrivacyView

/**
 * Activity that shows profile privacy view with textview and toggle
 */
class ProfilePrivacyActivity : BaseActivity<PrivacyPresenter, ProfilePrivacyBinding>(), PrivacyView {

    /**
     * The listener is attached after isChecked is set, so the initial value from the presenter
     * does not call updateSearchVisibility back.
     */
    override fun setSwitchChecked(b: Boolean) = with(findViewById<SwitchCompat>(ViewIds.privacySwitch)) {
        isChecked = b
        setOnCheckedChangeListener { _, bool ->
            presenter.updateSearchVisibility(bool)
            setProfileLinkVisible(bool)
        }
        Unit
    }

    /**
     * Shows the view-profile link only while the profile is searchable; the switch listener keeps
     * the two in sync.
     */
    override fun setProfileLinkVisible(b: Boolean) = with(findViewById<TextView>(ViewIds.view_profile_tv)) {
        ViewUtils.setVisible(this, b)
        Unit
    }

    override fun createPresenter() = PrivacyPresenter(this)

    override fun createBinding() = ProfilePrivacyBinding.inflate(layoutInflater)

    override fun onViewReady() {
        findViewById<TextWithLinksView>(R.id.privacyLinksText).onLinkClicked = {
            presenter.openUrl(it)
        }
        findViewById<TextView>(ViewIds.view_profile_tv).setOnClickListener {
            presenter.openShareDialog()
        }
        // Tapping the row toggles the switch
        findViewById<LinearLayout>(ViewIds.privacySwitchLayout).setOnClickListener {
            val b = findViewById<SwitchCompat>(ViewIds.privacySwitch).isChecked
            // Flipping isChecked fires the switch's listener, so a row tap also updates search
            // visibility and the link.
            findViewById<SwitchCompat>(ViewIds.privacySwitch).isChecked = !b
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showTitleRes(R.string.privacy, 0f, 50f)
        // Loads settings once per creation; the presenter answers through setSwitchChecked and
        // setProfileLinkVisible.
        presenter.loadPrivacySettings()
    }

}
