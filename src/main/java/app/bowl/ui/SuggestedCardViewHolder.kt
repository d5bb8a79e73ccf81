package app.bowl.ui

import android.text.TextUtils
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.databinding.CardItemBinding
import app.support.ScreenUtils
import app.ui.holders.BindingViewHolder
import app.ui.holders.ItemCallback
import app.util.colorizeTheme
import app.util.gone
import app.util.setOnSingleClickListener
import app.util.startsWithVowel
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.network.CardData

class SuggestedCardViewHolder(
    private val binding: CardItemBinding,
    private val columnCount: Int,
    private val clickListener: ItemCallback<CardData>
) : BindingViewHolder<CardData, CardItemBinding>(binding) {

    override fun bind(item: CardData) {
        // With several columns each card takes 70% of the screen width
        if (columnCount > 1) {
            val layoutParams = binding.root.layoutParams
            // On a 1080 px wide screen this gives 756 px. With one column, the width from the
            // layout is kept.
            layoutParams.width = (ScreenUtils.getScreenWidth() * 0.7).toInt()
            // Assigning the params back is what requests a new layout. Changing the width field
            // alone does not.
            binding.root.layoutParams = layoutParams
        }
        with(binding.vhSpifTitleTv) {
            val title = item.signText
            text = context.getString(
                if (title.startsWithVowel()) {
                    R.string.html_an
                } else {
                    R.string.html_a
                },
                title ?: ""
            ).colorizeTheme(context)
            isAllCaps = false
        }
        with(binding.vhSpifTextTv) {
            text = item.text
            maxLines = 4
            ellipsize = TextUtils.TruncateAt.END
            // This throws ClassCastException unless the view sits in a ConstraintLayout.
            val layoutParams = layoutParams as ConstraintLayout.LayoutParams
            layoutParams.setMargins(
                context.resources.getDimension(R.dimen.margin_10).toInt(),
                context.resources.getDimension(R.dimen.margin_20).toInt(),
                context.resources.getDimension(R.dimen.margin_20).toInt(),
                0
            )
        }
        binding.vhSpifHandIv.gone()
        binding.vhSpifDescriptionTv.gone()
        // The listener is replaced on every bind, so it reports the item now shown. The position
        // can be NO_POSITION while the view is being removed.
        binding.vhSpifAskAnonymouslyBtn.setOnSingleClickListener {
            clickListener.onItemAt(item, adapterPosition)
        }
        val layoutParams = binding.vhSpifRecyclerView.layoutParams as RecyclerView.LayoutParams
        layoutParams.height = binding.root.context.resources.getDimension(R.dimen.size_200).toInt()
    }
}
