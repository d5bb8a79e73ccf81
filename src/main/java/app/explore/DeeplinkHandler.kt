package app.explore

import androidx.core.app.j1_2
import com.vallevia.fishbowl.model.DefaultDeeplink

object DeeplinkHandler: (DefaultDeeplink) -> Unit? {

    override fun invoke(deeplink: DefaultDeeplink): Unit? {
        // Returns null when the deeplink has no value; otherwise runs the cancel on it.
        return deeplink.deeplink?.map(DeeplinkHandler::cancelNotification)
    }

    private fun cancelNotification(notification: j1_2?) {
        notification?.r()
    }

}
