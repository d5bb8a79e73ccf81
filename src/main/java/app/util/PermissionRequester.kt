/*
 * Asks for runtime permissions through RxPermissions from an activity or a fragment and passes
 * each result to the caller's resultCallback or deniedCallback. The callbacks are read only when a
 * result arrives, so they must be set before then, and a null callback drops that result.
 */
package app.util

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.tbruyelle.rxpermissions2.Permission
import com.tbruyelle.rxpermissions2.RxPermissions

/**
 * Requests runtime permissions and reports the outcome through [resultCallback] and [deniedCallback].
 */
class PermissionRequester {

    private var requestId = (0..Int.MAX_VALUE).random()

    var resultCallback: ((Boolean) -> Unit)? = null
    var deniedCallback: (() -> Unit)? = null

    fun requestAllPermissions(
        activity: AppCompatActivity?,
        vararg permissions: String
    ) {
        // A null activity requests nothing, and no callback ever runs.
        if (activity != null) {
            RxPermissions(activity)
                .requestEachCombined(*permissions)
                .subscribe(AllGrantedCallback())
        }
    }

    fun requestPermissionsEach(
        activity: AppCompatActivity?,
        vararg permissions: String
    ) {
        if (activity != null) {
            // Emits one Boolean, which is true only when every listed permission is granted.
            RxPermissions(activity).request(*permissions).subscribe(SingleResultCallback())
        }
    }

    fun requestPermissionsFromFragment(
        fragment: Fragment?,
        vararg permissions: String
    ) {
        if (fragment != null) {
            RxPermissions(fragment).request(*permissions).subscribe(FragmentResultCallback())
        }
    }

    private inner class SingleResultCallback : (Boolean) -> Unit {
        override fun invoke(granted: Boolean) {
            resultCallback?.invoke(granted)
        }
    }

    private inner class AllGrantedCallback : (Permission) -> Unit {
        override fun invoke(permission: Permission) {
            when {
                // The cases are checked in order. If every permission is granted, true is
                // reported. Otherwise, if any permission may still show a rationale,
                // deniedCallback runs. Only when none may, as after a permanent denial, false is
                // reported.
                permission.granted -> {
                    resultCallback?.invoke(true)
                }

                permission.shouldShowRequestPermissionRationale -> {
                    deniedCallback?.invoke()
                }

                else -> {
                    resultCallback?.invoke(false)
                }
            }
        }
    }

    private inner class FragmentResultCallback : (Boolean) -> Unit {
        override fun invoke(granted: Boolean) {
            resultCallback?.invoke(granted)
        }
    }
}
