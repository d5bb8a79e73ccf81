/*
 * Pairs each time span with its text code, e.g. WEEK with "7d".
 */
package app.support

enum class TimeRange(val range: String) {
    FOREVER("forever"),
    FOUR_WEEKS("28d"),
    TWO_WEEKS("14d"),
    WEEK("7d")
}
