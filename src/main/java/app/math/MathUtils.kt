package app.math

import kotlin.math.roundToInt

/** Number helpers for shown values. */
object MathUtils {

    /** The nearest whole number, e.g. 74.5 gives 75. */
    @JvmStatic
    fun roundToInt(value: Float): Int = value.roundToInt()

    /** Points are shown as whole numbers, so a fractional score is rounded to the nearest one. */
    @JvmStatic
    fun toPoints(points: Float): Int = points.roundToInt()
}
