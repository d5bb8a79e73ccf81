/*
 * Two button styles, primary and secondary, with no data or behavior.
 */
package app.presenters

enum class ButtonStyle {
    PRIMARY, SECONDARY
}
