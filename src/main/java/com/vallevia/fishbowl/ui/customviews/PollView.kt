/*
 * Renders a poll card: title, text, a list of answers, and a results panel whose button opens a
 * deeplink or a web page. Each attach to a window creates and attaches a fresh PollTracker and
 * rebinds from card, so card, pollActivity and screen must be set before attaching to take effect.
 * Tapping an answer sends the vote and a tracking event through the tracker. The PollViewCallbacks
 * collapseAnswersLayout and updateAnswers then either swap in the results panel or refresh the
 * shown percentages and turn off further taps. Detaching calls detach on the tracker.
 */
package com.vallevia.fishbowl.ui.customviews

import app.adapters.PollAnswerAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Space
import android.widget.TextView
import androidx.core.app.TaskStackBuilder
import androidx.recyclerview.widget.RecyclerView
import app.dravetra.buildRequest as receive
import app.prinovo.PollTracker
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.R.id as ViewIds
import com.vallevia.fishbowl.model.DefaultDeeplink
import com.vallevia.fishbowl.model.network.Card
import com.vallevia.fishbowl.model.network.PollAnswer
import com.vallevia.fishbowl.recycleViewUniversal.kotlin.universalRecyclerView.WrappedLinearLayoutManager
import com.vallevia.fishbowl.tracking.analytics.AnalyticsProperty
import app.deeplink.DeeplinkRouter
import app.navigation.Navigator
import poll.PollViewCallbacks
import app.support.StringUtils
import app.util.ViewUtils
import app.util.hasHttpScheme
import java.util.Locale

class PollView : RelativeLayout, PollViewCallbacks {
    private var pollTracker: PollTracker? = null

    var card: Card? = null
    var pollActivity = false
    /**
     * Screen name sent with each vote event; it defaults to the POLL_SEARCH name in lowercase.
     */
    var screen = AnalyticsProperty.POLL_SEARCH.name.lowercase(Locale.ENGLISH)
    private var answersAdapter: PollAnswerAdapter? = null
    /**
     * The vote is sent even when card is null, but the tracking event is only sent when card is
     * non-null.
     */
    private val answerListener: (PollAnswer) -> Unit = { answer: PollAnswer ->
        pollTracker?.vote(answer, card)
        card?.let {
            pollTracker?.trackVote(answer, it, screen)
        }
    }

    constructor(ctx: Context, attrs: AttributeSet) : super(ctx, attrs) {
        LayoutInflater.from(ctx).inflate(R.layout.view_poll, this, true)
    }

    private fun bindPoll() {
        findViewById<TextView>(ViewIds.poll_title_tv).apply {
            // The title is shown uppercased using the default locale.
            text = card?.content?.title?.toUpperCase()
        }

        findViewById<TextView>(ViewIds.poll_text_tv).apply {
            text = card?.content?.text
        }

        findViewById<ImageView>(ViewIds.help_iv)?.apply {
            ViewUtils.setVisible(this, card?.content?.showHelpLink ?: false)
        }

        val userPollAnswers = card?.content?.pollAnswers
        val result = card?.content?.result

        result?.also {
            findViewById<TextView>(ViewIds.results_title_tv).apply { text = it.resultsTitle }
            findViewById<TextView>(ViewIds.results_subtitle_tv).apply { text = it.resultsSubtitle }
            // Only override the button text when the result provides one
            if (it.resultsButtonText?.isNotEmpty() == true) {
                findViewById<TextView>(ViewIds.results_button_tv).apply { text = it.resultsButtonText }
            }

            // The click checks for the deeplink form first and then for an http scheme; a value
            // that matches neither makes the button do nothing.
            findViewById<TextView>(ViewIds.results_button_tv).apply {
                setOnClickListener { _ ->
                    if (StringUtils.isDeeplink(it.resultsButtonDeeplink)) {
                        openDeeplink(it.resultsButtonDeeplink)
                    } else if (it.resultsButtonDeeplink?.hasHttpScheme() == true) {
                        Navigator.getInstance().openWebLink(it.resultsButtonDeeplink)
                    }
                }
            }
        }

        // For a user who has already voted, an empty server answer list swaps in the results
        // panel. Otherwise the local answers are shown first and then overwritten with the server
        // percentages.
        if (card?.votedByCurrentUser == true) {
            if (card?.answers.isNullOrEmpty()) {
                collapseAnswersLayout()
            } else {
                // Show the answers for the UX
                if (userPollAnswers != null) showAnswers(userPollAnswers)
                // Then refresh whatever the server has in case user has already voted
                calculatePercentVotes(card?.answers)
                card?.answers?.let { updateAnswers(it) }
            }
        } else {
            // The null-adapter check keeps a reattach from rebuilding the list for a poll that has
            // not yet been voted on.
            if (userPollAnswers?.isNotEmpty() == true && answersAdapter == null) showAnswers(userPollAnswers)
        }

        // Scrolling and the spacer are only enabled in the poll activity
        (findViewById<CustomNestedScrollView>(ViewIds.poll_scroll_view)).enableScrolling = pollActivity
        ViewUtils.setVisible(findViewById<Space>(ViewIds.space_view), pollActivity)
    }

