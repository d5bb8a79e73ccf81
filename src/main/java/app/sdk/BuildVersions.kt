/*
 * Wraps SDK level checks against Android O and Q behind named calls.
 */
package app.sdk

import android.os.Build

object BuildVersions {

    fun isOreoOrLater() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O

    fun isQOrLater() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q

    fun isAlwaysEnabled() = true

}
