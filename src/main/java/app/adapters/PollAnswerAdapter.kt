/*
 * Renders poll answers as cards and reports a tap on an answer through a listener. Each bind sets
 * the answer text. Once the answer carries a vote percentage, the card switches to result styling:
 * answers the current user voted for get the pollAnswerView background, raised elevation and the
 * main text color, while other answers get the not-voted background, flat elevation and gray text.
 * Without a percentage, the percent label is hidden.
 */
package app.adapters

import com.vallevia.fishbowl.R.id as ViewIds
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import app.util.getThemeColor
import app.util.fromHtml

import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.network.PollAnswer

class PollAnswerAdapter : RecyclerView.Adapter<PollAnswerAdapter.PollAnswerViewHolder>() {

    val answers = ArrayList<PollAnswer>()
    var onAnswerClickListener: ((PollAnswer) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): PollAnswerViewHolder {
        val inflateLayout = LayoutInflater.from(parent.context).inflate(R.layout.view_poll_variant, parent, false)
        return PollAnswerViewHolder(inflateLayout)
    }

    override fun onBindViewHolder(pollAnswerViewHolder: PollAnswerViewHolder, position: Int) {
        val pollAnswer = answers[position]
        pollAnswerViewHolder.bind(pollAnswer)
        // The click listener is replaced on every bind so that it captures the answer now at this
        // position. onAnswerClickListener is read at tap time, so it can be set or cleared after
        // binding.
        pollAnswerViewHolder.rootView.setOnClickListener { v ->
            onAnswerClickListener?.let {
                it(pollAnswer)
            }
        }
    }

    override fun getItemCount(): Int {
        return answers.size
    }

    /**
     * Looks up each view by id from rootView on every bind instead of keeping references.
     */
    class PollAnswerViewHolder(val rootView: View) : RecyclerView.ViewHolder(rootView) {

        fun bind(pollAnswer: PollAnswer) {
            rootView.findViewById<TextView>(ViewIds.pollAnswerText).text = pollAnswer.text
            // Results are shown only once vote percentages are known
            if (pollAnswer.percentVotes != null) {
                rootView.findViewById<TextView>(ViewIds.pollVotePercent).visibility = View.VISIBLE
                rootView.findViewById<TextView>(ViewIds.pollVotePercent).text =
                    rootView.context.getString(R.string.html_total_vote_percent, pollAnswer.percentVotes).fromHtml()
                // In result mode, the answer text is centered vertically and aligned to the start.
                rootView.findViewById<TextView>(ViewIds.pollAnswerText).gravity = Gravity.CENTER_VERTICAL or Gravity.START
                if (!pollAnswer.votedByCurrentUser) {
                    rootView.findViewById<RelativeLayout>(R.id.pollAnswerBackground).setBackgroundColor(rootView.context.getThemeColor(R.attr.pollNotVotedOption))
                    // Elevation is 0 for answers the user did not vote for and 10 for voted
                    // answers, so only voted cards appear raised.
                    rootView.findViewById<CardView>(ViewIds.pollAnswerCard).elevation = 0f
                    val textColor = rootView.context.getThemeColor(R.attr.grayText)
                    rootView.findViewById<TextView>(ViewIds.pollAnswerText).setTextColor(textColor)
                    rootView.findViewById<TextView>(ViewIds.pollVotePercent).setTextColor(textColor)
                } else {
                    rootView.findViewById<RelativeLayout>(R.id.pollAnswerBackground).setBackgroundColor(rootView.context.getThemeColor(R.attr.pollAnswerView))
                    rootView.findViewById<CardView>(ViewIds.pollAnswerCard).elevation = 10f
                    // The voted branch recolors both the answer text and the percent text.
                    rootView.findViewById<TextView>(ViewIds.pollAnswerText).setTextColor(rootView.context.getThemeColor(R.attr.mainText))
                    rootView.findViewById<TextView>(R.id.pollVotePercent).setTextColor(rootView.context.getThemeColor(R.attr.mainText))
                }
            } else {
                rootView.findViewById<TextView>(ViewIds.pollVotePercent).visibility = View.GONE
            }
        }
    }

}
