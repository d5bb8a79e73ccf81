package app.bowl.ui

import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.LayoutInflater
import app.adapter.SingleTypeAdapter
import app.databinding.YearInReviewBinding2 as YearInReviewBinding
import app.databinding.YirReactionsBinding
import app.recycler.ViewHolderRegistry
import app.support.ScreenUtils
import app.ui.holders.BindingViewHolder
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.ReactionDataModel
import com.vallevia.fishbowl.model.ReactionType
import com.vallevia.fishbowl.model.YearInReviewReactions
import recyclerview.decoration.SpacingItemDecoration

class YearInReviewReactionsViewHolder(private val binding: YearInReviewBinding) : BindingViewHolder<YearInReviewReactions, YearInReviewBinding>(binding) {
    override fun bind(item: YearInReviewReactions) {
        // Posted so the container has been laid out; before layout its height reads 0 and the
        // spacing would collapse to 0.
        binding.vhYirReactionContainerLl.post {
            bindReactions(binding, item)
        }
    }

    private fun consumeTouch(view: View, event: MotionEvent) = true

    private fun bindReactions(binding: YearInReviewBinding, item: YearInReviewReactions) = with(binding) {
        val measuredHeight = vhYirReactionContainerLl.height
        // Spreads the height left over after 290dp across four gaps, floored at 0. Example: a
        // 690px container with 290dp at 1x gives (690-290)/4 = 100px.
        val reactionSpacing = ((measuredHeight - ScreenUtils.dpToPx(290f)) / 4).toInt().let { if(it <= 0) 0 else it }

        vhYirReactionRv.apply {
            adapter = SingleTypeAdapter<ReactionDataModel>(
                ViewHolderRegistry().apply {
                    registerFactory(R.layout.view_holder_yir_reactions) { parent ->
                        val binding = YirReactionsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                        ReactionCountViewHolder(binding, reactionSpacing)
                    }
                }
            ).apply { addItems(arrayListOf<ReactionDataModel>().apply {
                // A null reactions object shows all four types with a count of 0.
                val uplifting = ReactionDataModel(ReactionType.UPLIFTING, item.reactions?.uplifting ?: 0)
                val smart = ReactionDataModel(ReactionType.SMART, item.reactions?.smart ?: 0)
                val funny = ReactionDataModel(ReactionType.FUNNY, item.reactions?.funny ?: 0)
                val helpful = ReactionDataModel(ReactionType.HELPFUL, item.reactions?.helpful ?: 0)
                add(uplifting)
                add(smart)
                add(funny)
                add(helpful)
            }.apply { if (size > 1) sortByDescending { it.counter } }) }

            // The spacing of an earlier bind is removed first, so rebinding does not stack the gaps.
            if (itemDecorationCount > 0) removeItemDecorationAt(0)
            addItemDecoration(SpacingItemDecoration(reactionSpacing))
            // Returning true swallows every touch, so the list neither scrolls nor passes taps to
            // its items.
            setOnTouchListener { view, event -> consumeTouch(view, event) }
        }
        vhYirLoveScoreTv.text = "${item.loveScore}"
        // Font size follows the spacing: no spare room gives 12sp, 61px or more gives 16sp,
        // anything between gives 14sp.
        val textSize = when {
            reactionSpacing == 0 -> 12f
            reactionSpacing >= 61 -> 16f
            else -> 14f
        }
        vhYirLabelTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)
    }
}
