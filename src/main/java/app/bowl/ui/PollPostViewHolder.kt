/*
 * Renders a poll post in one of two modes. bindCommonViews sets the container colour, title and
 * subline. If the payload already has option votes, it builds a list of result rows. Otherwise it
 * wires yes/no image buttons. Tapping a button slides it sideways, hides the other one, marks the
 * chosen image as selected, recolours the container and submits the vote. Because holders are
 * recycled, every yes/no bind first resets images, animations, offsets and visibility left by an
 * earlier vote.
 */
package app.bowl.ui

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.adapter.SingleTypeAdapter as PollOptionAdapter
import app.databinding.PollOptionBinding as ItemPollOptionBinding
import app.recycler.ViewHolderRegistry as OptionAdapterBuilder
import app.ui.holders.ItemCallback as ItemClickListener
import app.util.parseColorOrDefault
import app.util.setVisible
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.R.id as ViewIds
import com.vallevia.fishbowl.model.PostModel
import com.vallevia.fishbowl.model.PromptOption
import com.vallevia.fishbowl.model.network.bowls.bowl.backendBowlPostsResponse.FeedItemPayload
import com.vallevia.fishbowl.recycleViewUniversal.kotlin.universalRecyclerView.WrappedLinearLayoutManager

class PollPostViewHolder(view: View) : PostActionsViewHolder(view) {

    /**
     * A new layout manager, factory and adapter are built on every bind, so rows never reuse
     * another post's options. payload.totalVotes is captured when the factory is created.
     */
    private fun setupOptionsList(payload: FeedItemPayload) {
        val rvPollOptions = itemView.findViewById<RecyclerView>(ViewIds.poll_options_rv)
        rvPollOptions.layoutManager =
            WrappedLinearLayoutManager(rvPollOptions.context, true)

        val factory = OptionAdapterBuilder()
        factory.registerFactory(R.layout.view_holder_poll_option) {
                val viewHolderBinding =
                    ItemPollOptionBinding.inflate(LayoutInflater.from(it.context), it, false)
                    // EmptyOptionListener ignores taps, so these option rows only display results.
                    PromptOptionViewHolder(
                        binding = viewHolderBinding,
                        totalVotes = payload.totalVotes,
                        listener = EmptyOptionListener(),
                        optionBgColors = rvPollOptions.context.resources.getIntArray(R.array.yes_no_option_bg_colors),
                        filledColors = rvPollOptions.context.resources.getIntArray(R.array.yes_no_filled_bg_colors)
                    )
            }

        val adapter = PollOptionAdapter<PromptOption>(factory)
        adapter.addItems(payload.options)

        rvPollOptions.adapter = adapter
        rvPollOptions.setHasFixedSize(true)

    }

    private fun bindYesNoButtons(model: PostModel) {
        // -1 selects neither image and is outside the colour array's indices, so the background
        // set by bindCommonViews stays.
        updateButtonImages(-1)
        listOf(ViewIds.custom_view_yes_iv, ViewIds.custom_view_no_iv).forEach { id ->
            itemView.findViewById<ImageView>(id).apply {
                // Cancels any running slide and undoes the offset and hidden state a previous vote
                // may have left on this recycled view.
                animate().cancel()
                translationX = 0f
                visibility = View.VISIBLE
            }
        }
        itemView.findViewById<ImageView>(ViewIds.custom_view_yes_iv).setOnClickListener { onFirstOptionClick(this, itemView, model, it) }
        itemView.findViewById<ImageView>(ViewIds.custom_view_no_iv).setOnClickListener { onSecondOptionClick(this, itemView, model, it) }
    }

