/*
 * Starts a default deeplink's target if one is set, then starts the activity stack handed to the
 * callback. It returns null when no deeplink is present.
 */
package app.explore

import androidx.core.app.TaskStackBuilder
import com.vallevia.fishbowl.model.DefaultDeeplink

object DeeplinkHandler: (DefaultDeeplink) -> Unit? {

    override fun invoke(deeplink: DefaultDeeplink): Unit? {
        return deeplink.deeplink?.start(DeeplinkHandler::cancelNotification)
    }

    private fun cancelNotification(notification: TaskStackBuilder?) {
        notification?.startActivities()
    }

}
