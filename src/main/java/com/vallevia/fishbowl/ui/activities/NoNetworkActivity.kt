/*
 * Shows a blocking screen while the device has no connection. The companion's updateNetworkScreen
 * starts it above the start intent when the connection drops and no screen is tracked. It finishes
 * the tracked screen once the connection returns. onCreate records the instance and onDestroy
 * clears it only if it still points at itself. The retry button runs a presenter reload, and the
 * presenter's setToggled result feeds back into the same update path.
 */
package com.vallevia.fishbowl.ui.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.app.TaskStackBuilder
import app.base.BaseActivity
import com.vallevia.fishbowl.R
import app.databinding.ActivityNoNetworkBinding
import app.navigation.IntentFactory
import app.presenters.CrowdGroupsPresenter
import app.support.TickTimer
import app.ui.chat.ToggleView

class NoNetworkActivity : BaseActivity<CrowdGroupsPresenter, ActivityNoNetworkBinding>(),
    ToggleView {
    companion object {
        /**
         * Companion state lives for the whole process and is the only check against starting a
         * second copy of this screen.
         */
        private var instance: NoNetworkActivity? = null

        fun updateNetworkScreen(
            context: Context,
            isConnected: Boolean
        ) {
            if (!isConnected &&
                instance == null
            ) {
                val upIntent = IntentFactory().createStartIntent(context)
                val noInternetIntent =
                    Intent(
                        context,
                        NoNetworkActivity::class.java
                    )
                // The start screen is placed under this one in a fresh stack, so finishing this
                // screen leaves the start screen showing.
                TaskStackBuilder
                    .create(context)
                    .addNextIntent(upIntent)
                    .addNextIntent(noInternetIntent)
                    .startActivities()
            }
            if (isConnected && instance != null) {
                instance?.finish()
                // Cleared at once rather than in onDestroy, so a disconnect arriving before
                // destruction can start a new screen.
                instance = null
            }
        }
    }

    override fun onViewReady() {
        binding.retryConnectionText.setOnClickListener {
            showToggleCount(R.string.searching_connection)
            // The reload goes through TickTimer with 500 instead of running at once.
            TickTimer({ presenter.loadCrowdGroups() }, 500).start()
        }
    }

    override fun createPresenter(): CrowdGroupsPresenter {
        return CrowdGroupsPresenter(this)
    }

    override fun createBinding(): ActivityNoNetworkBinding {
        return ActivityNoNetworkBinding.inflate(layoutInflater)
    }

    override fun onBackPressed() {
        // Back navigation is disabled on this screen
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        instance = this
        setToolbarNavigationMode(false)
    }

    override fun onDestroy() {
        // A later instance may already have replaced the field, so only the one still recorded
        // clears it.
        if (instance === this) {
            instance = null
        }
        super.onDestroy()
    }

    override fun setToggled(enable: Boolean) {
        NoNetworkActivity.updateNetworkScreen(this, enable)
    }

    override fun showToggleCount(count: Int) {
        val retryButton = binding.retryConnectionText
        retryButton.setText(count)
        // Clickability is flipped rather than set, so calls must alternate: the retry tap disables
        // the button and the next call enables it again.
        retryButton.isClickable = !retryButton.isClickable
    }
}