    private fun animateVote(
        secondClickedOption: View,
        firstClickedOption: View,
        targetRotationDivider: Float,
        model: PostModel,
        optionIndex: Int
    ) {
        // The tapped view slides by its width divided by the divider. For example, a width of 130
        // px with 1.3f moves it 100 px right, and with -1.3f moves it 100 px left.
        secondClickedOption.animate().translationX(secondClickedOption.width / targetRotationDivider)

        firstClickedOption.visibility = View.INVISIBLE

        updateButtonImages(optionIndex)
        // A missing payload or options list yields an empty option id. The options list must hold
        // an entry at optionIndex.
        val optionId = model.payload?.options?.get(optionIndex)?.id.orEmpty()
        // The vote is sent with the post id, or an empty string when that id is null.
        submitPollVote(model.id.orEmpty(), optionId)
    }

    private fun onFirstOptionClick(holder: PollPostViewHolder,
                                   itemView: View,
                                   model: PostModel,
                                   view: View) {
        // Tapping yes hides the no button, slides yes right and records option index 0.
        val firstClickedOption = itemView.findViewById<ImageView>(ViewIds.custom_view_no_iv)
        holder.animateVote(view, firstClickedOption, 1.3f, model, 0)
    }

    private fun onSecondOptionClick(holder: PollPostViewHolder,
                                    itemView: View,
                                    model: PostModel,
                                    view: View) {
        // Tapping no hides the yes button, slides no left and records option index 1.
        val firstClickedOption = itemView.findViewById<ImageView>(ViewIds.custom_view_yes_iv)
        holder.animateVote(view, firstClickedOption, -1.3f, model, 1)
    }

    /**
     * Index 0 or 1 swaps in that button's selected image. Any other index resets both images.
     */
    private fun updateButtonImages(optionIndex: Int) {
        val postBackgrounds = itemView.context.resources.getIntArray(R.array.yes_no_filled_bg_colors)
        when(optionIndex) {
            0 -> itemView.findViewById<ImageView>(ViewIds.custom_view_yes_iv).setImageResource(R.drawable.ic_yes_selected_120)
            1 -> itemView.findViewById<ImageView>(ViewIds.custom_view_no_iv).setImageResource(R.drawable.ic_no_selected_120)
            else -> {
                itemView.findViewById<ImageView>(ViewIds.custom_view_yes_iv).setImageResource(R.drawable.ic_yes_120)
                itemView.findViewById<ImageView>(ViewIds.custom_view_no_iv).setImageResource(R.drawable.ic_no_120)
            }
        }
        // The container is recoloured only when the filled-colour array has an entry at the index.
        // For example, index 1 uses its second colour.
        if (optionIndex in postBackgrounds.indices) {
            setBackgroundColorValue(postBackgrounds[optionIndex])
        }
    }

    private fun setBackgroundColorValue(color: Int) {
        itemView.findViewById<RelativeLayout>(ViewIds.prompt_container_rl).setBackgroundColor(color)
    }

    override fun bindCommonViews() {
        super.bindCommonViews()
        val item = model?.payload
        // "#D45AEB" is passed as the default used when the payload colour is absent.
        setBackgroundColorValue(parseColorOrDefault(item?.backgroundColor, "#D45AEB"))
        itemView.findViewById<TextView>(ViewIds.prompt_title_tv).text = item?.text
        itemView.findViewById<TextView>(ViewIds.prompt_subline_tv).apply {
            text = item?.subline
            setVisible((item?.subline).isNullOrEmpty().not())
        }
        // Existing option votes mean results are shown, so the replies view is hidden.
        val isVoteLocked = (item?.optionVotes).isNullOrEmpty().not()

        itemView.findViewById<View>(ViewIds.vh_yn_promts_replies_tv).apply {
            setVisible(isVoteLocked.not())
        }

        // Votes present: show the options list, otherwise the yes/no buttons
        if (item != null) {
            if (item.optionVotes?.isNotEmpty() == true) {
                setupOptionsList(item)
            } else if (model != null) {
                bindYesNoButtons(model as PostModel)
            }
        }
    }

    /**
     * Ignores every tap on a result row.
     */
    private class EmptyOptionListener : ItemClickListener<PromptOption> {
        override fun onItemAt(item: PromptOption, index: Int) = Unit
    }
}
