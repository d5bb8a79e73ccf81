/*
 * Shows the user's unlocked badges as pages of a pager, with a dot tab strip and one button that
 * moves to the next page or closes the screen. The presenter is asked to load badges in onCreate.
 * It calls back into showUnlockedBadges to fill the pager and showBadgeLevel to decide whether
 * tabs appear. Selecting a tab goes back to the presenter, which sets the button label through
 * showBadgeCount.
 */
package com.vallevia.fishbowl.ui.activities

import android.os.Bundle
import app.adapters.BadgeStateAdapter
import app.base.BaseActivity
import app.databinding.BadgeUnlockBinding
import app.presenters.BadgesPresenter
import app.ui.chat.BadgesView
import app.util.ViewUtils
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.UserUnlockedBadges
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class BadgeUnlockActivity : BaseActivity<BadgesPresenter, BadgeUnlockBinding>(), BadgesView {

    override fun createPresenter(): BadgesPresenter {
        return BadgesPresenter(this)
    }

    override fun createBinding(): BadgeUnlockBinding {
        return BadgeUnlockBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter.loadBadges()
    }

    override fun onViewReady() {
        binding.nextButton.setOnClickListener {
            when {
                // The button's action depends only on whether its current label equals the done
                // string. Whatever sets that label therefore also decides whether a tap advances
                // the pager or closes the screen.
                binding.nextButton.text == getString(R.string.done) -> closeScreen()
                else -> binding.badgesPager.apply { currentItem += 1 }
            }
        }
    }

    override fun showUnlockedBadges(userBadges: MutableList<UserUnlockedBadges>) {
        // The cast requires the presenter to pass an ArrayList; any other MutableList
        // implementation throws ClassCastException here.
        binding.badgesPager.adapter = BadgeStateAdapter(userBadges as ArrayList<UserUnlockedBadges>, supportFragmentManager, lifecycle)
    }

    override fun showBadgeLevel(level: Int) {

        // The dot tabs are linked to the pager and shown only when there is more than one page
        val tabs = binding.pageTabs
        // With a level of 1 or less, no tabs are linked and the button gets the done label at
        // once, so the first tap closes the screen.
        if (level > 1) {
            // TabLayoutMediator.attach throws if the pager has no adapter yet, so
            // showUnlockedBadges must run before showBadgeLevel with a level above 1.
            TabLayoutMediator(tabs, binding.badgesPager) { _, _ -> run { /* No tab title necessary */ } }.attach()
            tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    // The presenter gets both the level and the selected position; a null tab or
                    // position is ignored.
                    tab?.position?.let { tabPosition -> presenter.updateButtonText(level, tabPosition) }
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {}

                override fun onTabReselected(tab: TabLayout.Tab?) {}
            })
        } else showBadgeCount(R.string.done)
        ViewUtils.setVisible(tabs, level > 1)
    }

    override fun showBadgeCount(count: Int) {
        // The count is used as a string resource id, for example R.string.done, not as a number to
        // print.
        binding.nextButton.setText(count)
    }

}
