/*
 * Shows a verify-email dialog in the current activity. The bowl's name is passed to the dialog as
 * an argument in a bundle.
 */
package app.support

import android.os.Bundle
import com.vallevia.fishbowl.tracking.analytics.AnalyticsEventBuilder
import app.dialogs.VerifyEmailDialog
import app.util.showInCurrentActivity
import com.vallevia.fishbowl.model.network.bowls.BackendBowl
import com.vallevia.fishbowl.tracking.analytics.AnalyticsEvent

object VerifyEmailDialogLauncher {

    fun showVerifyEmailDialog(bowl: BackendBowl?) {
        buildVerifyEmailDialog(bowl)
    }

    private fun buildVerifyEmailDialog(bowl: BackendBowl?) {
        AnalyticsEventBuilder().apply {
            setInterruptName("trust_but_verify_email")
            setScreen(AnalyticsEvent.INTERRUPT)
        }
        // A null bowl stores null under the extra key instead of leaving the key out.
        val bundle = Bundle().apply {
            putSerializable(
                "com.vallevia.fishbowl.ui.dialogs.VerifyEmailDialog.extra_bowl_name",
                bowl?.name
            )
        }
        VerifyEmailDialog.newInstance(bundle).showInCurrentActivity()
    }
}
