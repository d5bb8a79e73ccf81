package app.util

private val numberWords = arrayOf("zero", "one", "two", "three", "four", "five", "six", "seven", "eight", "nine", "ten")

/** The number written as an English word, e.g. 3 gives "three"; numbers past ten stay digits. */
fun Int.toWordNumber(): String = numberWords.getOrNull(this) ?: toString()
