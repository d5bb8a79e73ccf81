/*
 * Shows the signed-in user's avatar, name, title and affiliation, and lets them start account
 * deactivation through a feedback flow. onCreate sets the title and binds the current user.
 * onViewReady wires the deactivate action to the presenter's feedback dialog and the description's
 * link to a feedback email.
 */
package com.vallevia.fishbowl.ui.activities

import android.os.Bundle
import app.base.BaseActivity
import app.databinding.ActivityAccountSettingsBinding
import app.presenters.FeedbackPresenter
import app.ui.chat.EmptyView
import app.util.getCurrentUser
import app.util.getAffiliationName
import app.util.getProfessionalTitleText
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.SignType
import com.vallevia.fishbowl.model.User

class AccountSettingsActivity
    :
    BaseActivity<FeedbackPresenter, ActivityAccountSettingsBinding>(), EmptyView {

    override fun createPresenter(): FeedbackPresenter = FeedbackPresenter(this)

    override fun createBinding(): ActivityAccountSettingsBinding =
        ActivityAccountSettingsBinding.inflate(layoutInflater)

    override fun onViewReady() {
        binding.run {
            // The base setup runs first, before the click handlers are attached.
            super.onViewReady()
            deactivateAccountTv.setOnClickListener {
               presenter.showFeedbackDialog()
            }
            accountDeactivationDescriptionTwlv.onLinkClicked = {
                presenter.sendFeedbackEmail()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showTitleRes(R.string.account_settings, 0f, 50f)
        bindUser(getCurrentUser())
    }

    // A null user leaves each text field empty because the safe calls yield null, while the avatar
    // still receives the null user.
    fun bindUser(user: User?) {
        binding.run {
            userProfileAvatarPav.bindSignType(user, SignType.FirstLastName)
            userNameTv.text = user?.firstAndLastName
            userTitleTv.text = user?.getProfessionalTitleText()
            userCompanyTv.text = user?.getAffiliationName()
        }
    }
}
