/*
 * Displays one poll card full screen, with the window allowed to draw under the system bars.
 * onCreate reads an optional Card from the intent and configures the poll view. Once the view is
 * attached to the window, a spacer is sized to the first display cutout's height, or to the status
 * bar height when there is none.
 */
package com.vallevia.fishbowl.ui.activities

import android.os.Bundle
import android.view.WindowManager
import com.vallevia.fishbowl.model.network.Card
import com.vallevia.fishbowl.tracking.analytics.AnalyticsProperty
import app.base.BaseActivity
import app.databinding.PollActivityBinding
import app.presenters.PollViewPresenter
import app.support.ScreenUtils
import app.ui.chat.ShareView
import java.util.Locale

class PollViewActivity : BaseActivity<PollViewPresenter, PollActivityBinding>(),
    ShareView {

    companion object

    // The poll card from the layout's binding, under the name the screen looks it up by.
    private val poll_view get() = binding.pollView

    override fun createPresenter(): PollViewPresenter {
        return PollViewPresenter(this)
    }

    override fun createBinding(): PollActivityBinding {
        return PollActivityBinding.inflate(layoutInflater)
    }

    override fun onViewReady() {
        poll_view.setDismissListener { onBackPressed() }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        updatePollHeight()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this flag the layout would stop at the status bar, and the spacer set later
        // would leave a double gap.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        )
        // The safe cast gives a null card when the extra is missing or of another type.
        val card = intent.getSerializableExtra("com.vallevia.fishbowl.ui.activities.poll_card") as? Card
        showPollCard(card)
    }

    private fun updatePollHeight() {
        val pollView = poll_view
        val statusBarHeight = ScreenUtils.getDisplayCutouts()
            ?.get(0)?.height() ?: ScreenUtils.getStatusBarHeight()
        pollView.adjustSpacerHeight(statusBarHeight)
    }

    fun showPollCard(card: Card?) {
        val pollView = poll_view
        pollView.card = card
        pollView.pollActivity = true
        // Lowercasing with Locale.ENGLISH keeps the screen name the same whatever the device
        // language.
        pollView.screen = AnalyticsProperty.POLL_SEARCH.name.lowercase(Locale.ENGLISH)
    }
}
