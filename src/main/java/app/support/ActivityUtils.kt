package app.support

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

/**
 * The activity a (possibly wrapped) context belongs to, or null.
 */
fun findActivity(context: Context): Activity? {
    var current: Context? = context
    while (current is ContextWrapper) {
        if (current is Activity) return current
        current = current.baseContext
    }
    return null
}

/**
 * Google sign-in needs Google Play services on the device; without an activity or without them it
 * is off.
 */
fun isGoogleSignInDisabled(activity: Activity?): Boolean =
    activity == null ||
        GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity) != ConnectionResult.SUCCESS
