/*
 * Requests runtime permissions through a headless fragment that is found by the
 * "PermissionManager" tag or added to the caller's fragment manager. Each result is routed to a
 * callback registered under its request code.
 */
package app.permission

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import ui.permission.PermissionFragment
import permission.result.PermissionResult

class PermissionManager : PermissionFragment() {

    /**
     * These are one-shot callbacks keyed by request code, and registering a code again replaces
     * the earlier callback.
     */
    private val callbacks = mutableMapOf<Int, (PermissionResult) -> Unit>()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        callbacks.clear()
    }

    override fun onDestroy() {
        super.onDestroy()
        callbacks.clear()
    }

    /**
     * Invokes the matching callback, if any, then removes it, so each registration fires at most
     * once.
     */
    override fun deliverPermissionResult(permissionResult: PermissionResult) {
        callbacks[permissionResult.code]?.invoke(permissionResult)
        callbacks.remove(permissionResult.code)
    }

    companion object {
        fun requestPermissions(activityOrFragment: Any, requestCode: Int, callback: (PermissionResult) -> Unit, vararg permissions: String) {
            // The caller must be an AppCompatActivity or a Fragment, and anything else fails the
            // cast.
            val fragmentManager: FragmentManager = if (activityOrFragment is AppCompatActivity) {
                activityOrFragment.supportFragmentManager // AppCompatActivity
            } else {
                (activityOrFragment as Fragment).childFragmentManager // Fragment
            }

            if (fragmentManager.findFragmentByTag("PermissionManager") != null) {
                (fragmentManager.findFragmentByTag("PermissionManager") as PermissionManager).let {
                    it.callbacks[requestCode] = callback
                    it.requestPermissionsIfNeeded(requestCode, *permissions)
                }
            } else {
                PermissionManager().let {
                    // commitNow attaches the fragment synchronously, so onAttach clears the map
                    // before the callback is stored rather than after.
                    fragmentManager.beginTransaction().add(it, "PermissionManager").commitNow()
                    it.callbacks[requestCode] = callback
                    it.requestPermissionsIfNeeded(requestCode, *permissions)
                }
            }
        }
    }

}
