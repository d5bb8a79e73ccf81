/*
 * Asks the user about push notifications in a custom dialog with accept, deny and close paths. The
 * Builder holds three texts and three callbacks, and build copies them into a new dialog through
 * its setters. bindListeners wires each path to run its callback and then dismiss, and
 * onActivityCreated fills the labels, using string resources for any text left null. The accept
 * button runs onAccept, the deny text runs onCancel, and taps on the container around the card or
 * a dialog cancel run onClose.
 */
package app.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.Window
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.cardview.widget.CardView
import androidx.core.graphics.drawable.toDrawable
import app.base2.BaseFragment
import app.util.setOnSafeClickListener as setOnSafeClick
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.R.id as ViewIds

class PushPermissionDialog : BaseFragment() {

    /**
     * A null callback means that path only dismisses the dialog.
     */
    private var onAccept: (() -> Unit)? = null
    private var onCancel: (() -> Unit)? = null
    private var onClose: (() -> Unit)? = null
    /**
     * Null means the matching string resource is shown instead.
     */
    private var messageText: String? = null
    private var acceptText: String? = null
    private var cancelText: String? = null

    override fun clearViews() = Unit

    /**
     * Every setter returns the same builder, so calls can be chained before build.
     */
    data class Builder(
        private var messageText: String? = null,
        private var acceptText: String? = null,
        private var cancelText: String? = null,
        private var onAccept: (() -> Unit)? = null,
        private var onCancel: (() -> Unit)? = null,
        private var onClose: (() -> Unit)? = null
    ) {
        fun setMessageText(value: String?) = apply { messageText = value }

        fun setAcceptText(value: String?) = apply { acceptText = value }

        fun setCancelText(value: String?) = apply { cancelText = value }

        fun setOnAccept(value: (() -> Unit)?) = apply { onAccept = value }

        fun setOnCancel(value: (() -> Unit)?) = apply { onCancel = value }

        fun setOnClose(value: (() -> Unit)?) = apply { onClose = value }


        /**
         * Each call makes a fresh dialog, so one builder can produce several dialogs that share
         * the same callbacks.
         */
        fun build(): PushPermissionDialog {
            val dialog = create()
            dialog.setOnAccept(onAccept)
            dialog.setOnCancel(onCancel)
            dialog.setOnClose(onClose)
            dialog.setMessageText(messageText)
            dialog.setAcceptText(acceptText)
            dialog.setCancelText(cancelText)
            return dialog
        }
    }

    /**
     * Only the accept and cancel callbacks have getters; onClose can only be set.
     */
    fun getOnAccept() = onAccept

    fun getOnCancel() = onCancel

    fun setMessageText(value: String?) {
        messageText = value
    }

    fun setAcceptText(value: String?) {
        acceptText = value
    }

    fun setCancelText(value: String?) {
        cancelText = value
    }

    fun setOnAccept(value: (() -> Unit)?) {
        onAccept = value
    }

    fun setOnCancel(value: (() -> Unit)?) {
        onCancel = value
    }

    fun setOnClose(value: (() -> Unit)?) {
        onClose = value
    }

    // private functions

    private fun dismissDialog() {
        // Closing goes through the base class's back handling, not a direct dismiss.
        onBackPressed()
    }

    // lifecycle functions

    override fun bindListeners() {

        dialog?.run {
            // A view that is not found is skipped without error, so its path has no handler.
            findViewById<AppCompatButton>(ViewIds.dpp_accept_btn)?.let { button ->
                button.setOnSafeClick {
                    // The callback runs before dismissal, while the dialog is still showing.
                    onAccept?.invoke()
                    dismissDialog()
                }
            }

            findViewById<TextView>(ViewIds.dpp_deny_btn)?.let { text ->
                text.setOnSafeClick {
                    onCancel?.invoke()
                    dismissDialog()
                }
            }

            findViewById<FrameLayout>(ViewIds.dpp_container)?.let { frame ->
                frame.setOnClickListener {
                    onClose?.invoke()
                    dismissDialog()
                }
            }

            // Consume clicks on the card so they don't reach the closing container
            findViewById<CardView>(ViewIds.dpp_card)?.let { frame ->
                frame.setOnClickListener {

                }
            }

            // A cancel (which setCancelable(true) allows) is reported as a close, not through
            // onCancel, which belongs to the deny text.
            setOnCancelListener {
                onClose?.invoke()
                dismissDialog()
            }
        }

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        dialog?.setCancelable(true)
        // Filling the whole window lets the container receive taps anywhere around the card.
        dialog?.window?.setLayout(MATCH_PARENT, MATCH_PARENT)

        dialog?.run {

            // Same as acceptText ?: getString(R.string.great).
            findViewById<AppCompatButton>(ViewIds.dpp_accept_btn)?.text = with(acceptText) {
                this ?: getString(R.string.great)
            }

            findViewById<TextView>(ViewIds.dpp_deny_btn)?.text =
                cancelText ?: getString(R.string.not_interested)

            findViewById<TextView>(ViewIds.dpp_message)?.text =
                messageText ?: getString(R.string.push_permission_title)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        dialog?.run {
            window?.let {
                // A window feature must be requested before content is added, which is why this
                // runs before the layout is inflated.
                it.requestFeature(Window.FEATURE_NO_TITLE)
                it.setBackgroundDrawable(android.graphics.Color.TRANSPARENT.toDrawable())
            }
        }
        return inflater.inflate(R.layout.dialog_push_permission, container, false)
    }

    companion object {

        fun create(): PushPermissionDialog {
            // The dialog starts with no texts or callbacks, so it shows the default strings and
            // each path only dismisses.
            return PushPermissionDialog()
        }
    }
}
