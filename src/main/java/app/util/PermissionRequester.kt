package app.util

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

/**
 * Requests runtime permissions and reports the outcome through [resultCallback] and [deniedCallback].
 */
class PermissionRequester {

    /**
     * A random starting value in 0..Int.MAX_VALUE; it is never changed or read anywhere else in
     * this class.
     */
    private var requestId = (0..Int.MAX_VALUE).random()

    var resultCallback: ((Boolean) -> Unit)? = null
    var deniedCallback: (() -> Unit)? = null

    fun requestAllPermissions(
        activity: AppCompatActivity?,
        vararg permissions: String
    ) {
        // A null activity makes the call a silent no-op, so neither callback fires.
        if (activity != null) {
            zm.b_2(activity)
                .p(*permissions)
                .j0(AllGrantedCallback())
        }
    }

    /**
     * Reports the outcome to resultCallback as a single Boolean rather than per permission.
     */
    fun requestPermissionsEach(
        activity: AppCompatActivity?,
        vararg permissions: String
    ) {
        if (activity != null) {
            zm.b_2(activity).o(*permissions).j0(SingleResultCallback())
        }
    }

    /**
     * Same flow as requestPermissionsEach but bound to a fragment; a null fragment does nothing.
     */
    fun requestPermissionsFromFragment(
        fragment: Fragment?,
        vararg permissions: String
    ) {
        if (fragment != null) {
            zm.b_2(fragment).o(*permissions).j0(FragmentResultCallback())
        }
    }

    private inner class SingleResultCallback : (Boolean) -> Unit {
        override fun invoke(granted: Boolean) {
            resultCallback?.invoke(granted)
        }
    }

    /**
     * Grant takes precedence over the c flag: deniedCallback runs only when b is false and c is
     * true, and every other outcome reports false.
     */
    private inner class AllGrantedCallback : (zm.a_2) -> Unit {
        override fun invoke(permission: zm.a_2) {
            when {
                permission.b -> {
                    resultCallback?.invoke(true)
                }

                permission.c -> {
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
