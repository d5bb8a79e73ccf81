/*
 * Shows at most one non-cancelable VPN error dialog at a time, and its OK button opens the system
 * VPN settings screen. The dialog is held by a soft reference, so a new one is built when none
 * exists, when it was cleared, or when the previous one is no longer showing.
 */
package app.support

import app.navigation.Navigator
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.network.backendErrors.FishbowlBackendErrors
import java.lang.ref.SoftReference
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.GravityEnum
import com.afollestad.materialdialogs.MaterialDialog

object VpnErrorDialogHelper {

    /**
     * A soft reference lets the dialog and its context be reclaimed under memory pressure, after
     * which get() returns null.
     */
    private var dialogRef = SoftReference<MaterialDialog>(null)

    fun showVpnErrorDialog() {
        // Leave a previous dialog alone while it is still showing
        if (dialogRef.get() != null && (dialogRef.get()?.isShowing != false)) {
            return
        }

        dialogRef = SoftReference(
            MaterialDialog
                .Builder(Navigator.getInstance().context)
                .title(FishbowlBackendErrors.CLOUD_FLARE_VPN_ERROR.title ?: "")
                .content(R.string.if_you_are_using_a_vpn_please_try_turning_it_off_and_logging_in_with_a_different_network)
                .contentGravity(GravityEnum.CENTER)
                .titleGravity(GravityEnum.CENTER)
                .positiveText(R.string.OK)
                .cancelable(false)
                .onPositive { dialog, action ->
                    openVpnSettings(dialog, action)
                }
                .build()
        )

        dialogRef.get()?.show()
    }

    private fun openVpnSettings(dialog: MaterialDialog, action: DialogAction) {
        Navigator.getInstance().openUrlIntent("android.settings.VPN_SETTINGS")
    }

}
