package app.bowl.ui

import android.view.View
import app.accessibility.FocusEvent
import app.accessibility.sendAccessibilityEvent
import app.databinding.ItemSocialLinkBinding
import app.ui.holders.BindingViewHolder
import app.util.cleanUsername
import app.util.fromHtml
import app.util.loadImage
import app.util.setVisible
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.SocialNetworkData
import java.util.concurrent.TimeUnit

class SocialLinkViewHolder(
    private val binding: ItemSocialLinkBinding,
    private val listener: SocialLinkListener,
) : BindingViewHolder<SocialNetworkData, ItemSocialLinkBinding>(binding) {

    override fun bind(item: SocialNetworkData) {
        binding.socialNetworkInput.setText(item.userLink)
        binding.socialNetworkInput.hint = binding.root.context.getString(R.string.html_social_link, item.browserLink).fromHtml()

        // Validate the typed link once input settles for 500 ms
        gm.a_2.b(binding.socialNetworkInput)
            .r(500L, TimeUnit.MILLISECONDS)
            .o0(go.a_2.d())
            .W(pn.a_2.c())
            .A0(go.a_2.c())
            .j0 {
                // The pair's first value is the cleaned username that gets stored back into the
                // item. The second value says whether the text was accepted as a link; when it is
                // false, the editing tip is shown.
                val cleanedNetworkUsername = cleanUsername(it, item.browserLink ?: "")
                val showUserNameEditingTip = cleanedNetworkUsername.second.not()
                setClearVisibility(if (showUserNameEditingTip) View.VISIBLE else View.GONE)

                item.userLink = cleanedNetworkUsername.first
                listener.onLinkChanged(item, cleanedNetworkUsername.second)

                binding.clearInputIcon.setVisible(it.isNullOrEmpty().not() && binding.socialNetworkInput.isFocused)
            }

        // The clear icon appears only while the field has focus and holds text. Gaining focus also
        // moves the cursor to the end.
        binding.socialNetworkInput.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus.not()) {
                binding.clearInputIcon.visibility = View.GONE
            } else {
                val input = binding.socialNetworkInput.text
                if (hasFocus && input?.isNotEmpty() == true) {
                    binding.clearInputIcon.visibility = View.VISIBLE
                    binding.socialNetworkInput.setSelection(binding.socialNetworkInput.text.length)
                }
            }
        }

        binding.icon.loadImage(if (item.userLink.isNullOrEmpty()) item.emptyIcon else item.icon)
        binding.clearInputIcon.setOnClickListener {
            binding.socialNetworkInput.setText("")
        }
    }

    /**
     * The accessibility focus event fires only when the error message actually changes visibility,
     * so repeated text changes don't announce it again.
     */
    private fun setClearVisibility(visibility: Int) {
        if (binding.errorMessage.visibility != visibility) {
            with(binding.errorMessage) {
                this.visibility = visibility
                sendAccessibilityEvent(FocusEvent(binding.container))
            }
        }
    }

    interface SocialLinkListener {
        fun onLinkChanged(data: SocialNetworkData, containsLink: Boolean)
    }
}
