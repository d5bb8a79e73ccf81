/*
 * Checks whether the app may draw over other apps and, when it may not, shows a dialog the user
 * cannot dismiss by tapping outside. The dialog's OK button opens the system overlay-permission
 * screen for this package.
 */
package app.dialogs

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.afollestad.materialdialogs.MaterialDialog
import com.vallevia.fishbowl.R

class OverlayPermissions {
    companion object Helper {
        private fun showPermissionDialog(context: Context) {
            MaterialDialog.Builder(context)
                    .content(R.string.error_system_allert_permission_error)
                    .positiveText(R.string.OK)
                    .onPositive { _, _ ->
                        val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                Uri.parse("package:" + context.packageName))
                        context.startActivity(intent)
                    }
                    .negativeText(R.string.cancel)
                    .cancelable(false)
                    .build()
                    .show()
        }

        /**
         * Returns the permission state at the moment of the call, so false also means the dialog
         * was just shown. Granting happens later in system settings and does not change this
         * result.
         */
        fun requestOverlayPermission(context: Context): Boolean {
            val hasPermission = hasOverlayPermission(context)
            if (!hasPermission) {
                showPermissionDialog(context)
            }
            return hasPermission
        }

        fun hasOverlayPermission(context: Context): Boolean {
            // Settings.canDrawOverlays exists from API level 23.
            return Settings.canDrawOverlays(context)
        }
    }
}
