/*
 * Immutable pair of two ints, used for report steps.
 */
package app.report2

class IntPair(val first: Int, val second: Int)
