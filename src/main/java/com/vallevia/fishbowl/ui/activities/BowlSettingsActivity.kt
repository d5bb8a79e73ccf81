/*
 * Runs the settings screen for one bowl. onCreate gives the bowl from the intent to the presenter.
 * The presenter then drives the screen through the ChatSettingsView callbacks, each of which shows
 * or hides a row or sets an on/off status label. Row taps are forwarded to the presenter. The
 * options-menu item switches the description component between viewing and editing, and leaving
 * edit mode saves the edit or reverts it. Tapping the cover opens an image picker, whose result is
 * passed to Navigator. On back, the presenter's current bowl is returned to the caller.
 */
package com.vallevia.fishbowl.ui.activities

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.result.ActivityResult
import app.base.BaseActivity
import app.bowl.ScrollChecker
import app.databinding.BowlSettingsBinding
import app.navigation.IntentFactory
import app.navigation.Navigator
import app.presenters.BowlSettingsPresenter
import app.types.NotificationType
import app.ui.chat.ChatSettingsView
import app.util.getCurrentUser
import app.util.setVisible
import me.everything.android.ui.overscroll.VerticalOverScrollBounceEffectDecorator
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.BadgeTypeEnum
import com.vallevia.fishbowl.model.network.bowls.BackendBowl
import com.vallevia.fishbowl.ui.customviews.BowlDescriptionComponent
import io.reactivex.disposables.Disposable

class BowlSettingsActivity : BaseActivity<BowlSettingsPresenter, BowlSettingsBinding>(), ChatSettingsView {
    companion object {}

    /**
     * Holds BOWL_LEADER until setChatBadge replaces it; the leader-settings row passes whichever
     * value is current when it is tapped.
     */
    private var badgeType: BadgeTypeEnum = BadgeTypeEnum.BOWL_LEADER

    private var disposable: Disposable? = null
    /**
     * The mode is flipped before any save, so the saved pair comes from the component as the user
     * left it. Afterwards invalidateOptionsMenu makes onPrepareOptionsMenu retitle the item.
     */
    private fun toggleEditMode(autoSave: Boolean) {
        val editMode = binding.bowlDescriptionContainer.getEditModeEnabled()
        binding.bowlDescriptionContainer.setEditMode(!editMode)

        if (autoSave) {
            val bowl = binding.bowlDescriptionContainer.getBowlIf()
            // An empty or null first value reverts the component by redrawing the presenter's
            // stored bowl, and nothing is sent. Any other pair is passed to updateBowlInfo.
            if (bowl.first.isNullOrEmpty()) {
                showChatBowl(presenter.getBowl())
            } else {
                presenter.updateBowlInfo(bowl)
            }
        }
        invalidateOptionsMenu()
    }

    override fun showChatName(name: String?) {
        binding.shareInviteCodeText.text = getString(R.string.invite_with_bowl_access_code, name)
    }

    override fun setChatNotified(enabled: Boolean) {
        // The share-code row and the invite-link row are shown or hidden together by the same
        // flag.
        binding.shareCodeLayout.visibility = if (enabled) View.VISIBLE else View.GONE
        binding.inviteBowlLinkLayout.visibility = if (enabled) View.VISIBLE else View.GONE
    }

    override fun setChatArchived(enabled: Boolean) {
        binding.membersRequestsLayout.setVisible(enabled)
    }

    override fun setChatReadOnly(enabled: Boolean) {
        binding.badgesLayout.setVisible(enabled)
    }

    override fun setChatBlocked(enabled: Boolean) {
        binding.networkingModeLayout.setVisible(enabled)
    }

    override fun setChatPinned(pinned: Boolean) {
        // Each status setter writes an on/off label and sets isActivated to the same flag, so the
        // text and the activated look stay in step.
        binding.networkingStatus.text = getString(if (pinned) R.string._on else R.string._off)
        binding.networkingStatus.isActivated = pinned
    }

    override fun setChatTyping(typing: Boolean) {
        binding.pushNotificationsStatus.text = getString(if (typing) R.string._on else R.string._off)
        binding.pushNotificationsStatus.isActivated = typing
    }

    override fun setChatMuted(muted: Boolean) {
        binding.requestToJoinStatus.text = getString(if (muted) R.string._on else R.string._off)
        binding.requestToJoinStatus.isActivated = muted
    }

    override fun setChatLevel(levelRes: Int, active: Boolean) {
        binding.badgesStatus.isActivated = active
        binding.badgesStatus.setText(levelRes)
    }

    override fun showChatCount(count: Int) {
        // A count of 0 shows a fixed empty-state string. Any other count picks a plural form and
        // also formats the number into it; for example, 3 gives the plural entry with 3 filled in.
        binding.membersRequestsStatus.text = if (count == 0) getString(R.string.empty_member_requests)
        else applicationContext.resources.getQuantityString(R.plurals.member_requests_number, count, count)

    }

    override fun showChatScore(titleRes: Int, score: Float) {
        showTitleRes(titleRes, 0f, score)
    }

