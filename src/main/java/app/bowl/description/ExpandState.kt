/*
 * Whether something is expanded or collapsed, as two constants.
 */
package app.bowl.description

enum class ExpandState {
    EXPANDED, COLLAPSED;
}