    /**
     * Computes an integer percent for each answer. Votes of 1, 1 and 1 sum to 3, and each answer
     * gets 100*1/3 = 33, so the total can fall short of 100. A zero sum gives every answer 0.
     */
    private fun calculatePercentVotes(answersList: ArrayList<PollAnswer>?) {
        var sum = 0

        if (answersList != null) {
            for (pollAnswer in answersList) {
                sum += pollAnswer.totalVotes
            }
        }

        answersList?.forEach {
            it.percentVotes = if (sum == 0) 0 else (100 * it.totalVotes) / sum
        }
    }

    private fun showAnswers(pollAnswers: ArrayList<PollAnswer>) {
        // Each call builds a new adapter wired to answerListener.
        answersAdapter = PollAnswerAdapter().apply { onAnswerClickListener = answerListener }

        findViewById<RecyclerView>(ViewIds.poll_answers_rv).apply {
            adapter = answersAdapter
            layoutManager = WrappedLinearLayoutManager(context, true)
            setHasFixedSize(true)
            answersAdapter?.also {
                // Add the items directly and notify the inserted range
                it.answers?.addAll(pollAnswers)
                // The adapter is new, so the inserted range starts at 0 and spans the number of
                // answers added.
                it.notifyItemRangeInserted(0, pollAnswers.size)
            }
        }
    }

    private fun setupHelpLink() {
        findViewById<ImageView>(ViewIds.help_iv).apply {
            setOnClickListener { view ->
                openInsightsArticle(view)
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A new tracker is made on each attach and paired with detach in onDetachedFromWindow;
        // setupHelpLink and bindPoll then read the current card.
        pollTracker = PollTracker(this)
        pollTracker?.attach()
        setupHelpLink()
        bindPoll()
    }

    override fun onDetachedFromWindow() {
        pollTracker?.detach()
        super.onDetachedFromWindow()
    }

    /**
     * Shows the results, hides the answers, and lets the poll container shrink to fit its content.
     */
    override fun collapseAnswersLayout() {
        findViewById<LinearLayout>(ViewIds.results_layout).visibility = View.VISIBLE
        findViewById<LinearLayout>(ViewIds.poll_answers_layout).visibility = View.GONE
        (findViewById<RelativeLayout>(ViewIds.poll_layout)).apply {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            requestLayout()
        }
    }

    /**
     * Matches server answers to the shown ones by index, copying percentVotes and
     * votedByCurrentUser, so the server list is expected in the same order as the shown answers.
     */
    override fun updateAnswers(pollAnswers: ArrayList<PollAnswer>) {
        // Clear the tap listener so the answers can no longer be selected
        answersAdapter?.onAnswerClickListener = null

        // Get the answers loaded on the screen and replace the votes
        answersAdapter?.answers?.forEachIndexed { index, answer ->
            answer.percentVotes = pollAnswers[index].percentVotes
            answer.votedByCurrentUser = pollAnswers[index].votedByCurrentUser
        }
        answersAdapter?.notifyItemRangeChanged(0, pollAnswers.size)
    }

    /**
     * Adds to the current height rather than setting it, so two calls with 20 raise it by 40.
     */
    fun adjustSpacerHeight(height: Int) {
        (findViewById<Space>(ViewIds.bottom_space)).layoutParams.height += height
    }

    /**
     * Makes the close button visible and routes its click to listener.
     */
    fun setDismissListener(listener: () -> Unit) {
        findViewById<ImageView>(ViewIds.close_iv).apply {
            visibility = View.VISIBLE
            setOnClickListener { listener() }
        }
    }

    /**
     * Invoked with the routed deeplink; starts it with a callback that starts the activities of
     * the TaskStackBuilder it receives, if that builder is non-null.
     */
    internal class DeeplinkDismissAction : (DefaultDeeplink) -> Unit {
        override fun invoke(deepLink: DefaultDeeplink) {
            deepLink.deeplink?.start(::dismissNotification)
        }

        private fun dismissNotification(data: TaskStackBuilder?) {
            data?.startActivities()
        }
    }
}

/**
 * Builds a request for a DefaultDeeplink, submits the router's result for the given string, and
 * hands each emitted item to DeeplinkDismissAction.
 */
private fun PollView.openDeeplink(deeplink: String?) {
    receive<DefaultDeeplink> {
        submit(DeeplinkRouter.fromScheme(deeplink))
        setOnNext(PollView.DeeplinkDismissAction())
    }
}

/**
 * Opens a fixed insights article through Navigator's web link handler; the help icon's click
 * listener reaches it.
 */
private fun openInsightsArticle(view: View) {
    Navigator.getInstance().openWebLink("https://www.app.example/insights/2019/10/23/highlighting-issues-while-protecting-your-privacy/")
}
