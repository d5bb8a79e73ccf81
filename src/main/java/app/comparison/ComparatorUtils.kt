/*
 * Static wrappers around Kotlin's standard comparison and min/max helpers, so Java can call them
 * on ComparatorUtils.
 */
package app.comparison

object ComparatorUtils {

    @JvmStatic
    fun <T : Comparable<*>> compareNullable(a: T?, b: T?): Int {
        // compareValues puts null before any non-null value and returns 0 when both are null.
        return (compareValues<T>(a, b))
    }

    @JvmStatic
    fun <T : Comparable<T>> naturalComparator(): Comparator<T> {
        return naturalOrder()
    }

    @JvmStatic
    fun maxFloat(value: Float, vararg values: Float): Float {
        return maxOf(value, *values)
    }

    @JvmStatic
    fun minFloat(value: Float, vararg values: Float): Float {
        return minOf(value, *values)
    }
}
