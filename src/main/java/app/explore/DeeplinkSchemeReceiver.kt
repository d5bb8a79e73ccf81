/*
 * Turns a stored deeplink string into a routed request, submits it, and passes each emitted result
 * to DeeplinkHandler.
 */
package app.explore

import app.dravetra.RetryableRequest
import app.deeplink.DeeplinkRouter
import com.vallevia.fishbowl.model.DefaultDeeplink
import com.vallevia.fishbowl.model.pushNotifications.PushNotificationPayload

class DeeplinkSchemeReceiver(private val deeplink: String) : (RetryableRequest<DefaultDeeplink>) -> Unit {
    override fun invoke(request: RetryableRequest<DefaultDeeplink>) {
        request.submit(DeeplinkRouter.build(PushNotificationPayload.createFromScheme(deeplink), null, false))
        // Each result only constructs a DeeplinkHandler with it; nothing else is done here.
        request.onNext = { DeeplinkHandler(it) }
    }
}
