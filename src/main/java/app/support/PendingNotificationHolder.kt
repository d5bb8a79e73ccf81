package app.support

/**
 * Holds one OneSignal notification result until it is taken.
 */
object PendingNotificationHolder {
    private var pendingNotification: com.onesignal.OSNotificationOpenedResult? = null

    /** Returns the held value and clears it. */
    fun takePendingNotification(): com.onesignal.OSNotificationOpenedResult? {
        val value = pendingNotification
        pendingNotification = null
        return value
    }
    /**
     * A new value replaces any result not yet taken.
     */
    fun setPendingNotification(value: com.onesignal.OSNotificationOpenedResult?) {
        pendingNotification = value
    }

}
