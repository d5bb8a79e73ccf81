package app.util

/**
 * [safeLet] under the names its callers give it: each runs its block with both values when
 * neither is null.
 */
object CommentActions {
    inline fun <A : Any, B : Any, R> safeLet(a: A?, b: B?, block: (A, B) -> R): R? = app.util.safeLet(a, b, block)
    inline fun <A : Any, B : Any, R> ifNotNull(a: A?, b: B?, block: (A, B) -> R): R? = app.util.safeLet(a, b, block)
    inline fun <A : Any, B : Any, R> scaleSize(a: A?, b: B?, block: (A, B) -> R): R? = app.util.safeLet(a, b, block)
    inline fun <A : Any, B : Any, R> trackPostEvent(a: A?, b: B?, block: (A, B) -> R): R? = app.util.safeLet(a, b, block)
    inline fun <A : Any, B : Any, R> applyColorLabel(a: A?, b: B?, block: (A, B) -> R): R? = app.util.safeLet(a, b, block)
    inline fun <A : Any, B : Any, R> fetchNewMessages(a: A?, b: B?, block: (A, B) -> R): R? = app.util.safeLet(a, b, block)
    inline fun <A : Any, B : Any, R> runBowlAction(a: A?, b: B?, block: (A, B) -> R): R? = app.util.safeLet(a, b, block)
    inline fun <A : Any, B : Any, R> showBadgeDialog(a: A?, b: B?, block: () -> R): R? = app.util.safeLet(a, b) { _, _ -> block() }
}
