/*
 * Shows the company change screen opened by email. onCreate reads flags, a flow number and an
 * email from intent extras, gives six flags to a CompanyVerifyViewModel, and renders
 * ChangeCompanyContent inside PollContainerView with that view model, the flow and the email. It
 * records whether the current user lacked app access at creation. onDestroy checks this again and
 * restarts to the main screen if it changed.
 */
package com.vallevia.fishbowl.ui.activities.changecompany

import android.os.Bundle
import androidx.activity.compose.setContent
import app.base.BaseAnimatedActivity
import app.company.ChangeCompanyView as ChangeCompanyContent
import app.company.CompanyVerifyViewModel
import app.navigation.Navigator
import components.PollContainerView
import app.util.getCurrentUser

class ChangeCompanyViaEmailActivity : BaseAnimatedActivity() {
    /**
     * Set in onCreate and read in onDestroy. A null user counts as not lacking access, because
     * null == false is false.
     */
    private var lackedAccessAtCreate = false
    private var openCompanyBowl = false
    private var openMainScreenAfterVerify = false
    private var closeVerifySheetDialog = false
    private var refreshCurrentFeeds = false
    private var removeLockState = false
    private var shouldReloadFeed = false
    /**
     * Used when no flow extra is given. It goes to the view, not to the view model.
     */
    private var flow = 2

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each read falls back to false when the intent is null or the extra is absent.
        openCompanyBowl = intent?.getBooleanExtra(
            "com.vallevia.fishbowl.ui.activities.changecompany.ChangeCompanyViaEmailActivity.extra_open_company_bowl",
            false
        ) ?: false
        openMainScreenAfterVerify = intent?.getBooleanExtra(
            "com.vallevia.fishbowl.ui.activities.changecompany.ChangeCompanyViaEmailActivity.extra_open_main_screen_after_verify",
            false
        ) ?: false
        closeVerifySheetDialog = intent?.getBooleanExtra(
            "com.vallevia.fishbowl.ui.activities.changecompany.ChangeCompanyViaEmailActivity.extra_close_verify_sheet_dialog",
            false
        ) ?: false
        shouldReloadFeed = intent?.getBooleanExtra(
            "com.vallevia.fishbowl.ui.activities.changecompany.ChangeCompanyViaEmailActivity.extra_should_reload_feed",
            false
        ) ?: false
        refreshCurrentFeeds = intent?.getBooleanExtra(
            "com.vallevia.fishbowl.ui.activities.changecompany.ChangeCompanyViaEmailActivity.refresh_current_feeds",
            false
        ) ?: false
        flow = intent?.getIntExtra(
            "com.vallevia.fishbowl.ui.activities.changecompany.ChangeCompanyViaEmailActivity.flow",
            2
        ) ?: 2
        removeLockState = intent?.getBooleanExtra(
            "com.vallevia.fishbowl.ui.activities.changecompany.ChangeCompanyViaEmailActivity.extra_remove_lock_state",
            false
        ) ?: false
        // Null when the extra is absent, and passed to the view unchanged.
        val email = intent?.getStringExtra(
            "com.vallevia.fishbowl.ui.activities.changecompany.ChangeCompanyViaEmailActivity.extra_email"
        )

        // Store initial access state
        lackedAccessAtCreate = getCurrentUser()?.hasAccessToApp() == false

        // Arguments bind by position, so reordering these Booleans would still compile but hand
        // the view model different flags.
        val companyVerifyViewModel = CompanyVerifyViewModel(
            openCompanyBowl,
            openMainScreenAfterVerify,
            closeVerifySheetDialog,
            refreshCurrentFeeds,
            shouldReloadFeed,
            removeLockState
        )

        setContent {
            PollContainerView.Content() {
                ChangeCompanyContent(companyVerifyViewModel, flow, email)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        val currentUser = getCurrentUser()
        val nowLacksAccess = currentUser?.hasAccessToApp() == false

        // Only reload if access state changed
        if (lackedAccessAtCreate != nowLacksAccess) {
            // Example: a user without access who verifies here goes from true at creation to false
            // at destruction, so the app restarts. A user who keeps access throughout stays false
            // to false, so nothing happens.
            Navigator.getInstance().restartToMainScreen()
        }
    }
}
