/*
 * Binds a single image URL string into the profile layout's image view through the shared
 * loadImage helper.
 */
package app.bowl.ui

import app.databinding.UserProfileBinding
import app.ui.holders.BindingViewHolder
import app.util.loadImage

class ProfileImageViewHolder(
        private val binding: UserProfileBinding
) : BindingViewHolder<String, UserProfileBinding>(binding) {

    override fun bind(item: String) {
        binding.image.loadImage(item)
    }
}
