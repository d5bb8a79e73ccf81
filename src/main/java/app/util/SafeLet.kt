package app.util

/**
 * Runs [block] with [a] and [b] when neither is null; returns its result, or null.
 */
inline fun <A : Any, B : Any, R> safeLet(a: A?, b: B?, block: (A, B) -> R): R? =
    if (a != null && b != null) block(a, b) else null
