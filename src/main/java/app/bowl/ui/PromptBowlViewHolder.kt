/*
 * Binds a prompt post to a colored card showing its text, optional subline, reply count and one of
 * three input styles: yes/no icons, a slider, or none. bind works out which option the user
 * already voted for, then routes by prompt type; every type first goes through bindDefaultPrompt,
 * which resets the shared controls before the yes/no or slider path shows its own. The yes/no
 * views come from a stub inflated once per holder and cached in yesNoBinding. A vote from either
 * control goes through submitVote, which notifies the listener and records analytics only when the
 * backend reports success.
 */
package app.bowl.ui

import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout
import app.api.ApiProvider.getFishbowlAPI
import app.dravetra.buildRequest as receive
import app.databinding.PromptViewHolderBinding
import app.databinding.YesNoViewBinding
import app.tracking.events.ScreenViewEvent
import app.ui.holders.BindingViewHolder
import app.ui.holders.ItemCallback
import app.util.isJoinedById
import app.util.parseColorOrDefault
import app.util.setVisible
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.PostModel
import com.vallevia.fishbowl.model.PromptType
import com.vallevia.fishbowl.model.VoteRequest
import com.vallevia.fishbowl.model.network.bowls.BackendBowl
import com.vallevia.fishbowl.tracking.analytics.AnalyticsProperty
import com.vallevia.fishbowl.tracking.analytics.AnalyticsEvent
import java.util.Locale

// The prompt card's views under the names the holder uses for them.
private val PromptViewHolderBinding.title get() = vhPromptTitleTv
private val PromptViewHolderBinding.subTitle get() = vhPromptSubTitleTv
private val PromptViewHolderBinding.replies get() = vhPromptsRepliesTv
private val PromptViewHolderBinding.yesNoStub get() = vhPromptsYesNoStubContainer
private val PromptViewHolderBinding.container get() = vhPromptContainerLl

/**
 * The bowl is only used for analytics; a null bowl means the prompt is shown in the feed.
 */
