package app.numbers

/**
 * Small number helpers.
 */
object RandomUtils {
    /** The value, capped at max. */
    fun limit(value: Int, max: Int): Int = value.coerceAtMost(max)
}
