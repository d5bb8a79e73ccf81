/*
 * Trivial Int helpers, plus a nested holder for Int's bounds that Java callers reach through a
 * static field.
 */
package app.intutil

object IntUtils {

    @JvmField
    val companion = Companion()

    @JvmStatic
    fun identity(value: Int): Int {
        return (value)
    }

    @JvmStatic
    fun intEquals(a: Int, b: Int): Boolean {
        return (a == b)
    }

    /**
     * Only code in the same module can construct this holder.
     */
    class Companion internal constructor() {

        val min: Int
            get() {
                return Int.MIN_VALUE
            }

        val max: Int
            get() {
                return Int.MAX_VALUE
            }
    }
}
