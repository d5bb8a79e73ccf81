/*
 * Edits one social network link. bind fills the field and its HTML hint, then validates input
 * through a debounced text-change subscription. Each settled value is cleaned against the browser
 * link and written back into the item as userLink. The listener learns whether the input held a
 * valid link, and the error message and clear button are toggled to match. The previous
 * subscription is disposed at the start of every bind so a recycled holder never writes into an
 * earlier item.
 */
package app.bowl.ui

import android.view.View
import app.accessibility.FocusEvent
import app.accessibility.sendAccessibilityEvent
import app.databinding.SocialLinkHolderBinding as ItemSocialLinkBinding
import app.ui.holders.BindingViewHolder as BaseViewHolder
import app.util.cleanUsername
import app.util.fromHtml
import app.util.loadImage
import app.util.setVisible
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.SocialNetworkData
import com.jakewharton.rxbinding3.widget.textChanges
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class SocialLinkViewHolder(
    private val binding: ItemSocialLinkBinding,
    private val listener: SocialLinkListener,
) : BaseViewHolder<SocialNetworkData, ItemSocialLinkBinding>(binding) {

    private var textChangesDisposable: Disposable? = null

    override fun bind(item: SocialNetworkData) {
        // Without this, the old subscription would keep updating the previously bound item.
        textChangesDisposable?.dispose()
        binding.socialNetworkEt.setText(item.userLink)
        binding.socialNetworkEt.hint = binding.root.context.getString(R.string.html_social_link, item.browserLink).fromHtml()

        // Validate the typed link once input settles for 500 ms
        textChangesDisposable = binding.socialNetworkEt.textChanges()
            .debounce(500L, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .unsubscribeOn(Schedulers.io())
            .subscribe {
                // cleanUsername returns a pair. first is the cleaned username stored in the item,
                // and second is the flag passed to the listener. A false flag shows the error
                // message. A null browser link is passed as an empty string.
                val cleanedNetworkUsername = cleanUsername(it, item.browserLink ?: "")
                val showUserNameEditingTip = cleanedNetworkUsername.second.not()
                setClearVisibility(if (showUserNameEditingTip) View.VISIBLE else View.GONE)

                item.userLink = cleanedNetworkUsername.first
                listener.onLinkChanged(item, cleanedNetworkUsername.second)

                // The clear icon appears only while the field is focused and holds text.
                binding.clearInputIv.setVisible(it.isNullOrEmpty().not() && binding.socialNetworkEt.isFocused)
            }

        binding.socialNetworkEt.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus.not()) {
                binding.clearInputIv.visibility = View.GONE
            } else {
                val input = binding.socialNetworkEt.text
                if (hasFocus && input?.isNotEmpty() == true) {
                    binding.clearInputIv.visibility = View.VISIBLE
                    // Puts the cursor at the end of the existing text when the field gains focus.
                    binding.socialNetworkEt.setSelection(binding.socialNetworkEt.text.length)
                }
            }
        }

        // The icon is chosen once per bind from userLink and does not follow later typing.
        binding.iconIv.loadImage(if (item.userLink.isNullOrEmpty()) item.emptyIcon else item.icon)
        binding.clearInputIv.setOnClickListener {
            // Clearing the text emits a change, so the debounced pipeline stores the cleared value
            // and notifies the listener.
            binding.socialNetworkEt.setText("")
        }
    }

    /**
     * Changes the error message's visibility and sends the focus event only when the visibility
     * actually differs.
     */
    private fun setClearVisibility(visibility: Int) {
        if (binding.errorMessageTv.visibility != visibility) {
            with(binding.errorMessageTv) {
                this.visibility = visibility
                sendAccessibilityEvent(FocusEvent(binding.root))
            }
        }
    }

    /**
     * Receives the edited item and whether its input was accepted as a link.
     */
    interface SocialLinkListener {
        fun onLinkChanged(data: SocialNetworkData, containsLink: Boolean)
    }
}
