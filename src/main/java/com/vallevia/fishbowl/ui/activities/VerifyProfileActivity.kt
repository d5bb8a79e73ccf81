package com.vallevia.fishbowl.ui.activities

import android.view.View
import app.base.BaseActivity
import app.databinding.VerifyProfileBinding
import app.presenters.ConfirmationPopupPresenter as VerifyProfilePresenter
import app.support.TickTimer
import app.ui.chat.ConfirmationPopupView as VerifyProfileView
import app.util.getCurrentUser
import app.util.getAffiliationName
import app.util.getCrowdTitle
import app.util.getProfessionalTitleText as getSignText
import util.loadImage
import util.setDebouncedClickListener
import util.setVisible
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.TitleState
import com.vallevia.fishbowl.model.User

class VerifyProfileActivity : BaseActivity<VerifyProfilePresenter, VerifyProfileBinding>(),
    VerifyProfileView {

    override fun createPresenter(): VerifyProfilePresenter {
        return VerifyProfilePresenter(this)
    }

    override fun createBinding(): VerifyProfileBinding {
        return VerifyProfileBinding.inflate(layoutInflater)
    }


    /**
     * Editing the job resets the popup state, while confirming records it as shown.
     */
    override fun onViewReady() {

        binding.editJobTv.setDebouncedClickListener {
            presenter.resetPopupShown()
        }

        binding.confirmJobTv.setDebouncedClickListener {
            presenter.trackPopupShown()
        }
    }

    /**
     * Leaving with back also counts as the popup having been shown, the same as confirming.
     */
    override fun onBackPressed() {
        presenter.trackPopupShown()
        super.onBackPressed()
    }

    /**
     * Runs on every start, so returning to the screen rebinds the latest current user and restarts
     * the reveal timers.
     */
    override fun onStart() {
        super.onStart()

        val user = getCurrentUser()
        binding.toolbar.let { toolbar ->
            setUpToolbar(
                toolbar, backColor = null,
                color = R.color.white
            )
        }
        // Without a signed-in user there is nothing to verify, so the screen closes.
        user?.let {
            bindUser(it)
            startRevealTimer()
        } ?: kotlin.run {
            closeScreen()
        }
    }

    private fun startRevealTimer() {
        // The tooltip appears 1000 ms after start, after the profile card revealed at 500 ms.
        TickTimer({
            binding.verifyTooltipContainer.visibility = View.VISIBLE
        }, 1000L).start()
    }

    private fun bindUser(user: User) {

        TickTimer({
            binding.profileContainer.visibility = View.VISIBLE
        }, 500L).start()


        binding.userBackgroundImage.loadImage(user.profileBackgroundImageUrl) {
            error(R.drawable.ic_profile_default_cover)
            centerCrop()
        }

        binding.userProfileAvatar.bindUser(user)
        binding.userNameTv.text = user.firstAndLastName

        binding.userLoveScore.text = user.points.toString()

        binding.userTitleTv.let { titleText ->
            val titleString = user.getSignText()
            titleText.text = titleString
            // Empty sign text hides the title row instead of leaving a blank line.
            titleText.setVisible(titleString.length > 0)
        }

        binding.divisionTv.let { divisionTitle ->
            val divisionString = user.getCrowdTitle()
            divisionTitle.text = divisionString
            divisionTitle.setVisible(divisionString.length > 0)
        }

        binding.companyAvatar.loadImage(user.companyIconUrl) {
            error(R.drawable.ic_company_default_profile_background)
            centerCrop()
        }


        // The pending label shows only while the user's title is still awaiting approval.
        binding.pendingTv.setVisible(user.titleState == TitleState.UserTitleStatePending)
        binding.companyTv.text = user.getAffiliationName()
    }


}
