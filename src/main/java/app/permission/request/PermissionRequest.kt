package app.permission.request

import permission.result.PermissionResult

/**
 * A runtime permission request for PermissionManager: its request code and what to do with the
 * result.
 */
class PermissionRequest {
    var requestCode: Int? = null
    var result: ((PermissionResult) -> Unit)? = null

    var code: Int?
        get() = requestCode
        set(value) {
            requestCode = value
        }

    var callback: (PermissionResult.() -> Unit)?
        get() = result
        set(value) {
            result = value
        }
}
