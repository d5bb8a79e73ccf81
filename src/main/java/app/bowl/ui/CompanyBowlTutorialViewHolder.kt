/*
 * Fills a tutorial card from a CompanyBowlTutorial. The title and description are string resource
 * ids read through the view's context, and both images are loaded with an empty trailing block.
 */
package app.bowl.ui

import app.databinding.CompanyBowlTutorialBinding
import app.ui.holders.BindingViewHolder
import app.util.loadImage
import com.vallevia.fishbowl.model.CompanyBowlTutorial

class CompanyBowlTutorialViewHolder(private val binding: CompanyBowlTutorialBinding) :
    BindingViewHolder<CompanyBowlTutorial, CompanyBowlTutorialBinding>(binding) {

    override fun bind(item: CompanyBowlTutorial) {
        val ctx = binding.root.context
        with(item) {
            binding.title.text = ctx.getString(title)
            binding.description.text = ctx.getString(description)
            binding.icon.loadImage(tutorialImage) {}
            binding.waveIcon.loadImage(bottomWaveImage) {}
        }
    }
}
