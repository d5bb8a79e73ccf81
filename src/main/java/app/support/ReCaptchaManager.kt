/*
 * Shows reCAPTCHA challenges and a non-cancelable error dialog whose only button opens the system
 * VPN settings. The dialog is held through a soft reference, so a repeat call while it is still
 * visible does nothing. reCAPTCHA outcomes are reduced to exactly one success or failure callback.
 */
package app.support

import android.content.Context
import android.provider.Settings
import com.vallevia.fishbowl.FishbowlApplication
import com.vallevia.fishbowl.R
import com.afollestad.materialdialogs.GravityEnum
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import com.afollestad.materialdialogs.MaterialDialog
import java.lang.ref.SoftReference
import app.navigation.Navigator

object ReCaptchaManager {

    /**
     * Starts empty, so the first call always builds a dialog; if the reference is cleared, the
     * next call builds a new one.
     */
    private var dialogRef: SoftReference<MaterialDialog> = SoftReference(null)

    fun showVpnRecaptchaError() {
        // Do nothing while the previous dialog is still showing
        if (dialogRef.get() != null && dialogRef.get()?.isShowing != false) {
            return
        }
        dialogRef = SoftReference(MaterialDialog.Builder(Navigator.getInstance().context)
                .content(R.string.recaptcha_error_body)
                .contentGravity(GravityEnum.START)
                .positiveText(R.string.OK)
                .cancelable(false)
                .onPositive { dialog, _ -> openVpnSettingsOnClick(dialog) }
                .build())
        dialogRef.get()?.show()
    }

    fun showRecaptcha(
            context: Context?,
            coroutineScope: CoroutineScope,
            onCaptchaSuccess: (token: String) -> Unit,
            onCaptchaFailure: (e: Throwable) -> Unit
    ) {
        coroutineScope.launch {
            // A fresh helper is created on every call, so callbacks from one challenge never reach
            // another.
            ReCaptchaUtil(null)
                    .apply {
                        // A missing token is reported through onCaptchaFailure, never as a
                        // success.
                        tokenCallback = { token ->
                            if (token != null) onCaptchaSuccess(token)
                            else onCaptchaFailure(IllegalStateException("No recaptcha token"))
                        }
                        // A null error is replaced, so onCaptchaFailure always receives a
                        // Throwable.
                        errorCallback = { onCaptchaFailure(it ?: IllegalStateException("Recaptcha failed")) }
                    }
                    .showReCaptcha(context)
        }
    }

    private fun openVpnSettingsOnClick(dialog: MaterialDialog) {
        Navigator.getInstance().openUrlIntent(Settings.ACTION_VPN_SETTINGS)
    }
}
