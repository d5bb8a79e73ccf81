/*
 * Shows a survey prompt in the feed: its text plus a list of answer options the user can vote on.
 * bindCommonViews reads the prompt payload, restores the user's existing choice into
 * selectedOptionId and calls setupOptions. setupOptions builds a fresh adapter whose option
 * holders report taps back to this holder. A tap on a new option sends the vote through
 * submitPollVote and at once adjusts the counts on screen in applyVote, so the display changes
 * before the server replies. selectedOptionId is the state these methods share, and an empty
 * string means no option is chosen.
 */
package feed

import android.view.LayoutInflater
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.adapter.SingleTypeAdapter
import app.api.ApiProvider
import app.bowl.ui.PostActionsViewHolder
import app.bowl.ui.PromptOptionViewHolder
import app.dravetra.buildRequest
import app.events.BusEvent
import app.events.EventBus
import app.events.EventType
import app.databinding.PollOptionBinding
import app.recycler.ViewHolderRegistry
import app.ui.holders.ItemCallback
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.R.id as ViewIds
import com.vallevia.fishbowl.model.PromptOption
import com.vallevia.fishbowl.model.ServerIntResponse
import com.vallevia.fishbowl.model.VoteRequest
import com.vallevia.fishbowl.model.network.bowls.bowl.backendBowlPostsResponse.FeedItemPayload
import com.vallevia.fishbowl.recycleViewUniversal.kotlin.universalRecyclerView.WrappedLinearLayoutManager
import android.view.View

class SurveyPromptHeaderHolder(view: View) : PostActionsViewHolder(view) {
    /**
     * Empty means nothing is chosen; bindCommonViews resets it for each item and applyVote moves
     * it to the tapped option.
     */
    private var selectedOptionId = ""

    private fun setupOptions(item: FeedItemPayload) {
        val pollOptionRecycler: RecyclerView = itemView.findViewById(ViewIds.promptOptionsList)
        val context = pollOptionRecycler.context

        val layoutManager = WrappedLinearLayoutManager(context, true)
        pollOptionRecycler.layoutManager = layoutManager

        // The lambda runs each time the list creates an option holder, so totalVotes and the
        // animate flag are read at that moment, not when setupOptions is called.
        val factory = ViewHolderRegistry().apply {
            registerFactory(R.layout.view_holder_poll_option) { parent ->
                val binding = PollOptionBinding.inflate(LayoutInflater.from(parent.context), parent, false)

                PromptOptionViewHolder(
                    binding,
                    item.totalVotes,
                    object : ItemCallback<PromptOption> {
                        override fun onItemAt(optionItem: PromptOption, position: Int) {
                            // Tapping the option already chosen does nothing, so the same option
                            // is not counted twice.
                            if (optionItem.id == selectedOptionId) return
                            val promptId = model?.id
                            val optionId = optionItem.id
                            if (!promptId.isNullOrEmpty() && !optionId.isNullOrEmpty()) {
                                submitPollVote(promptId, optionId)
                            }
                            // The local update runs whether or not a request was sent, and without
                            // waiting for its result.
                            applyVote(item, optionItem)
                        }
                    },
                    pollOptionRecycler.context.resources.getIntArray(R.array.survey_option_bg_colors),
                    pollOptionRecycler.context.resources.getIntArray(R.array.survey_filled_bg_colors),
                    animate = selectedOptionId.isNotEmpty(),
                )
            }
        }

        val pollOptionList = item.options
        val adapter = SingleTypeAdapter<PromptOption>(factory)
        adapter.addItems(pollOptionList)
        pollOptionRecycler.adapter = adapter
        pollOptionRecycler.setHasFixedSize(true)
    }

    /**
     * Locally updates the vote counts of the clicked option and of the previously selected one.
     */
    private fun applyVote(item: FeedItemPayload, pollOptionClicked: PromptOption) {
        val adapter = itemView.findViewById<RecyclerView>(ViewIds.promptOptionsList).adapter as SingleTypeAdapter<PromptOption>
        val options = item.options
        // Example: A has 3 votes and B has 5, total 8, and B was chosen; tapping A gives A 4 and
        // total 9, then B 4 and total 8 again, and A becomes the choice.
        for (i in options.indices) {
            val pollOption = options[i]
            if (pollOption.id == pollOptionClicked.id) {
                pollOption.numberOfVotes = pollOption.numberOfVotes + 1
                item.totalVotes += 1
                // With no vote recorded on the payload, the whole option list is rebuilt before
                // the row update.
                if (item.optionVotes.isNullOrEmpty()) {
                    setupOptions(item)
                }
                adapter.update(pollOption, i)
            }
            if (pollOption.id == selectedOptionId) {
                pollOption.numberOfVotes = pollOption.numberOfVotes - 1
                item.totalVotes -= 1
                adapter.update(pollOption, i)
            }
        }
        selectedOptionId = pollOptionClicked.id ?: ""
    }

    override fun submitPollVote(promptId: String, voteId: String) {
        buildRequest {
            val response = ApiProvider.getFishbowlAPI().votePrompt(promptId, VoteRequest(voteId))
            submit(response)
            // Only a success value of 1 announces the change on the event bus and records
            // tracking; this handler does nothing for any other value.
            onNext = { successResponse: ServerIntResponse ->
                if (successResponse.success == 1) {
                    EventBus.instance().post(BusEvent(EventType.PROMT_CHANGED, model))
                    trackPromptResponse()
                }
            }
        }
    }

    override fun bindCommonViews() {
        super.bindCommonViews()
        itemView.findViewById<TextView>(ViewIds.promptText).text = model?.payload?.text
        val payload = model?.payload
        if (payload != null) {
            // The holder is reused across items, so the old choice is cleared before reading this
            // item's; the first entry of optionVotes is taken as the user's choice.
            selectedOptionId = ""
            if (!payload.optionVotes.isNullOrEmpty()) {
                selectedOptionId = payload.optionVotes[0].optionId ?: ""
            }
            setupOptions(payload)
        }
    }
}
