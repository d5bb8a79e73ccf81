package app.util

/**
 * An inline function builder for creating and initializing a PermissionRequester instance.
 *
 * The PermissionRequester instance is configured using the provided build lambda,
 * and returned for further use.
 *
 * Usage:
 * ```
 * val permissionRequester = createPermissionRequester {
 * 	resultCallback = { granted -> /* Handle the result */ }
 * 	deniedCallback = { /* Handle denied permissions */ }
 * 	// Other configurations...
 * }
 * ```
 *
 * @param build A lambda used to configure the PermissionRequester instance.
 *              The lambda is passed as an argument and its return value is ignored.
 * @return A configured instance of PermissionRequester.
 */
inline fun createPermissionRequester(build: PermissionRequester.() -> Unit) =
    PermissionRequester().apply(build)
