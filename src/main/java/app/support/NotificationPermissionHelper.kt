/*
 * Asks for POST_NOTIFICATIONS on Android 13 and later through the permission requester and reports
 * the result through optional callbacks; on older versions it does nothing and calls neither
 * callback. A first denial only sets a pref flag, and later denials show a dialog that offers the
 * app's settings screen. The object at the end forwards to the top-level function.
 */
package app.support

import android.Manifest
import android.content.DialogInterface
import android.os.Build
import androidx.appcompat.app.AppCompatActivity
import app.navigation.Navigator
import app.util.createPermissionRequester as requestPermission
import com.vallevia.fishbowl.R
import app.prefs.Prefs
import ui.dialog.DialogBuilders

fun requestNotificationPermission(
    onGranted: (() -> Unit)? = null,
    onDenied: (() -> Unit)? = null,
    canRequestAgain: Boolean = true
) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        requestPermission {
            this.requestAllPermissions(
                Navigator.getInstance().getContext() as AppCompatActivity, Manifest.permission.POST_NOTIFICATIONS
            )
            this.resultCallback = { granted ->
                if (granted) {
                    onGranted?.invoke()
                } else {
                    // The pref acts as a once-only marker: the first denial with canRequestAgain
                    // true sets it and just calls onDenied, and each later denial goes to the
                    // dialog. With canRequestAgain false the dialog shows on the first denial.
                    if (canRequestAgain && !Prefs.getBoolean("push_permission_cannot_be_requested", false)){
                        Prefs.putBoolean("push_permission_cannot_be_requested", true)
                        onDenied?.invoke()
                    }else{
                        showNotificationDialog({
                            // Confirming records the block flag and opens app settings; onDenied
                            // is not called on this path.
                            Prefs.putBoolean("block_requesting_push_permission", true)
                            Navigator.getInstance().openAppDetailsSettings(234512)
                        }, {
                            onDenied?.invoke()
                        })

                    }
                }
            }
            // onDenied also runs when the requester reports a denial through this callback.
            this.deniedCallback = {
                onDenied?.invoke()
            }
        }
    }
}

/**
 * The Cancel button and a cancelled dialog, such as one closed with back, both run onDismiss.
 */
private fun showNotificationDialog(onConfirm: () -> Unit, onDismiss: () -> Unit) {
    DialogBuilders.createBuilder(
        null,
        contentRes = R.string.access_to_notifications_title,
        positiveRes = R.string.OK,
        negativeRes = R.string.cancel,
        onPositive = { dialog, _ ->
            onConfirm()
        },
        onNegative = { dialog, _ ->
            onDismiss()
        }).cancelListener { di ->
            onDialogCanceled(onDismiss, di)
    }.build().show()
}

private fun onDialogCanceled(onCanceled: () -> Unit, di: DialogInterface){
    onCanceled()
}

/** [requestNotificationPermission] for the callers that call it on this name. */
object NotificationPermissionHelper {
    fun requestNotificationPermission(
        onGranted: (() -> Unit)? = null,
        onDenied: (() -> Unit)? = null,
        canRequestAgain: Boolean = true
    ) = app.support.requestNotificationPermission(onGranted, onDenied, canRequestAgain)
}
