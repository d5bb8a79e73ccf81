/*
 * Passes a customer user id and named events with parameter maps straight to the shared AppsFlyer
 * SDK instance, with no state or checks of its own.
 */
package com.vallevia.fishbowl.tracking.analytics

import com.appsflyer.AppsFlyerLib
import com.vallevia.fishbowl.FishbowlApplication

object AppsFlyerTracker {

    fun setCustomerUserId2(userId: String) {
        AppsFlyerLib.getInstance().setCustomerUserId(userId)
    }
    fun logEvent2(eventName: String, eventParams: HashMap<String, Any>) {
        // Uses the context held on FishbowlApplication, so callers never supply one.
        AppsFlyerLib.getInstance().logEvent(
            FishbowlApplication.context,
            eventName,
            eventParams)
    }
}
