/*
 * Shows a poll post as an interactive slider when it has no option votes, or as a results list
 * inflated from a stub once votes exist. It builds on PostActionsViewHolder: bindCommonViews runs
 * the parent's binding first, then picks the branch from getModel()'s payload and sets the
 * visibility of the not-voted container. The slider reports its touch state to actionListener and
 * submits a vote for the chosen option.
 */
package app.bowl.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewStub
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.adapter.SingleTypeAdapter
import app.databinding.SliderOptionViewHolderBinding
import app.recycler.ViewHolderRegistry
import app.util.parseColorOrDefault
import app.util.setVisible
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.R.id as ViewIds
import com.vallevia.fishbowl.model.network.bowls.bowl.backendBowlPostsResponse.FeedItemPayload
import com.vallevia.fishbowl.model.PromptOption
import com.vallevia.fishbowl.recycleViewUniversal.kotlin.universalRecyclerView.WrappedLinearLayoutManager
import com.vallevia.fishbowl.ui.customviews.DrawableTextView
import com.vallevia.fishbowl.ui.customviews.PromptSliderView

class PollPayloadViewHolder(itemView: View) : PostActionsViewHolder(itemView) {

    /**
     * Holds the view inflated from the voted stub; it stays null until the first results bind.
     */
    private var votedContainer: View? = null

    private fun bindSliderOptions(payload: FeedItemPayload) {
        itemView.findViewById<RelativeLayout>(ViewIds.vh_sp_container_rl).apply {
            setBackgroundColor(parseColorOrDefault(payload.backgroundColor, "#D45AEB"))
        }
        itemView.findViewById<TextView>(ViewIds.vh_sp_text_tv).apply {
            text = payload.text
        }
        itemView.findViewById<TextView>(ViewIds.vh_sp_subline_tv).apply {
            text = payload.subline
        }
        itemView.findViewById<DrawableTextView>(ViewIds.vh_sp_drawable_tv).apply {
            visibility = View.GONE
        }
        itemView.findViewById<PromptSliderView>(ViewIds.vh_sp_slider_view).apply {
            visibility = View.VISIBLE
            // optionsSize is 0 when the payload has no options list.
            optionsSize = payload.options?.size ?: 0
            // The loading state is on for every touch state except 1.
            onTouchState = {
                actionListener?.setLoading(it != 1)
            }
            // pos indexes payload.options. A missing model id or option id falls back to an empty
            // string instead of skipping the vote.
            onOptionSelected = { pos ->
                val id = getModel()?.id ?: ""
                val optionId = payload.options?.get(pos)?.id ?: ""
                submitPollVote(id, optionId)
            }
        }
    }
    
    /**
     * Fills the results view with the question text and colour, then lists every option in a fresh
     * adapter.
     */
    private fun bindOptionsList(payload: FeedItemPayload) {
        // inflate only works once per stub; on later binds findViewById returns null, since the
        // stub is replaced, so the inflated view is kept and reused.
        (votedContainer ?: itemView.findViewById<ViewStub>(ViewIds.vh_sp_voted_container_vs)?.inflate()?.also { votedContainer = it })
            ?.apply {
                findViewById<TextView>(ViewIds.voted_text_tv).apply {
                    text = payload.text
                    setBackgroundColor(parseColorOrDefault(payload.backgroundColor, "#D45AEB"))
                }
                findViewById<RecyclerView>(ViewIds.voted_options_rv).apply {
                    layoutManager = WrappedLinearLayoutManager(context,true)
                    // A new registry and adapter are built on each bind, so the list never keeps
                    // options from a previously bound post.
                    val registry = ViewHolderRegistry()
                    // Each time this factory creates a holder, it resets PollOptionHolder's shared
                    // running total to 0, then passes in the total vote count and the number of
                    // options.
                    registry.registerFactory(R.layout.view_holder_slider_option) { parent ->
                        PollOptionHolder.setRunningTotal(0)
                        PollOptionHolder(SliderOptionViewHolderBinding.inflate(LayoutInflater.from(parent.context), parent, false),payload.totalVotes,payload.options.size)
                    }

                    adapter = SingleTypeAdapter<PromptOption>(registry).also { adapter ->
                        adapter.addItems(payload.options)
                    }
                    setHasFixedSize(true)
                }
            }
    }

    override fun bindCommonViews() {
        super.bindCommonViews()
        val payload = getModel()?.payload
        if (payload != null) {
            // Without option votes the slider options are shown, otherwise the options list is populated
            if (payload.optionVotes.isNullOrEmpty()) {
                bindSliderOptions(payload)
            } else {
                bindOptionsList(payload)
            }
        }

        // The container shows when optionVotes is null or empty, the same case as the slider
        // branch, and also when the payload itself is null.
        itemView.findViewById<View>(ViewIds.vh_sp_not_voted_container_vs).setVisible(payload?.optionVotes == null || payload.optionVotes.isEmpty())
    }
}