class PromptBowlViewHolder(
        binding: PromptViewHolderBinding,
        private val bowl: BackendBowl?,
        private val listener: PromptActionListener
) : BindingViewHolder<PostModel, PromptViewHolderBinding>(binding) {

    private val promptBinding: PromptViewHolderBinding = binding
    /**
     * Stays null until the yes/no stub is first inflated, so every access goes through
     * inflateYesNoAndRun or a null-safe call.
     */
    private var yesNoBinding: YesNoViewBinding? = null

    /**
     * The selected index is the position in payload.options whose id equals the optionId of the
     * first entry in optionVotes; it stays -1 when nothing matches, which the yes/no and slider
     * paths treat as "not voted yet".
     */
    override fun bind(item: PostModel) {
        val payload = item.payload
        val optionVotes = payload?.optionVotes

        // Find the index of the selected option
        var selectedOptionIndex = -1

        payload?.options?.let { allOptions ->
            for ((index, option) in allOptions.withIndex()) {
                if (option.id == optionVotes?.get(0)?.optionId) {
                    selectedOptionIndex = index
                    break
                }
            }
        }

        // Set views
        setCardColor(parseColorOrDefault(payload?.backgroundColor, "#D45AEB"))

        promptBinding.title.text = payload?.text
        // This uses plain let, not ?.let, so a null subline still runs the block, clearing the
        // text and hiding the view.
        payload?.subline.let { subline ->
            promptBinding.subTitle.text = subline
            setVisible(promptBinding.subTitle, !subline.isNullOrEmpty())
        }
        promptBinding.replies.text = item.commentsCount.toString()
        when (payload?.type) {
            PromptType.YES_NO -> bindYesNo(promptBinding.root, selectedOptionIndex, item)
            PromptType.SLIDER -> bindSlider(promptBinding.root, item, this, selectedOptionIndex)
            else -> bindDefaultPrompt(promptBinding.root, payload?.type)
        }

        // adapterPosition is read when the click happens, so it reflects the holder's position at
        // that moment rather than at bind time.
        promptBinding.root.setOnClickListener { listener.onItemAt(item, adapterPosition) }
    }

    /**
     * Hides the stub, both yes/no icons and the slider, so each prompt type starts from the same
     * state. Only when the subtitle is hidden does the title fill the height; it keeps a bottom
     * margin of margin_70 for YES_NO or SLIDER so the controls are not covered, and 0 otherwise.
     */
    private fun bindDefaultPrompt(view: View, type: PromptType?) {
        promptBinding.yesNoStub.visibility = View.GONE

        inflateYesNoAndRun {
            this.yesNoBinding?.let {
                setVisible(it.customViewYesIv, false)
                setVisible(it.customViewNoIv, false)
            }
        }

        setVisible(promptBinding.vhPromptSliderView, false)

        // Stretch the title and keep room below it for the prompt controls
        if (promptBinding.subTitle.visibility != View.VISIBLE) {
            val params = promptBinding.title.layoutParams as RelativeLayout.LayoutParams
            params.height = RelativeLayout.LayoutParams.MATCH_PARENT
            params.setMargins(0, 0, 0,
                    if (type == PromptType.YES_NO || type == PromptType.SLIDER)
                        promptBinding.root.context.resources.getDimension(R.dimen.margin_70).toInt() else 0)
        }
    }

    /**
     * The binding is cached, so the stub is inflated at most once per holder; the function runs in
     * both branches.
     */
    private fun inflateYesNoAndRun(function: () -> Unit) {
        if (yesNoBinding == null) {
            yesNoBinding = YesNoViewBinding.bind(promptBinding.yesNoStub.inflate())
            function()
        } else {
            function()
        }
    }

    /**
     * bindDefaultPrompt hides the slider, so it must run before the slider is made visible again
     * here.
     */
    private fun bindSlider(view: View, model: PostModel, viewHolder: PromptBowlViewHolder, selectedOptionIndex: Int) {
        bindDefaultPrompt(view, PromptType.SLIDER)

        promptBinding.vhPromptSliderView.apply {
            visibility = View.VISIBLE
            optionsSize = model.payload?.options?.size ?: 0
            // Each touch state is forwarded to the listener; on ACTION_UP the slider's click
            // listener is also cleared.
            onTouchState = { i: Int ->
                if (i == MotionEvent.ACTION_UP) {
                    promptBinding.vhPromptSliderView.setOnClickListener(null)
                }
                listener.onSliderChanged(i)
            }
            // The slider only accepts input when the feed is joined.
            setDisabled(!isValidFeedId(model.feedId))
            // The selected slider index is mapped to that option's id, with an empty string when
            // the post id or option id is missing.
            onOptionSelected = {
                // send vote
                val postId = model.id ?: ""
                val voteId = model.payload?.options?.get(it)?.id ?: ""
                viewHolder.submitVote(postId, voteId, model)
            }

            // An existing vote moves the slider to it and locks it. It is already locked when the
            // feed is not joined.
            if (selectedOptionIndex != -1) {
                setSliderPosition(selectedOptionIndex)
                if (isValidFeedId(model.feedId))
                    setDisabled(true)
            }
        }
    }

    /**
     * The stub is shown only after bindDefaultPrompt has hidden it and its icons.
     */
    private fun bindYesNo(view: View, selectedOptionIndex: Int, model: PostModel) {
        bindDefaultPrompt(view, PromptType.YES_NO)
        promptBinding.yesNoStub.visibility = View.VISIBLE

        inflateYesNoAndRun {
            this.yesNoBinding?.apply {
                // After a vote, only the chosen icon is shown. Otherwise both are shown, and a tap
                // votes only when the feed is joined; Yes maps to option 0 and No to option 1.
                if (selectedOptionIndex != -1) {
                    setVisible(customViewYesIv, selectedOptionIndex == 0)
                    setVisible(customViewNoIv, selectedOptionIndex == 1)
                } else {
                    setVisible(customViewYesIv, true)
                    setVisible(customViewNoIv, true)
                    customViewYesIv.setOnClickListener { yesView ->
                        if (isValidFeedId(model.feedId))
                            animateSelection(yesView, customViewNoIv, 1.3f, model, 0)
                    }
                    customViewNoIv.setOnClickListener { noView ->
                        if (isValidFeedId(model.feedId))
                            animateSelection(noView, customViewYesIv, -1.3f, model, 1)
                    }
                }
                updateYesNoSelection(selectedOptionIndex)
            }
        }
    }

    /**
     * The icon moves by its width divided by factor. For example, a 130 px wide Yes icon with 1.3
     * moves 100 px right, and No with -1.3 moves 100 px left. INVISIBLE rather than GONE keeps the
     * other icon's space in the layout.
     */
    private fun animateSelection(
        iconSelected: View,
        iconUnselected: View,
        factor: Float,
        model: PostModel,
        selectedOptionIndex: Int
    ) {
        iconSelected.animate().translationX(iconSelected.width / factor)
        iconUnselected.visibility = View.INVISIBLE
        updateYesNoSelection(selectedOptionIndex)
        submitVote(model.id ?: "", model.payload?.options?.get(selectedOptionIndex)?.id ?: "", model)
    }

    /**
     * Index 0 changes only the Yes image and 1 only the No image; any other value resets both. The
     * card color changes only for an index inside the color array, so -1 keeps the payload color
     * set in bind.
     */
    private fun updateYesNoSelection(selectedOptionIndex: Int) {
        yesNoBinding?.let { yesNo ->
            val selectedColors = yesNo.root.context.resources.getIntArray(R.array.yes_no_filled_bg_colors)
            when (selectedOptionIndex) {
                0 -> {
                    // yes selected
                    yesNo.customViewYesIv.setImageResource(R.drawable.ic_yes_selected_120)
                }
                1 -> {
                    // no selected
                    yesNo.customViewNoIv.setImageResource(R.drawable.ic_no_selected_120)
                }
                else -> {
                    yesNo.customViewYesIv.setImageResource(R.drawable.ic_yes_120)
                    yesNo.customViewNoIv.setImageResource(R.drawable.ic_no_120)
                }
            }
            if (selectedOptionIndex >= 0 && selectedOptionIndex < selectedColors.size) {
                setCardColor(selectedColors[selectedOptionIndex])
            }
        }
    }

    /**
     * Voting on both controls is gated on this check.
     */
    private fun isValidFeedId(feedId: String?): Boolean {
        return isJoinedById(feedId)
    }

    /**
     * On a response with success == 1, the item is reported at its current position and a
     * PROMPT_RESPONSE view event is tracked. The event is lowercased with Locale.ENGLISH so the
     * name does not depend on the device locale, and it is tagged BOWL or FEED depending on
     * whether a bowl was given.
     */
    private fun submitVote(postId: String, voteOptionId: String, post: PostModel) {
        receive {
            with(getFishbowlAPI().votePrompt(postId, VoteRequest(voteOptionId))) {
                submit(this)
                onNext = { feedAction ->
                    if (feedAction.success == 1) {
                        listener.onItemAt(post, adapterPosition)
                        ScreenViewEvent(
                                AnalyticsProperty.PROMPT_RESPONSE.name.lowercase(Locale.ENGLISH),
                                if (bowl != null) AnalyticsEvent.BOWL else AnalyticsEvent.FEED
                        ).withPost(post, bowl).track()
                    }
                }
            }
        }
    }

    private fun setCardColor(color: Int) {
        promptBinding.container.setBackgroundColor(color)
    }

    /**
     * Adds slider touch states on top of the item callbacks the holder already uses for card
     * clicks and successful votes.
     */
    interface PromptActionListener : ItemCallback<PostModel> {
        fun onSliderChanged(newState: Int)
    }
}
