/*
 * Logs each message to logcat as a plain DebugTree would. It then stores the call's priority, tag
 * (empty when null) and message as Crashlytics custom keys, replacing the previous call's values,
 * and records any throwable as a non-fatal exception.
 */
package app.support

import com.google.firebase.crashlytics.FirebaseCrashlytics

import timber.log.Timber

class CrashlyticsTree : Timber.DebugTree() {

    private val keyPriority = "priority"
    private val keyTag = "tag"
    private val keyMessage = "message"

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        super.log(priority, tag, message, t)
        FirebaseCrashlytics.getInstance().setCustomKey(keyPriority, priority)
        FirebaseCrashlytics.getInstance().setCustomKey(keyTag, if (tag != null) tag else "")
        FirebaseCrashlytics.getInstance().setCustomKey(keyMessage, message)

        if (t != null) {
            FirebaseCrashlytics.getInstance().recordException(t)
        }
    }
}
