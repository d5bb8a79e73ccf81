/*
 * Shows a two-button alert whose texts depend on the action. onCreateDialog calls the presenter
 * with that action first, because the builder then reads the title, message and positive text that
 * the AccountView setters left in the fields. The positive button hands the request, the action
 * and the login callback to the presenter. Progress comes back through setProgressVisible.
 */
package app.dialogs

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.presenter.AccountDeactivationPresenter
import app.view.AccountView
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.ValidateRequest
import com.vallevia.fishbowl.model.network.LoginUserResponse

/**
 * Asks to deactivate the account (action 0) or to reactivate it with the given request (action 1);
 * the presenter sends the request and closes the dialog when it succeeds.
 */
class FeedbackDialog : DialogFragment(), AccountView {

    companion object {
        private const val EXTRA_REQUEST = "com.vallevia.fishbowl.ui.dialogs.extra_validate_request"
        private const val EXTRA_ACTION = "com.vallevia.fishbowl.ui.dialogs.extra_action"

        fun newInstance(request: ValidateRequest?, action: Int) = FeedbackDialog().apply {
            arguments = Bundle().apply {
                putSerializable(EXTRA_REQUEST, request)
                putInt(EXTRA_ACTION, action)
            }
        }
    }

    private val presenter = AccountDeactivationPresenter(this)
    private var onLoginResponse: ((LoginUserResponse?) -> Unit)? = null
    private var onDismissed: (() -> Unit)? = null
    /**
     * These hold whatever the setters last stored, 0 until then. They are read only while
     * onCreateDialog builds the dialog, so later setter calls do not change a dialog already
     * shown.
     */
    private var titleRes = 0
    private var messageRes = 0
    private var positiveTextRes = 0

    fun setOnLoginResponse(listener: (LoginUserResponse?) -> Unit) {
        onLoginResponse = listener
    }

    /** Called when the dialog closes, whether or not the request was sent. */
    fun setOnDismissed(listener: () -> Unit) {
        onDismissed = listener
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissed?.invoke()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val action = requireArguments().getInt(EXTRA_ACTION)
        @Suppress("DEPRECATION")
        val request = requireArguments().getSerializable(EXTRA_REQUEST) as? ValidateRequest
        presenter.showDialog(action)
        val dialog = AlertDialog.Builder(requireContext())
            .setTitle(titleRes)
            .setMessage(messageRes)
            .setPositiveButton(positiveTextRes, null)
            .setNegativeButton(R.string.cancel, null)
            .create()
        // The positive button keeps the dialog open until the request answers.
        dialog.setOnShowListener {
            // getButton has the button only once the dialog is shown, so the listener is set here;
            // onLoginResponse is passed as it is at click time, null if it was never set.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
                presenter.reactivate(request, action, onLoginResponse)
            }
        }
        return dialog
    }

    override fun setTitle(titleRes: Int) {
        this.titleRes = titleRes
    }

    override fun setMessage(messageRes: Int) {
        this.messageRes = messageRes
    }

    override fun setPositiveButtonText(textRes: Int) {
        positiveTextRes = textRes
    }

    /**
     * Disables the positive button while progress shows, so it cannot be tapped again; it does
     * nothing if there is no AlertDialog or no button yet.
     */
    override fun setProgressVisible(visible: Boolean) {
        (dialog as? AlertDialog)?.getButton(AlertDialog.BUTTON_POSITIVE)?.isEnabled = !visible
    }

    override fun onBackPressed() {
        // Allowing state loss lets the dialog close even after the host's state has been saved,
        // where dismiss would throw.
        dismissAllowingStateLoss()
    }
}
