/*
 * Renders a sweepstakes card. SweepstakesPresenter does the work and reports results back through
 * SweepstakesListener. On attach the view loads its background and asks the presenter for the
 * current state. onSweepstakesState then fills either the final-counts panel or the shared state
 * panel. For states 0 to 2, showState toggles each child's visibility and colours. Only state 0
 * binds the countdown timer.
 */
package com.vallevia.fishbowl.ui.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.bowl.SweepstakesListener
import app.bowl.SweepstakesPresenter
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.R.id as ViewIds
import com.vallevia.fishbowl.model.SweepstakesStateResponse
import com.vallevia.fishbowl.ui.customviews.base.BaseRelativePresenterView
import app.util.fromHtml
import app.util.getColorWithContext
import app.util.loadImage
import app.util.setDebouncedClickListener
import app.util.setVisible

class SweepStakesView(ctx: Context, attrs: AttributeSet) :
    BaseRelativePresenterView<SweepstakesPresenter>(ctx, attrs),
    SweepstakesListener {
    init {
        LayoutInflater.from(ctx).inflate(R.layout.view_sweepstakes, this, true)
    }

    /**
     * The presenter gets this view as its listener, so state results come back through
     * onSweepstakesState.
     */
    override fun createPresenter(): SweepstakesPresenter {
        return SweepstakesPresenter(this)
    }

    override fun onSweepstakesState(sweepStakesStats: SweepstakesStateResponse, sweepState: Int) {
        // State 3 only shows the final counts; states 0-2 share the regular layout.
        if (sweepState == 3) {
            showFinalCounts(sweepStakesStats)
        } else {
            showState(sweepStakesStats, sweepState)
        }
    }

    override fun onDismiss() {
    }

    /**
     * Every handler goes through the nullable presenter, so a tap does nothing while no presenter
     * exists.
     */
    override fun initView() {
        findViewById<DrawableTextView>(R.id.v_swp_results_link_tv).setDebouncedClickListener {
            presenter?.openUrl("https://www.app.example/sweepstakes-rules")
        }

        findViewById<TextView>(R.id.v_swp_view_contest_results_tv).setDebouncedClickListener {
            // The results URL is read at click time from the presenter's last fetched state. It
            // may be null if no state has arrived yet.
            presenter?.openUrl(presenter?.stateResponse?.resultsUrl)
        }

        // The verified-invites row and the off container both open the same invites screen.
        findViewById<LinearLayout>(R.id.v_swp_verified_invites_container_rl).setDebouncedClickListener {
            presenter?.openUserInvites()
        }

        findViewById<FrameLayout>(R.id.v_swp_off_container_fl).setDebouncedClickListener {
            presenter?.openUserInvites()
        }

        findViewById<TextView>(R.id.v_swp_view_invite_link_tv).setDebouncedClickListener {
            presenter?.copyInviteLink(context)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        findViewById<ImageView>(ViewIds.v_swp_background_iv)
            .loadImage(R.drawable.ic_sweepstakes_background)
        // A fetch is requested on every attach, so reattaching the view refreshes the state.
        presenter?.fetchSweepstakesState()
    }

    private fun showFinalCounts(response: SweepstakesStateResponse) {
        findViewById<View>(ViewIds.v_swp_final_counts_container).visibility = View.VISIBLE
        findViewById<TextView>(ViewIds.v_swp_final_verified_count_tv).text =
            response.countOfVerifiedUsers.toString()
        findViewById<TextView>(ViewIds.v_swp_final_registered_count_tv).text =
            response.countOfRegisteredUsers.toString()
    }

    /**
     * Worked example for state 1: the check-back text and results link are shown. The invited row,
     * divider, contest-results link and invite-link text are hidden. The invites title and count
     * are restyled.
     */
    private fun showState(response: SweepstakesStateResponse, sweepState: Int) {
        findViewById<View>(ViewIds.v_swp_state_container).visibility = View.VISIBLE

        // Only state 0 shows and binds the timer. For other states this method neither shows nor
        // hides it.
        if (sweepState == 0) {
            val timerView = findViewById<SweepStakesTimer>(ViewIds.v_swp_timer)
            timerView.setVisible(true)
            timerView.bind(response)
        }
        showTitle(sweepState)
        findViewById<TextView>(ViewIds.v_swp_verified_invites_tv).text =
            response.countOfVerifiedUsers.toString()
        findViewById<TextView>(ViewIds.v_swp_invited_count_tv).text =
            response.countOfRegisteredUsers.toString()
        findViewById<TextView>(R.id.v_swp_check_back_soon_tv).setVisible(sweepState == 1)
        findViewById<LinearLayout>(R.id.v_swp_invited_container_ll).setVisible(sweepState == 0)
        findViewById<View>(R.id.divider_v).setVisible(sweepState == 0)

        // States 1 and 2 relabel the invites title and change its colours. State 0 keeps the
        // styling from the layout, and nothing here restores it.
        if (sweepState == 1 || sweepState == 2) {
            findViewById<TextView>(ViewIds.v_swp_verified_invites_title_tv).apply {
                text = context.getText(R.string.your_invites)
                setTextColor(R.color.purple5.getColorWithContext(context))
            }
            findViewById<TextView>(ViewIds.v_swp_verified_invites_tv)
                .setTextColor(R.color.black.getColorWithContext(context))
        }
        findViewById<TextView>(ViewIds.v_swp_view_contest_results_tv)
            .setVisible(sweepState == 2)
        findViewById<DrawableTextView>(ViewIds.v_swp_results_link_tv)
            .setVisible(sweepState == 0 || sweepState == 1)
        findViewById<TextView>(ViewIds.v_swp_view_invite_link_tv)
            .setVisible(sweepState == 0)
    }

    /**
     * State 0 uses an HTML string parsed with fromHtml. Other states use plain strings, and any
     * unknown state clears the title.
     */
    private fun showTitle(state: Int) {
        findViewById<TextView>(ViewIds.v_swp_title_tv).text = when (state) {
            0 -> context.getString(R.string.html_invite_new_fish_and_win).fromHtml()
            1 -> context.getString(R.string.contest_ended)
            2 -> context.getString(R.string.results_are_in)
            else -> ""
        }
    }
}
