package utils

/**
 * The model an image loader fetches for an icon address: the address itself, or null when there
 * is none.
 */
fun String?.toImageModel(): Any? = this?.takeIf { it.isNotBlank() }
