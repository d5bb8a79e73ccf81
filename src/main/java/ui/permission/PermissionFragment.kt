/*
 * Base fragment that turns runtime permission checks and system replies into PermissionResult
 * values passed to deliverPermissionResult. requestPermissionsIfNeeded either reports Granted at
 * once, reports Undetermined so the subclass can show a rationale, or asks the system. The
 * system's reply arrives in onRequestPermissionsResult. A second call with the same request code
 * after Undetermined asks the system directly.
 */
package ui.permission

import android.content.pm.PackageManager
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import permission.result.PermissionResult

abstract class PermissionFragment: Fragment() {

    protected abstract fun deliverPermissionResult(permissionResult: PermissionResult)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Retaining the instance keeps the rationaleShown map across activity recreation.
        retainInstance = true
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
            deliverPermissionResult(PermissionResult.Granted(requestCode))
        } else {
            // If the system would still show a rationale for any permission, the denial is
            // reported as Denied; otherwise it is reported as PermanentlyDenied. Both results
            // carry only the permissions whose result was denied.
            val oneTimeDeny = permissions.any { shouldShowRequestPermissionRationale(it) }
            val denyList = permissions.filterIndexed { i, _ -> grantResults[i] == PackageManager.PERMISSION_DENIED }
            if (oneTimeDeny) {
                deliverPermissionResult(PermissionResult.Denied(requestCode, denyList))
            } else {
                deliverPermissionResult(PermissionResult.PermanentlyDenied(requestCode, denyList))
            }
        }
    }

    // Request codes whose rationale was shown; the next request for them goes straight to the system.
    private val rationaleShown = mutableMapOf<Int, Boolean>()

    protected fun requestPermissionsIfNeeded(requestCode: Int, vararg permissions: String) {
        if (rationaleShown[requestCode] != null) {
            // Every passed permission is requested here, not just the ungranted ones. The flag is
            // then cleared, so the next call checks again.
            requestPermissions(permissions, requestCode)
            rationaleShown.remove(requestCode)
        } else {
            val ungrantedPermissions = permissions.filter {
                ContextCompat.checkSelfPermission(requireActivity(), it) != PackageManager.PERMISSION_GRANTED
            }
            if (ungrantedPermissions.isEmpty()) {
                deliverPermissionResult(PermissionResult.Granted(requestCode))
            } else {
                val needShowRationale = ungrantedPermissions.any { shouldShowRequestPermissionRationale(it) }
                if (needShowRationale) {
                    rationaleShown[requestCode] = true
                    deliverPermissionResult(PermissionResult.Undetermined(requestCode))
                } else {
                    requestPermissions(ungrantedPermissions.toTypedArray(), requestCode)
                }
            }
        }
    }
}
