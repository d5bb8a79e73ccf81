package app.bowl.ui

import android.widget.ImageView
import app.databinding.BowlCompanyHolderBinding
import app.ui.holders.BindingViewHolder
import app.util.loadImage
import app.util.setVisible
import com.vallevia.fishbowl.model.BowlCompany
import com.vallevia.fishbowl.model.User

/**
 * Binds one company row. A placeholderResId of -1 means no placeholder, so an icon that fails to
 * load leaves the view as it was, and a missing icon clears the image.
 */
// The row's views under the names the holder uses for them.
private val BowlCompanyHolderBinding.popularName get() = popularNameTv
private val BowlCompanyHolderBinding.popularTotal get() = popularTotalTv

class BowlCompanyViewHolder(
    private val binding: BowlCompanyHolderBinding,
    private val bowlType: User.FeedType,
    private val placeholderResId: Int,
    private val listener: ((company: BowlCompany) -> Unit)?,
) :
    BindingViewHolder<BowlCompany, BowlCompanyHolderBinding>(binding) {

    override fun bind(item: BowlCompany) {
        binding.popularName.text = item.companyName
        val total = item.total
        binding.popularTotal.text = total.toString()
        // The count and its icon are hidden together when the total is zero or negative, or when
        // the feed is the crowd type.
        setVisible(
            binding.popularTotal,
            total > 0 && bowlType != User.FeedType.FeedTypeCrowd
        )
        setVisible(
            binding.popularDefIv,
            total > 0 && bowlType != User.FeedType.FeedTypeCrowd
        )

        loadCompanyIcon(item, binding.popularCoverIv)

        // With a null listener nothing is set, so a recycled view keeps any click listener set by
        // an earlier bind.
        listener?.let { initialListener ->
            binding.root.setOnClickListener { initialListener(item) }
        }
    }

    private fun loadCompanyIcon(bowl: BowlCompany, view: ImageView) {
        if (!bowl.iconUrl.isNullOrEmpty()) {
            view.loadImage(
                bowl.iconUrl,
                block = {
                    if (placeholderResId != -1) error(placeholderResId)
                }
            )
        } else {
            // With no URL and no placeholder the image is cleared, so a recycled view does not
            // show the previous company's icon.
            if (placeholderResId != -1) view.setImageResource(placeholderResId)
            else view.setImageDrawable(null)
        }
    }
}
