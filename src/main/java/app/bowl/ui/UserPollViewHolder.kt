/*
 * Shows a feed post that may carry a poll: the shared action row from FeedItemViewHolder, plus a
 * Compose poll view, the message text and the highlight background. bindCommonViews runs the base
 * binding first. It sizes and fills the ComposeView only when at least one answer has text, and
 * otherwise hides it so a recycled holder shows no stale poll.
 */
package app.bowl.ui

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.core.content.ContextCompat
import components.Container as PollContainerView
import app.support.AndroidUtils
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.R.id as ViewIds
import com.vallevia.fishbowl.model.PostModel
import callarix.FeedPostPoll
import callarix.PollViewModel

class UserPollViewHolder(itemView: View) : FeedItemViewHolder(itemView) {

    /**
     * Height in dp is 50 per answer, 5 between neighbouring answers and 40 of padding, then
     * converted to pixels; for example, three answers give 150 + 10 + 40 = 200 dp.
     */
    private fun computePollHeight(answersSize: Int): Int {
        val itemHeight = 50f
        val pollVerticalPadding = 40f
        val importantForTrackPadding = 5f
        val dynamicHeight = (itemHeight * answersSize) + (answersSize - 1) * importantForTrackPadding + pollVerticalPadding
        return AndroidUtils.dpToPx(dynamicHeight, itemView.context)
    }

    override fun bindClickListeners() {
        super.bindClickListeners()
    }

    override fun bindCommonViews() {
        super.bindCommonViews()
        val hasPoll = model?.payload?.pollPostAnswers?.any { !it.text.isNullOrEmpty() } == true
        if (hasPoll) {
            val composeView = itemView.findViewById<ComposeView>(ViewIds.post_poll_cv)
            val answersSize = model?.payload?.pollPostAnswers?.size ?: 0
            // The height is fixed before setContent and comes from the full answer count, which
            // includes answers whose text is empty.
            composeView.layoutParams.height = computePollHeight(answersSize)
            itemView.findViewById<ComposeView>(ViewIds.post_poll_cv)?.let { pollView ->
                pollView.visibility = View.VISIBLE
                pollView.setContent {
                    PollContainerView {
                        // remember keeps the PollViewModel across recompositions for the same
                        // model, and rebuilds it when the model changes.
                        val pollViewModel = remember(model) { mutableStateOf(PollViewModel(model as? PostModel)) }
                        FeedPostPoll(pollViewModel.value)
                    }
                }
            }
        } else {
            itemView.findViewById<ComposeView>(ViewIds.post_poll_cv)?.let {
                it.visibility = View.GONE
            }
        }

        textHandler?.let {
            val tvProfileDescription = itemView.findViewById<TextView>(ViewIds.item_message_tv)
            it.bindText(tvProfileDescription)
        }

        // The default background is set on every bind before the highlight step, which runs only
        // when highlight is true and a textHandler exists.
        itemView.findViewById<RelativeLayout>(ViewIds.item_root_rl)
                .background = ContextCompat.getDrawable(itemView.context, R.drawable.view_holder_item_background)
        if (model?.highlight == true) {
            textHandler?.let {
                val ivPostHighlightedBowl = itemView.findViewById<RelativeLayout>(ViewIds.vhusp_container_rl)
                it.highlightView(ivPostHighlightedBowl, true)
            }
        }

        bindItemView(itemView)
    }
}
