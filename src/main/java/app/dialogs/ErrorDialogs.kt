/*
 * Shows a centred, non-cancelable error alert with one OK button through the MaterialDialog
 * builder, and passes its dismissal to the caller's listener.
 */
package app.dialogs

import android.app.Activity
import android.content.DialogInterface
import com.vallevia.fishbowl.R
import com.afollestad.materialdialogs.GravityEnum
import com.afollestad.materialdialogs.MaterialDialog

class ErrorDialogs {
    companion object Helper {
        fun showError(activity: Activity, onDismissListener: DialogInterface.OnDismissListener) {
            // Nothing is shown for a finishing activity, and in that case the dismiss listener
            // never runs.
            if (!activity.isFinishing) {
                MaterialDialog.Builder(activity)
                    .title(R.string.agora_error)
                    .titleGravity(GravityEnum.CENTER)
                    .cancelable(false)
                    .positiveText(R.string.OK)
                    .dismissListener(onDismissListener)
                    .build()
                    .show()
            }
        }
    }
}
