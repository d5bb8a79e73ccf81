package app.util

import java.text.NumberFormat

/** The number with the locale's digit grouping, e.g. 12,500. */
fun Int.format(): String = NumberFormat.getIntegerInstance().format(this)
