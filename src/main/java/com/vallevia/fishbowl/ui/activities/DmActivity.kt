package com.vallevia.fishbowl.ui.activities

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import app.base.BaseActivity
import app.databinding.DmBinding
import app.dialogs.PushPermissionDialog
import app.events.BusEvent
import app.events.EventBus
import app.events.EventType
import app.fragments.DirectMessagesFragment
import app.fragments.ThreadListFragment
import app.fragments.UserThreadsFragment
import app.presenters.CompanyPlaceholderPresenter
import app.support.FragmentTransactionBuilder
import app.ui.chat.CompanyPlaceholderView
import app.util.showInCurrentActivity
import com.vallevia.fishbowl.R

/**
 * List of user messaged threads
 */
class DmActivity : BaseActivity<CompanyPlaceholderPresenter, DmBinding>(), DmView {
    /**
     * -1 matches no tab, so the first selectTab(0) in onCreate always runs.
     */
    private var selectedTab = -1

    override fun createPresenter(): CompanyPlaceholderPresenter {
        return CompanyPlaceholderPresenter(this)
    }

    override fun createBinding(): DmBinding {
        return DmBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showTitleRes(R.string.messages, 0f, 50f)
        supportActionBar?.elevation = 0f
        selectTab(0)
    }

    override fun onViewReady() = with(binding) {
        inboxTabText.setOnClickListener {
            selectTab(0)
        }

        archivedTabText.setOnClickListener {
            selectTab(1)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.check_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.check_mark) {
            showInCurrentActivity(
            PushPermissionDialog.Builder()
                .setMessageText(getString(R.string.mark_all_as_read))
                .setAcceptText(getString(R.string.ok))
                .setCancelText(getString(R.string.cancel))
                .setOnAccept {
                    // Marking is only posted as a bus event after the user accepts; a listener
                    // must subscribe to MARK_THREADS_AS_READ for it to take effect.
                    EventBus.getInstance().post(BusEvent(EventType.MARK_THREADS_AS_READ))
                }
                .build())
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    /**
     * Tapping the tab that is already open does nothing, so its fragment is not rebuilt.
     */
    private fun selectTab(tabNumber : Int) {
        if (selectedTab == tabNumber) return
        selectedTab = tabNumber
        binding.apply {
            inboxTabText.isActivated = tabNumber == 0
            archivedTabText.isActivated = tabNumber == 1
            // Tab 0 shows the user's threads; any other number shows direct messages.
            val fragment = if (tabNumber == 0) UserThreadsFragment() else DirectMessagesFragment()
            FragmentTransactionBuilder<ThreadListFragment>(threadsContainer.id).setFragment(fragment)
                .setFragmentManager(supportFragmentManager).useHide().replace()
        }
    }
}
