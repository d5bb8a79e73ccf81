/*
 * Two modes, EDIT and VERIFY, carrying no data or behavior.
 */
package app.types

enum class VerifyMode {
    EDIT,
    VERIFY
}
