/*
 * Enum naming two transition kinds: NONE and FADE.
 */
package app.transition

enum class TransitionType {
    NONE,
    FADE,
}
