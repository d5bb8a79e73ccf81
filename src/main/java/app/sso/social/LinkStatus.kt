/*
 * Three states a link can be in: empty, invalid or valid.
 */
package app.sso.social

enum class LinkStatus {
    EMPTY,
    INVALID,
    VALID
}
