/*
 * Stateless transition model: a TransitionBase subclass that holds no values.
 */
package app.transition

object NoTransition : TransitionBase() {
}
