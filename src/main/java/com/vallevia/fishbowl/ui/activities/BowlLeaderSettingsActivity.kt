/*
 * Settings screen for a bowl badge, bowl leader by default, that previews how the user's sign will
 * appear and offers switches for the badge and for profile visibility. onCreate reads the bowl, an
 * optional scroll direction and the badge type from the intent, then binds the bowl and type to
 * the presenter. The presenter drives the screen through the SignView callbacks. Both switches
 * report changes back to the presenter; their listeners are detached while the presenter sets the
 * checked state, so updates made in code are not sent back.
 */
package com.vallevia.fishbowl.ui.activities

import android.os.Build
import android.os.Bundle
import android.view.View
import app.base.BaseActivity
import app.databinding.BowlLeaderSettingsBinding
import app.presenters.BowlLeaderSettingsPresenter
import app.support.BadgeStyle
import app.support.TickTimer
import app.ui.chat.SignView
import app.util.ViewUtils
import app.util.colorizeSecondary
import app.util.colorizeTheme
import app.util.getAffiliationName
import app.util.getProfessionalTitleText
import app.util.getSignHtmlPair
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.BadgeTypeEnum
import com.vallevia.fishbowl.model.SignType
import com.vallevia.fishbowl.model.User
import com.vallevia.fishbowl.model.network.bowls.BackendBowl

class BowlLeaderSettingsActivity : BaseActivity<BowlLeaderSettingsPresenter, BowlLeaderSettingsBinding>(), SignView {

    override fun createPresenter(): BowlLeaderSettingsPresenter {
        return BowlLeaderSettingsPresenter(this)
    }

    override fun createBinding(): BowlLeaderSettingsBinding {
        return BowlLeaderSettingsBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showTitleRes(R.string.bowl_leader_settings, 0f, 50f)
        intent?.run {
            val bowl = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) getSerializableExtra("com.vallevia.fishbowl.ui.activities.extra_bowl_leader", BackendBowl::class.java) else getSerializableExtra(
                "com.vallevia.fishbowl.ui.activities.extra_bowl_leader") as? BackendBowl
            // A value of -1 means no direction was given. Any other value goes straight to
            // ScrollView.fullScroll, which expects a focus direction such as View.FOCUS_DOWN.
            val scrollDirection = getIntExtra("com.vallevia.fishbowl.ui.activities.full_scroll_direction", -1)
            val type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) getSerializableExtra("com.vallevia.fishbowl.ui.activities.extra_badge_type", BadgeTypeEnum::class.java) else getSerializableExtra("com.vallevia.fishbowl.ui.activities.extra_badge_type") as? BadgeTypeEnum
            // A missing or mismatched badge type falls back to BOWL_LEADER.
            val badgeType = type ?: BadgeTypeEnum.BOWL_LEADER
            if (scrollDirection != -1) scrollToDirection(scrollDirection)
            // Without a bowl nothing is bound, so the screen stays as inflated; the scroll above
            // is still scheduled.
            bowl?.let { presenter.bindBowl(it, badgeType) }
        }
    }

    fun scrollToDirection(direction: Int) {
        // The full scroll runs through TickTimer after 300 ms rather than immediately.
        TickTimer({ binding.scrollView.fullScroll(direction) }, 300L).start()
    }

    override fun showSignCount(count: Int) {
        // The count is passed to setText, so it is a string resource id.
        binding.subText.setText(count)
    }

    override fun setSignEnabled(enabled: Boolean) {
        binding.enableProfileBadgeSwitch.apply {
            // Clearing the listener before setting isChecked keeps this update from calling
            // setBowlVisible. The listener is attached again right after.
            setOnCheckedChangeListener(null)
            isChecked = enabled
            setOnCheckedChangeListener { _, isChecked -> presenter.setBowlVisible(isChecked) }
        }
    }

    override fun setSignVisible(visible: Boolean) {
        ViewUtils.setVisible(binding.profileBadgeContainer, visible)
    }

    override fun setSignRequired(required: Boolean) {
        ViewUtils.setVisible(binding.settingsLabel, required)
    }

    override fun showSignUser(user: User) {
        // Name, title and company are each hidden with GONE when their text is null or empty, so
        // blank fields take no space.
        binding.publicBowlLeader.run {
            bowlLeaderAvatarPav.bindSignType(user, SignType.FirstLastName)
            bowlLeaderNameTv.run {
                text = user.firstAndLastName
                visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
            }
            bowlLeaderTitleTv.run {
                text = user.getProfessionalTitleText()
                visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
            }
            bowlLeaderCompanyTv.run {
                text = user.getAffiliationName()
                visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
            }
        }
    }

    override fun showSignStep(step: Int) {
        // The step value is used as a drawable resource id.
        binding.leaderImage.setImageResource(step)
    }

    override fun showSignLimit(limit: Int) {
        // The limit value is used as a string resource id.
        binding.text.setText(limit)
    }

    override fun showSignResult(badgeUtil: BadgeStyle, company: String) {
        binding.bowlLeaderCut.run {
            verifiedCompanyNameTv.apply {
                // The company line is visible only for VERIFIED_COMPANY_RESPONSE, but its text is
                // set for every badge type.
                visibility = if (badgeUtil.badgeType == BadgeTypeEnum.VERIFIED_COMPANY_RESPONSE) View.VISIBLE else View.GONE
                text = getString(R.string.verified_response, company)
            }
            bowlBadgeIv.setImageResource(badgeUtil.backgroundRes)
        }
    }

    override fun showSignDetails(user: User, signType: SignType, bowlName: String) {
        binding.bowlLeaderCut.run {
            userSignPav.bindSignType(user, signType)
            // Without a context, neither the bowl line nor the sign line is updated.
            root.context?.let {
                selectedBowlTv.text = getString(R.string.html_selected_feed, bowlName).colorizeSecondary(it)
                // The pair gives a format resource and its argument. When it is null, userSignTv
                // keeps its previous text.
                user.getSignHtmlPair(signType)?.run {
                    userSignTv.text = it.getString(first, second).colorizeTheme(it)
                }
            }
        }
    }

    override fun setBadgeState(enabled: Boolean, badgeType: BadgeTypeEnum) {
        binding.enableBadgeSwitch.apply {
            // As with the profile switch, the listener is detached while setting the state. The
            // captured badgeType decides which badge the later toggles update.
            setOnCheckedChangeListener(null)
            isChecked = enabled
            setOnCheckedChangeListener { _, isChecked -> presenter.updateBadge(isChecked, badgeType) }
        }
    }

    companion object

}
