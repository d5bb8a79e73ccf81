/*
 * Sealed root shared by the NoTransition, RangeTransition and ScalarTransition models.
 */
package app.transition

sealed class TransitionBase {
}