    override fun onActivityResultReceived(activityResult: ActivityResult) {
        // Only a successful pick is handled; a cancelled picker does nothing.
        if (activityResult.resultCode == Activity.RESULT_OK) {
            // If the result carries no data, nothing is opened.
            val dataString = activityResult.data?.dataString ?: return
            Navigator.getInstance().openBowlWithUri(presenter.getBowl(), Uri.parse(dataString), 1)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Wraps a vertical scroll checker for the settings scroll view
        VerticalOverScrollBounceEffectDecorator(ScrollChecker(binding.scrollView, ScrollChecker.ScrollDirection.VERTICAL))
        intent?.let {
            val bowl = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getSerializableExtra("com.vallevia.fishbowl.ui.activities.bowl", BackendBowl::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getSerializableExtra("com.vallevia.fishbowl.ui.activities.bowl") as? BackendBowl
            }
            // The edit-mode flag defaults to false when the intent lacks it.
            val editMode = it.getBooleanExtra("com.vallevia.fishbowl.ui.activities.edit_mode", false)
            // The bowl is bound even when it is null; the later steps read it from the presenter.
            presenter.bindBowl(bowl)
            getCurrentUser()?.let { user ->
                if (!user.isRegularStudent()) {
                    // The invite code is requested only when a user is logged in and is not a
                    // regular student. A missing bowl or id sends an empty string.
                    presenter.requestInviteCode(bowl?.id.orEmpty())
                }
            }
            if (editMode) {
                // Passing false flips the edit mode without saving, since nothing has been edited
                // yet.
                toggleEditMode(false)
            }
        }


    }

    override fun onViewReady() {
        binding.joinRequestsSettingsLayout.setOnClickListener { presenter.openBowlOptions() }
        binding.membersRequestsLayout.setOnClickListener { presenter.openBowlInfo() }
        // Push settings and networking both call openPushSettings, differing only in type. These
        // are the two types that BowlPushSettingsActivity maps to their own fragments.
        binding.pushSettingsLayout.setOnClickListener { presenter.openPushSettings(NotificationType.NEWS_POST) }
        binding.networkingModeLayout.setOnClickListener { presenter.openPushSettings(NotificationType.NETWORKING) }
        binding.addParticipantLayout.setOnClickListener { presenter.openBowlMembers() }
        binding.inviteBowlLinkLayout.setOnClickListener { presenter.requestJoinLink() }
        binding.shareCodeLayout.setOnClickListener { presenter.copyInviteCode() }
        binding.leaveBowlLayout.setOnClickListener { presenter.showLeaveConfirmation() }
        binding.reportBowlText.setOnClickListener { presenter.reportBowl() }
        binding.bowlLeaderSettingsLayout.setOnClickListener { presenter.openLeaderSettings(badgeType) }
        binding.badgesLayout.setOnClickListener { presenter.openBadges() }
    }

    override fun createPresenter() = BowlSettingsPresenter(this)

    override fun createBinding(): BowlSettingsBinding = BowlSettingsBinding.inflate(layoutInflater)

    override fun showChatBowl(bowl: BackendBowl?) {
        binding.bowlDescriptionContainer.setBowl(bowl)
        // The delegate is set again on every showChatBowl call, so a cover tap always leads to
        // openGallery. The picked image comes back through onActivityResultReceived.
        binding.bowlDescriptionContainer.setDelegate(object : BowlDescriptionComponent.Delegate {
            override fun onCoverClick() {
                openGallery()
            }
        })
    }

    override fun setChatBadge(enabled: Boolean, badgeType: BadgeTypeEnum) {
        // The badge type is stored even when the rows are hidden, for later use by the
        // leader-settings click.
        this.badgeType = badgeType
        binding.bowlLeaderSettingsLayout.setVisible(enabled)
        binding.adminToolsTitle.setVisible(enabled)
        binding.joinRequestsSettingsLayout.setVisible(enabled)
        // Only VERIFIED_COMPANY_RESPONSE changes the icon and label.
        if (badgeType == BadgeTypeEnum.VERIFIED_COMPANY_RESPONSE) {
            binding.bowlLeaderSettingsIcon.setImageResource(R.drawable.ic_verified_user_grey_90)
            binding.bowlLeaderSettingsLabel.text = getString(R.string.verified_response_settings)
        }
    }


    fun openGallery() {
        val intent = IntentFactory().createImagePickerIntent()
        launchActivityForResult(intent)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.edit_bowl, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        val item = menu.findItem(R.id.edit_bowl)
        if (item != null) {
            // With no bowl, or a bowl the user does not own, the edit item is hidden.
            val ownedBowl = presenter.getBowl()?.isOwner() ?: false
            item.isVisible = ownedBowl
            item.setTitle(if (binding.bowlDescriptionContainer.getEditModeEnabled()) R.string.save else R.string.edit)
        }
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.edit_bowl) {
            // The title tells which state is current. When the item reads Save, the component is
            // in edit mode, so tapping it leaves edit mode and saves. When it reads Edit, tapping
            // enters edit mode without saving.
            toggleEditMode(item.title == getString(R.string.save))
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onDestroy() {
        super.onDestroy()
        disposable?.dispose()
    }

    override fun onBackPressed() {
        val returnIntent = Intent()
        // The result must be set before super.onBackPressed finishes the activity. It carries the
        // presenter's bowl, including any saved edits.
        returnIntent.putExtra("com.vallevia.fishbowl.ui.activities.extra_bowl", presenter.getBowl())
        setResult(Activity.RESULT_OK, returnIntent)
        super.onBackPressed()
    }
}
