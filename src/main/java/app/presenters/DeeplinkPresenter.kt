/*
 * Turns an opened push notification, or a JSON object of referring parameters, into a
 * DefaultDeeplink through DeeplinkRouter. It then starts that deeplink and hands the outcome to
 * the ResultListener view. clearCachedPreferences deletes stored User and RealmPostModel records
 * and two chat-related preference keys. It also ages every networking_carousel key through
 * pruneKey.
 */
package app.presenters

import app.callback.ResultListener
import app.deeplink.DeeplinkRouter
import app.postfeed.BasePresenter
import app.prefs.Prefs
import app.realm.deleteAllAsync
import com.vallevia.fishbowl.model.DefaultDeeplink
import com.vallevia.fishbowl.model.RealmPostModel
import com.vallevia.fishbowl.model.User
import com.vallevia.fishbowl.ui.customviews.DisabledContactView
import com.onesignal.OSNotificationOpenedResult
import org.json.JSONObject

class DeeplinkPresenter(val view: ResultListener): BasePresenter(view) {
    override fun onStart2() {

    }

    // Counts how often the key was seen and drops it once the count passes three
    private fun pruneKey(key: String) {
        // The key's own stored value is the counter, and a missing key reads as 0. The first call
        // writes 1, and the fourth call (3 + 1 = 4) removes the key.
        val count = Prefs.getInt(key, 0) + 1

        if (count > 3) {
            Prefs.remove(key)
        } else {
            Prefs.putInt(key, count)
        }
    }

    fun clearCachedPreferences() {
        User().deleteAllAsync()
        RealmPostModel().deleteAllAsync()

        Prefs.remove("current_chat_thread_id")
        Prefs.remove(DisabledContactView::class.java.name)

        // Only keys whose text contains networking_carousel are aged. Other preferences are left
        // as they are.
        for (pref in Prefs.getAll()) {
            if (pref.key.toString().contains("networking_carousel")) {
                pruneKey(pref.key)
            }
        }
    }

    fun handleNotification(notificationResult: OSNotificationOpenedResult) {
        app.dravetra.buildRequest<DefaultDeeplink> {
            // The deeplink is started only when the response carries one. A null deeplink makes
            // this handler do nothing.
            submit(DeeplinkRouter.fromNotification(notificationResult))
            onNext = {
                it.deeplink?.start {
                    view.onResultReceived(it)
                }
            }
        }
    }

    fun handleBranchData(referringParams: JSONObject) {
        app.dravetra.buildRequest<DefaultDeeplink> {
            // Resolution and start follow the same path as handleNotification, except the route
            // comes from the JSON parameters.
            submit(DeeplinkRouter.resolve(referringParams))
            onNext = {
                it.deeplink?.start {
                    view.onResultReceived(it)
                }
            }
        }
    }
}
