package app.dialogs

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.afollestad.materialdialogs.MaterialDialog
import com.vallevia.fishbowl.R

/**
 * Asks whether to follow a company's job alerts: yes reports true, cancel false, try again asks
 * for the request to be sent once more.
 */
class FollowConfirmDialog : DialogFragment() {
    private var onResult: ((Boolean) -> Unit)? = null
    private var onRetry: (() -> Unit)? = null

    fun setOnResult(listener: (Boolean) -> Unit) {
        onResult = listener
    }

    fun setOnRetry(listener: () -> Unit) {
        onRetry = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        MaterialDialog.Builder(requireContext())
            .content(R.string.follow_company_job_alerts)
            .positiveText(R.string.yes)
            .negativeText(R.string.cancel)
            .neutralText(R.string.try_again)
            .onPositive { _, _ -> onResult?.invoke(true) }
            .onNegative { _, _ -> onResult?.invoke(false) }
            .onNeutral { _, _ -> onRetry?.invoke() }
            .build()
}
