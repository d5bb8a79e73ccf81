/*
 * Outcome of a permission request, keyed by a request code. The denial variants also hold the
 * names of the affected permissions.
 */
package permission.result

sealed class PermissionResult(
    val code: Int
) {
    class Undetermined(code: Int) : PermissionResult(code)
    class Granted(code: Int) : PermissionResult(code)
    class Denied(code: Int, private val deniedPermissions: List<String>) : PermissionResult(code)
    class PermanentlyDenied(code: Int, private val permanentlyDeniedPermissions: List<String>) : PermissionResult(code)
}
