/*
 * Hosts a bowl's posts by copying the bowl and display flags from the intent into a
 * BowlDetailFragment placed in the frame. It also completes the company bowl checklist task when
 * the opened bowl is the checklist bowl. readIntentExtras must run before openPostsFragment,
 * because the fragment arguments are built from the fields it fills.
 */
package com.vallevia.fishbowl.ui.activities

import android.os.Bundle
import app.base.BaseActivity
import app.databinding.BowlActivityBinding
import app.feed.ChecklistTaskCompletion
import app.fragments.BowlDetailFragment
import app.presenters.BowlBadgePresenter
import app.support.FragmentTransactionBuilder
import app.ui.chat.BaseEmptyView
import app.util.findChecklistBowl
import com.vallevia.fishbowl.model.ChecklistTask
import com.vallevia.fishbowl.model.network.bowls.BackendBowl
import com.vallevia.fishbowl.tracking.analytics.ChecklistDisplayMode

class BowlPostsActivity : BaseActivity<BowlBadgePresenter, BowlActivityBinding>(), BaseEmptyView {

    /**
     * These fields hold the intent extras between reading and fragment creation; they stay null or
     * false when an extra is absent.
     */
    private var bowl: BackendBowl? = null
    private var bowlId: String? = null
    private var previewBowl = false
    private var resetBowlMessages = false
    private var openComposeView = false
    private var showPrivacyPolicy = false
    private var joinRequest = false

    override fun createPresenter(): BowlBadgePresenter = BowlBadgePresenter(this)

    override fun createBinding(): BowlActivityBinding = BowlActivityBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        readIntentExtras()
        openPostsFragment()
    }

    private fun openPostsFragment() {
        FragmentTransactionBuilder(binding.frame.id)
                .useHide()
                .setFragmentManager(supportFragmentManager)
                .setFragment(BowlDetailFragment.newInstance(Bundle().apply {
                    // The argument keys match the intent keys one for one, so the fragment reads
                    // the same names the caller wrote.
                    putString("com.vallevia.fishbowl.ui.activities.extra_bowl_id", bowlId)
                    // The bowl may be null here, for example when only an id was passed.
                    putSerializable("com.vallevia.fishbowl.ui.activities.extra_bowl", bowl)
                    putBoolean("com.vallevia.fishbowl.ui.activities.preview_bowl", previewBowl)
                    putBoolean("com.vallevia.fishbowl.ui.activities.reset_bowl_messages", resetBowlMessages)
                    putBoolean("com.vallevia.fishbowl.ui.activities.open_compose_view", openComposeView)
                    putBoolean("com.vallevia.fishbowl.ui.activities.join_request", joinRequest)
                    putBoolean("com.vallevia.fishbowl.ui.activities.extra_show_privacy_policy", showPrivacyPolicy)
                }))
                .replace()
    }

    private fun readIntentExtras() {
        intent?.run {
            // The untyped getSerializableExtra is used on every API level; a missing or mismatched
            // extra leaves bowl null.
            bowl = getSerializableExtra("com.vallevia.fishbowl.ui.activities.extra_bowl") as? BackendBowl
            bowlId = getStringExtra("com.vallevia.fishbowl.ui.activities.extra_bowl_id")
            previewBowl = getBooleanExtra("com.vallevia.fishbowl.ui.activities.preview_bowl", false)
            resetBowlMessages = getBooleanExtra("com.vallevia.fishbowl.ui.activities.reset_bowl_messages", false)
            openComposeView = getBooleanExtra("com.vallevia.fishbowl.ui.activities.open_compose_view", false)
            joinRequest = getBooleanExtra("com.vallevia.fishbowl.ui.activities.join_request", false)
            showPrivacyPolicy = getBooleanExtra("com.vallevia.fishbowl.ui.activities.extra_show_privacy_policy", false)
        }

        // Complete the company bowl checklist task when this is the checklist bowl
        val checklistBowl = findChecklistBowl()
        // The check matches either the bowl object or the bare id; without a checklist bowl id
        // nothing matches.
        if (checklistBowl?.id != null && (bowl?.id == checklistBowl?.id || checklistBowl?.id == bowlId)) {
            // The match runs on each onCreate, including recreation. For example, opened with only
            // an id extra and no bowl object, bowl?.id is null, so completion depends on bowlId
            // equalling the checklist bowl id.
            ChecklistTaskCompletion(ChecklistTask.COMPANY_BOWL).completeOnce(ChecklistDisplayMode.FAB_ANIMATION)
        }
    }

    companion object
}
