/*
 * Fills a tutorial card from a ListenerTutorialModel: the title and description come from string
 * resources, and the icon is loaded through loadImage.
 */
package app.bowl.ui

import app.databinding.ListenerTutorialHolderBinding
import app.ui.holders.BindingViewHolder
import app.util.loadImage
import com.bumptech.glide.request.RequestOptions
import com.vallevia.fishbowl.model.ListenerTutorialModel

class ListenerTutorialViewHolder(private val binding: ListenerTutorialHolderBinding) : BindingViewHolder<ListenerTutorialModel, ListenerTutorialHolderBinding>(binding) {
    /**
     * A single reusable no-op options block: it leaves the Glide RequestOptions it is given
     * unchanged.
     */
    private object EmptyImageOptions : (RequestOptions) -> Unit {
        override fun invoke(options: RequestOptions) {

        }
    }

    override fun bind(item: ListenerTutorialModel) {
        binding.titleText.setText(binding.root.context.getString(item.title))
        binding.descriptionText.setText(binding.root.context.getString(item.description))
        loadImage(binding.icon, item.icon, imageOptions = EmptyImageOptions)
    }
}
