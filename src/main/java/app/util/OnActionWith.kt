package app.util

/**
 * Runs [action] with both values when neither is null.
 */
inline fun <A, B> onActionWith(first: A?, second: B?, action: (A, B) -> Unit) {
    if (first != null && second != null) action(first, second)
}
