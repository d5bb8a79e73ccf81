package app.support

import app.navigation.Navigator
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.network.backendErrors.FishbowlBackendErrors
import java.lang.ref.SoftReference
import u4.b_2
import u4.e_2
import u4.f_2

object VpnErrorDialogHelper {

    /**
     * A soft reference lets the dialog be collected; a cleared reference is treated as no dialog,
     * so a new one is built.
     */
    private var dialogRef = SoftReference<f_2>(null)

    fun showVpnErrorDialog() {
        // Leave a previous dialog alone while it is still showing
        if (dialogRef.get() != null && (dialogRef.get()?.isShowing != false)) {
            return
        }

        dialogRef = SoftReference(
            f_2
                .d_2(Navigator.getInstance().context)
                .J(FishbowlBackendErrors.CLOUD_FLARE_VPN_ERROR.title ?: "")
                .h(R.string.if_you_are_using_a_vpn_please_try_turning_it_off_and_logging_in_with_a_different_network)
                .L(e_2.CENTER)
                .k(e_2.CENTER)
                .D(R.string.OK)
                .e(false)
                .A { dialog, action ->
                    openVpnSettings(dialog, action)
                }
                .c()
        )

        dialogRef.get()?.show()
    }

    /**
     * The dialog and action are ignored; every confirm opens the system VPN settings.
     */
    private fun openVpnSettings(dialog: f_2, action: b_2) {
        Navigator.getInstance().openUrlIntent("android.settings.VPN_SETTINGS")
    }

}
