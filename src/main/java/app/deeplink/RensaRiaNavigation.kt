/*
 * Opens the RensaRia screen for the report id carried in a push notification's subPageId. It
 * either builds a two-intent back stack and hands it to the listener, or opens the screen directly
 * through Navigator, and the constructor's useBackStack picks which by setting enabled.
 */
package app.deeplink

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.app.TaskStackBuilder
import app.navigation.IntentFactory
import app.navigation.Navigator
import com.vallevia.fishbowl.model.pushNotifications.PushNotificationPayload
import com.vallevia.fishbowl.ui.activities.rensaria.RensaRiaActivity

class RensaRiaNavigation(private val payload: PushNotificationPayload, useBackStack: Boolean) : DeeplinkAction() {
    init {
        this.enabled = useBackStack
    }

    private fun openRensaRia(reportId: String) {
        var taskStackBuilder: TaskStackBuilder? = null
        val context: Context = Navigator.getInstance().context
        val intentFactory = IntentFactory()
        val bundle = Bundle()
        // The extra key must match the one RensaRiaActivity reads. Both branches pass the
        // same bundle, so the activity receives the report id either way.
        bundle.putString("com.vallevia.fishbowl.ui.activities.rensaria.RensaRiaActivity.extra_report_id", reportId)
        if (enabled) {
            // The start intent sits below RensaRiaActivity, so pressing back from the report goes
            // to the start screen.
            taskStackBuilder = TaskStackBuilder.create(context)
                    .addNextIntent(intentFactory.createStartIntent(context))
                    .addNextIntent(Intent(context, RensaRiaActivity::class.java).apply { putExtras(bundle) })
        } else {
            // No back stack here; taskStackBuilder stays null and the listener receives null.
            Navigator.getInstance().startActivity6(RensaRiaActivity::class.java, bundle)
        }
        listener?.onResult(taskStackBuilder)
    }

    override fun openDefaultScreen() {
        val reportId = payload.subPageId
        openRensaRia(reportId)
    }
}
