package app.dialogs

import android.app.Activity
import android.content.DialogInterface
import com.vallevia.fishbowl.R
import app.simpledialog.Alignment
import app.simpledialog.Dialog2.DialogBuilder

class ErrorDialogs {
    companion object Helper {
        fun showError(activity: Activity, onDismissListener: DialogInterface.OnDismissListener) {
            if (!activity.isFinishing) {
                DialogBuilder(activity)
                    .title(R.string.agora_error)
                    .titleGravity(Alignment.CENTER)
                    .cancelable(false)
                    .positiveText(R.string.OK)
                    .dismissListener(onDismissListener)
                    .build()
                    .show()
            }
        }
    }
}
